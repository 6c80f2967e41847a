package belvira;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the belvira SDK's RasterImage: the pixels of an image, held in a BufferedImage, and its
 * resolution in pixels per inch (96 until it is set).
 */
public class RasterImage
{
	private BufferedImage _image;

	public RasterImage(BufferedImage image)
	{
		_image = image;
	}

	/**
	 * The pixels of the image; null once it is disposed.
	 */
	public BufferedImage getBufferedImage() { return _image; }

	public int getWidth() { return _image.getWidth(); }
	public int getHeight() { return _image.getHeight(); }

	private int _xResolution = 96;
	public int getXResolution() { return _xResolution; }
	public void setXResolution(int val) { _xResolution = val; }

	private int _yResolution = 96;
	public int getYResolution() { return _yResolution; }
	public void setYResolution(int val) { _yResolution = val; }

	public void dispose()
	{
		if (_image != null)
			_image.flush();
		_image = null;
	}
}
