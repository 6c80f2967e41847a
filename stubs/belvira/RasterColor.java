package belvira;

import java.io.Serializable;

/**
 * Stand-in for the belvira SDK's RasterColor: an RGB colour.
 */
public class RasterColor implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final RasterColor WHITE = new RasterColor(255, 255, 255);
	public static final RasterColor BLACK = new RasterColor(0, 0, 0);

	private int _r;
	private int _g;
	private int _b;

	public RasterColor(int r, int g, int b)
	{
		_r = r;
		_g = g;
		_b = b;
	}

	public int getR() { return _r; }
	public int getG() { return _g; }
	public int getB() { return _b; }
}
