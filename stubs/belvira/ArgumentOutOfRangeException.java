package belvira;

/**
 * Stand-in for the belvira SDK's ArgumentOutOfRangeException: thrown when an argument is outside its allowed range.
 */
public class ArgumentOutOfRangeException extends IllegalArgumentException
{
	private static final long serialVersionUID = 1L;

	public ArgumentOutOfRangeException(String paramName, Object actualValue, String message)
	{
		super(String.format("%s (%s: %s)", message, paramName, actualValue));
	}
}
