package belvira;

import java.io.Serializable;

/**
 * Stand-in for the belvira SDK's LeadPointD: a point of doubles.
 */
public class LeadPointD implements Serializable
{
	private static final long serialVersionUID = 1L;

	private double _x;
	private double _y;

	public LeadPointD(double x, double y)
	{
		_x = x;
		_y = y;
	}

	public static LeadPointD create(double x, double y)
	{
		return new LeadPointD(x, y);
	}

	public double getX() { return _x; }
	public double getY() { return _y; }
}
