package belvira;

/**
 * Stand-in for the belvira SDK's LeadMatrix: an affine transformation of points (x, y) to
 * (x * m11 + y * m21 + offsetX, x * m12 + y * m22 + offsetY). Each transformation is applied after the ones before.
 */
public class LeadMatrix
{
	private double _m11;
	private double _m12;
	private double _m21;
	private double _m22;
	private double _offsetX;
	private double _offsetY;

	private LeadMatrix(double m11, double m12, double m21, double m22, double offsetX, double offsetY)
	{
		_m11 = m11;
		_m12 = m12;
		_m21 = m21;
		_m22 = m22;
		_offsetX = offsetX;
		_offsetY = offsetY;
	}

	public static LeadMatrix getIdentity()
	{
		return new LeadMatrix(1, 0, 0, 1, 0, 0);
	}

	public void translate(double offsetX, double offsetY)
	{
		_offsetX += offsetX;
		_offsetY += offsetY;
	}

	/**
	 * Rotates by angle degrees (clockwise, with y pointing down) about the point (centerX, centerY).
	 */
	public void rotateAt(double angle, double centerX, double centerY)
	{
		double radians = Math.toRadians(angle);
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		translate(-centerX, -centerY);
		double m11 = _m11;
		double m21 = _m21;
		double offsetX = _offsetX;
		_m11 = m11 * cos - _m12 * sin;
		_m12 = m11 * sin + _m12 * cos;
		_m21 = m21 * cos - _m22 * sin;
		_m22 = m21 * sin + _m22 * cos;
		_offsetX = offsetX * cos - _offsetY * sin;
		_offsetY = offsetX * sin + _offsetY * cos;
		translate(centerX, centerY);
	}

	/**
	 * The point that this matrix maps onto the given point.
	 */
	public LeadPointD inverseTransformPoint(LeadPointD point)
	{
		double determinant = _m11 * _m22 - _m12 * _m21;
		double x = point.getX() - _offsetX;
		double y = point.getY() - _offsetY;
		return new LeadPointD((x * _m22 - y * _m21) / determinant, (y * _m11 - x * _m12) / determinant);
	}
}
