package belvira;

/**
 * Stand-in for the belvira SDK's RasterExceptionCode: the error codes of a {@link RasterException}.
 */
public enum RasterExceptionCode
{
	FEATURE_NOT_SUPPORTED
}
