package belvira;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Stand-in for the belvira SDK's LeadRectD: a rectangle of doubles, a plain bean for the serializers.
 */
public class LeadRectD implements Serializable
{
	private static final long serialVersionUID = 1L;

	public LeadRectD()
	{
	}

	public LeadRectD(double x, double y, double width, double height)
	{
		_x = x;
		_y = y;
		_width = width;
		_height = height;
	}

	public static LeadRectD getZero()
	{
		return new LeadRectD();
	}

	@SerializedName("x")
	private double _x;
	public double getX() { return _x; }
	public void setX(double val) { _x = val; }

	@SerializedName("y")
	private double _y;
	public double getY() { return _y; }
	public void setY(double val) { _y = val; }

	@SerializedName("width")
	private double _width;
	public double getWidth() { return _width; }
	public void setWidth(double val) { _width = val; }

	@SerializedName("height")
	private double _height;
	public double getHeight() { return _height; }
	public void setHeight(double val) { _height = val; }
}
