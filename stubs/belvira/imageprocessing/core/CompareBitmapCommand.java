package belvira.imageprocessing.core;

import java.awt.image.BufferedImage;

import belvira.LeadMatrix;
import belvira.LeadPointD;
import belvira.RasterColor;
import belvira.RasterImage;

/**
 * Stand-in for the belvira SDK's CompareBitmapCommand: compares a modified image with a reference image pixel
 * by pixel, and colours each pixel of an output image of the reference's size by what it found there.
 */
public class CompareBitmapCommand
{
	private RasterImage _referenceImage;
	private RasterImage _outputImage;
	private LeadMatrix _alignment = LeadMatrix.getIdentity();
	private int _threshold;

	private RasterColor _referenceBackground = RasterColor.WHITE;
	private RasterColor _referenceForeground = RasterColor.BLACK;
	private RasterColor _modifiedBackground = RasterColor.WHITE;
	private RasterColor _modifiedForeground = RasterColor.BLACK;
	private RasterColor _outputExternal;
	private RasterColor _outputBackground;
	private RasterColor _outputMatch;
	private RasterColor _outputChange;
	private RasterColor _outputAddition;
	private RasterColor _outputDeletion;

	public void setReferenceImage(RasterImage val) { _referenceImage = val; }
	public RasterImage getOutputImage() { return _outputImage; }

	/**
	 * Maps the modified image's pixels onto the reference image's.
	 */
	public void setAlignment(LeadMatrix val) { _alignment = val; }

	/**
	 * How far apart, in any one channel, two foreground colours may be and still match.
	 */
	public void setThreshold(int val) { _threshold = val; }

	public void setReferenceBackground(RasterColor val) { _referenceBackground = val; }
	public void setReferenceForeground(RasterColor val) { _referenceForeground = val; }
	public void setModifiedBackground(RasterColor val) { _modifiedBackground = val; }
	public void setModifiedForeground(RasterColor val) { _modifiedForeground = val; }
	public void setOutputExternal(RasterColor val) { _outputExternal = val; }
	public void setOutputBackground(RasterColor val) { _outputBackground = val; }
	public void setOutputMatch(RasterColor val) { _outputMatch = val; }
	public void setOutputChange(RasterColor val) { _outputChange = val; }
	public void setOutputAddition(RasterColor val) { _outputAddition = val; }
	public void setOutputDeletion(RasterColor val) { _outputDeletion = val; }

	public void run(RasterImage modified)
	{
		BufferedImage reference = _referenceImage.getBufferedImage();
		BufferedImage image = modified.getBufferedImage();
		BufferedImage output = new BufferedImage(reference.getWidth(), reference.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < output.getHeight(); y++)
		{
			for (int x = 0; x < output.getWidth(); x++)
			{
				LeadPointD point = _alignment.inverseTransformPoint(new LeadPointD(x + 0.5, y + 0.5));
				RasterColor color = classify(reference.getRGB(x, y), image, (int)Math.floor(point.getX()), (int)Math.floor(point.getY()));
				output.setRGB(x, y, toRgb(color));
			}
		}
		_outputImage = new RasterImage(output);
	}

	private RasterColor classify(int referenceRgb, BufferedImage modified, int x, int y)
	{
		if (x < 0 || y < 0 || x >= modified.getWidth() || y >= modified.getHeight())
			return _outputExternal;

		int modifiedRgb = modified.getRGB(x, y);
		boolean inReference = isForeground(referenceRgb, _referenceForeground, _referenceBackground);
		boolean inModified = isForeground(modifiedRgb, _modifiedForeground, _modifiedBackground);
		if (inReference && inModified)
			return distance(referenceRgb, modifiedRgb) > _threshold ? _outputChange : _outputMatch;
		if (inModified)
			return _outputAddition;
		if (inReference)
			return _outputDeletion;
		return _outputBackground;
	}

	private static boolean isForeground(int rgb, RasterColor foreground, RasterColor background)
	{
		return distance(rgb, toRgb(foreground)) < distance(rgb, toRgb(background));
	}

	private static int distance(int rgb1, int rgb2)
	{
		int result = 0;
		for (int shift = 0; shift < 24; shift += 8)
			result = Math.max(result, Math.abs(((rgb1 >> shift) & 0xFF) - ((rgb2 >> shift) & 0xFF)));
		return result;
	}

	private static int toRgb(RasterColor color)
	{
		return (color.getR() << 16) | (color.getG() << 8) | color.getB();
	}
}
