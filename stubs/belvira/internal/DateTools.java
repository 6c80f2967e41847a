package belvira.internal;

import java.util.Date;

/**
 * Stand-in for the belvira SDK's DateTools.
 */
public class DateTools
{
	/**
	 * A java.util.Date is already an instant in UTC: hands back a copy of it.
	 */
	public static Date toUniversalTime(Date date)
	{
		return new Date(date.getTime());
	}
}
