package belvira.document.internal;

/**
 * Stand-in for the belvira SDK's InternalTools.
 */
public class InternalTools
{
	public static boolean stringIsNullOrEmpty(String value)
	{
		return value == null || value.isEmpty();
	}
}
