package belvira.document;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.NodeList;

import belvira.LeadRectD;
import belvira.RasterException;
import belvira.RasterImage;
import belvira.caching.CacheItem;
import belvira.caching.ObjectCache;

/**
 * Stand-in for the belvira SDK's DocumentFactory: loads documents from text and image files, and uploads
 * documents into an {@link ObjectCache}.
 *
 * An uploaded document is stored in the cache region named by its document id: its name under the key
 * "name", its MIME type under "mimeType", and, once {@link #endUpload} has ended the upload, its bytes
 * (byte[]) under "document".
 */
public class DocumentFactory
{
	/** Left and top margin of a text page, in document units (1/720 inch). */
	private static final double TEXT_MARGIN = 720;
	/** Width of one character cell of a text page, in document units. */
	private static final double CHARACTER_WIDTH = 72;
	/** Height of one line of a text page, in document units. */
	private static final double LINE_HEIGHT = 120;

	private static final String URI_SCHEME = "cache";

	/**
	 * Loads an image file as a one-page document holding the image, or a text file as a document whose
	 * pages are split at form feeds, each non-blank character on a fixed grid of the page.
	 */
	public static LEADDocument loadFromFile(String fileName)
	{
		try
		{
			File file = new File(fileName);
			LEADDocument document = new LEADDocument();
			RasterImage image = loadImage(file);
			if (image != null)
			{
				document.getPages().add(new DocumentPage(document, 1, new ArrayList<DocumentCharacter>(), image));
				return document;
			}

			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			for (String pageText : text.split("\f"))
			{
				document.getPages().add(new DocumentPage(document, document.getPages().size() + 1, parseCharacters(pageText), null));
			}
			return document;
		}
		catch (IOException ex)
		{
			throw RasterException.fromThrowable(ex);
		}
	}

	private static List<DocumentCharacter> parseCharacters(String pageText)
	{
		List<DocumentCharacter> characters = new ArrayList<DocumentCharacter>();
		String[] lines = pageText.split("\r?\n");
		for (int row = 0; row < lines.length; row++)
		{
			String line = lines[row];
			int lineEnd = line.stripTrailing().length();
			for (int column = 0; column < lineEnd; column++)
			{
				char code = line.charAt(column);
				if (Character.isWhitespace(code))
					continue;

				DocumentCharacter character = new DocumentCharacter();
				character.setCode(code);
				character.setEndOfWord(column + 1 == lineEnd || Character.isWhitespace(line.charAt(column + 1)));
				character.setEndOfLine(column + 1 == lineEnd);
				character.setBounds(new LeadRectD(TEXT_MARGIN + column * CHARACTER_WIDTH, TEXT_MARGIN + row * LINE_HEIGHT, CHARACTER_WIDTH, LINE_HEIGHT));
				characters.add(character);
			}
		}
		return characters;
	}

	private static RasterImage loadImage(File file) throws IOException
	{
		try (ImageInputStream stream = ImageIO.createImageInputStream(file))
		{
			Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
			if (!readers.hasNext())
				return null;

			ImageReader reader = readers.next();
			reader.setInput(stream);
			RasterImage image = new RasterImage(reader.read(0));
			IIOMetadataNode metadata = (IIOMetadataNode)reader.getImageMetadata(0).getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName);
			image.setXResolution(getResolution(metadata, "HorizontalPixelSize", image.getXResolution()));
			image.setYResolution(getResolution(metadata, "VerticalPixelSize", image.getYResolution()));
			return image;
		}
	}

	/**
	 * The resolution, in pixels per inch, that the image's metadata gives, or the image's default one.
	 */
	private static int getResolution(IIOMetadataNode metadata, String pixelSizeName, int defaultResolution)
	{
		NodeList nodes = metadata.getElementsByTagName(pixelSizeName);
		if (nodes.getLength() == 0)
			return defaultResolution;

		double millimetersPerPixel = Double.parseDouble(((IIOMetadataNode)nodes.item(0)).getAttribute("value"));
		return (int)Math.round(25.4 / millimetersPerPixel);
	}

	/**
	 * Starts the upload of a document into the options' cache, and returns the URI that names it.
	 */
	public static URI beginUpload(UploadDocumentOptions options)
	{
		String documentId = options.getDocumentId() != null ? options.getDocumentId() : UUID.randomUUID().toString();
		ObjectCache cache = options.getCache();
		cache.add(new CacheItem<String>("name", options.getName(), documentId), String.class, options.getCachePolicy());
		cache.add(new CacheItem<String>("mimeType", options.getMimeType(), documentId), String.class, options.getCachePolicy());
		cache.add(new CacheItem<byte[]>("upload", new byte[0], documentId), byte[].class, options.getCachePolicy());
		try
		{
			return new URI(URI_SCHEME, documentId, null);
		}
		catch (URISyntaxException ex)
		{
			throw RasterException.fromThrowable(ex);
		}
	}

	/**
	 * Appends length bytes of data, from offset on, to the document that is being uploaded.
	 */
	public static void uploadDocument(ObjectCache cache, URI uri, byte[] data, int offset, int length)
	{
		CacheItem<byte[]> item = cache.getCacheItem("upload", byte[].class, getLeadCacheData(uri));
		byte[] uploaded = Arrays.copyOf(item.getValue(), item.getValue().length + length);
		System.arraycopy(data, offset, uploaded, item.getValue().length, length);
		item.setValue(uploaded);
		cache.updateCacheItem(item, byte[].class);
	}

	/**
	 * Ends the upload: the bytes uploaded become the document's.
	 */
	public static void endUpload(ObjectCache cache, URI uri)
	{
		String documentId = getLeadCacheData(uri);
		CacheItem<byte[]> item = cache.getCacheItem("upload", byte[].class, documentId);
		cache.updateCacheItem(new CacheItem<byte[]>("document", item.getValue(), documentId), byte[].class);
		cache.deleteItem("upload", documentId);
	}

	/**
	 * The document id that a URI made by {@link #beginUpload} names.
	 */
	public static String getLeadCacheData(URI uri)
	{
		return uri.getSchemeSpecificPart();
	}
}
