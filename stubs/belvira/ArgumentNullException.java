package belvira;

/**
 * Stand-in for the belvira SDK's ArgumentNullException: thrown when a required argument is null.
 */
public class ArgumentNullException extends IllegalArgumentException
{
	private static final long serialVersionUID = 1L;

	public ArgumentNullException(String paramName)
	{
		super(paramName);
	}
}
