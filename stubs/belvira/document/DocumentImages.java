package belvira.document;

/**
 * Stand-in for the belvira SDK's DocumentImages: the image settings of a {@link LEADDocument}.
 */
public class DocumentImages
{
	private int _maximumImagePixelSize;
	public int getMaximumImagePixelSize() { return _maximumImagePixelSize; }
	public void setMaximumImagePixelSize(int val) { _maximumImagePixelSize = val; }
}
