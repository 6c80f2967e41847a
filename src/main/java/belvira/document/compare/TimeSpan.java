/*
 * Wraps a count of seconds that cannot change once it is constructed.
 */
package belvira.document.compare;

class TimeSpan{
    public TimeSpan(long seconds)
	{
		_seconds = seconds;
	}

	/**
	 * Each call builds a new zero-second instance rather than sharing one.
	 */
	public static TimeSpan getEmpty()
	{
		return new TimeSpan(0L);
	}

	public long getTotalSeconds() {
		return _seconds;
	}

	private final long _seconds;
}
