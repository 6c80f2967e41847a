/*
 * Tests compareRasterPage on small white PNG pages with black or grey marks, each written at a
 * chosen resolution and loaded through DocumentFactory. The output image takes the original page's
 * size and resolution. Each output pixel gets the options' colour for match, change, addition,
 * deletion, background or area outside the modified page. page() builds and loads the images, and
 * pixel() and colours() read the output back as 0xRRGGBB.
 */
package belvira.document.compare;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import belvira.ArgumentNullException;
import belvira.LeadPointD;
import belvira.RasterColor;
import belvira.RasterImage;
import belvira.document.DocumentFactory;
import belvira.document.DocumentPage;

class RasterCompareTest
{
	private static final int WIDTH = 20;
	private static final int HEIGHT = 10;

	@TempDir
	Path _folder;

	/**
	 * Writes a white PNG at the given resolution with marks of the given colour at the given x, y pairs, and loads it as a page.
	 */
	private DocumentPage page(String name, int resolution, int markRgb, int... marks) throws IOException
	{
		// TYPE_INT_RGB has no alpha, and every pixel is set to white before the marks are drawn.
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < HEIGHT; y++)
			for (int x = 0; x < WIDTH; x++)
				image.setRGB(x, y, 0xFFFFFF);
		// The marks are read as x, y pairs, so an odd count of numbers runs past the end of the
		// array.
		for (int i = 0; i < marks.length; i += 2)
			image.setRGB(marks[i], marks[i + 1], markRgb);

		ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
		IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), null);
		IIOMetadataNode physical = new IIOMetadataNode("pHYs");
		// PNG's pHYs chunk stores pixels per metre, so dpi is divided by 0.0254 metres per inch:
		// 300 dpi gives 11811, and 96 dpi gives 3780.
		physical.setAttribute("pixelsPerUnitXAxis", Long.toString(Math.round(resolution / 0.0254)));
		physical.setAttribute("pixelsPerUnitYAxis", Long.toString(Math.round(resolution / 0.0254)));
		physical.setAttribute("unitSpecifier", "meter");
		IIOMetadataNode root = new IIOMetadataNode("javax_imageio_png_1.0");
		root.appendChild(physical);
		// The chunk is merged into the writer's default metadata in the native PNG format, so the
		// loaded page reads the resolution back.
		metadata.mergeTree("javax_imageio_png_1.0", root);
		Path file = _folder.resolve(name + ".png");
		try (ImageOutputStream stream = ImageIO.createImageOutputStream(file.toFile()))
		{
			writer.setOutput(stream);
			writer.write(new IIOImage(image, null, metadata));
		}
		return DocumentFactory.loadFromFile(file.toString()).getPages().get(0);
	}

	private static int rgb(RasterColor color)
	{
		// Packs the colour as 0xRRGGBB so it can be compared with pixel().
		return (color.getR() << 16) | (color.getG() << 8) | color.getB();
	}

	private static int pixel(RasterImage image, int x, int y)
	{
		// Masks off the alpha byte that getRGB returns.
		return image.getBufferedImage().getRGB(x, y) & 0xFFFFFF;
	}

	private static Set<Integer> colours(RasterImage image)
	{
		Set<Integer> result = new HashSet<Integer>();
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				result.add(pixel(image, x, y));
		return result;
	}

	@Test
	void compareRasterPageColoursMatchesChangesAdditionsDeletionsAndBackground() throws IOException
	{
		// (2, 2) is marked on both pages, (15, 5) only on the original and (10, 5) only on the
		// modified page. The pages differ in resolution but share one size of 20 x 10 pixels.
		DocumentPage original = page("original", 300, 0, 2, 2, 15, 5);
		List<DocumentPage> pages = Arrays.asList(original, page("modified", 96, 0, 2, 2, 10, 5));
		RasterCompareOptions options = new RasterCompareOptions();

		RasterImage output = new DocumentComparer().compareRasterPage(pages, options);

		assertEquals(WIDTH, output.getWidth());
		assertEquals(HEIGHT, output.getHeight());
		assertEquals(300, output.getXResolution());
		assertEquals(300, output.getYResolution());
		assertEquals(rgb(options.getOutputMatch()), pixel(output, 2, 2));
		assertEquals(rgb(options.getOutputAddition()), pixel(output, 10, 5));
		assertEquals(rgb(options.getOutputDeletion()), pixel(output, 15, 5));
		// Every other pixel is background, and no pixel is a change or lies outside the modified
		// page.
		assertEquals(new HashSet<Integer>(Arrays.asList(rgb(options.getOutputMatch()), rgb(options.getOutputAddition()),
				rgb(options.getOutputDeletion()), rgb(options.getOutputBackground()))), colours(output));
		// The pages keep their own images: the comparer disposes only the copies it was given
		assertEquals(0, pixel(original.getImage(), 2, 2));

		// A dark grey mark is foreground, 0x50 apart from the original's black: a change, unless the threshold allows it
		List<DocumentPage> greyPages = Arrays.asList(original, page("grey", 96, 0x505050, 2, 2));
		assertEquals(rgb(options.getOutputChange()), pixel(new DocumentComparer().compareRasterPage(greyPages, options), 2, 2));
		// Raising the threshold to the 0x50 gap lets the grey mark count as a match.
		options.setThreshold(0x50);
		assertEquals(rgb(options.getOutputMatch()), pixel(new DocumentComparer().compareRasterPage(greyPages, options), 2, 2));

		DocumentComparer comparer = new DocumentComparer();
		assertThrows(ArgumentNullException.class, () -> comparer.compareRasterPage(null, options));
		// A single page is rejected, since nothing is compared with it.
		assertThrows(IllegalArgumentException.class, () -> comparer.compareRasterPage(Arrays.asList(original), options));
		assertThrows(ArgumentNullException.class, () -> comparer.compareRasterPage(pages, null));
	}

	@Test
	void compareRasterPageAppliesTheOffsetsAndTheRotation() throws IOException
	{
		// At 96 dpi, 75 document units (1/720 inch) are 10 pixels: the modified mark at (2, 2) lands on the original's at (12, 2)
		RasterCompareOptions options = new RasterCompareOptions();
		options.setModifiedOffset(LeadPointD.create(75, 0));
		RasterImage output = new DocumentComparer().compareRasterPage(Arrays.asList(page("original", 96, 0, 12, 2), page("modified", 96, 0, 2, 2)), options);

		assertEquals(rgb(options.getOutputMatch()), pixel(output, 12, 2));
		// Moved 10 pixels right, the modified page leaves output columns 0 to 9 uncovered, so they
		// get the external colour; column 10 onward is covered.
		for (int y = 0; y < HEIGHT; y++)
		{
			assertEquals(rgb(options.getOutputExternal()), pixel(output, 9, y));
			assertNotEquals(rgb(options.getOutputExternal()), pixel(output, 10, y));
		}

		// The modified page is the original turned by 180 degrees
		options = new RasterCompareOptions();
		options.setModifiedRotationAngle(180);
		// Turned by 180 degrees, pixel (x, y) lands on (WIDTH - 1 - x, HEIGHT - 1 - y). For
		// example, (5, 7) goes to (14, 2), which is WIDTH - 6, HEIGHT - 8.
		output = new DocumentComparer().compareRasterPage(Arrays.asList(page("original", 96, 0, 1, 1, 5, 7, 6, 7),
				page("turned", 96, 0, WIDTH - 2, HEIGHT - 2, WIDTH - 6, HEIGHT - 8, WIDTH - 7, HEIGHT - 8)), options);

		// The turned page covers the whole original, so no pixel is external, and every mark
		// matches.
		assertEquals(new HashSet<Integer>(Arrays.asList(rgb(options.getOutputMatch()), rgb(options.getOutputBackground()))), colours(output));
		assertEquals(rgb(options.getOutputMatch()), pixel(output, 5, 7));
	}
}
