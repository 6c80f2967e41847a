package belvira;

/**
 * Stand-in for the belvira SDK's LeadPoint: a point of whole pixels.
 */
public class LeadPoint
{
	private int _x;
	private int _y;

	public LeadPoint(int x, int y)
	{
		_x = x;
		_y = y;
	}

	public LeadPointD toLeadPointD()
	{
		return new LeadPointD(_x, _y);
	}
}
