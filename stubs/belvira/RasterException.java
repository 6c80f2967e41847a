package belvira;

/**
 * Stand-in for the belvira SDK's RasterException: the unchecked exception of the SDK.
 */
public class RasterException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public RasterException(RasterExceptionCode code)
	{
		super(code.name());
	}

	private RasterException(Throwable cause)
	{
		super(cause.getMessage(), cause);
	}

	/**
	 * Wraps any throwable, keeping its message; a RasterException is handed back as it is.
	 */
	public static RasterException fromThrowable(Throwable t)
	{
		if (t instanceof RasterException)
			return (RasterException)t;

		return new RasterException(t);
	}
}
