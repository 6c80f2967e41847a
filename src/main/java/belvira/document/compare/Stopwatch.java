/*
 * Measures wall-clock time since restart in whole seconds, dropping the remainder, e.g. 2999 ms
 * gives 2; before restart or after stop, getElapsed returns TimeSpan.getEmpty().
 */
package belvira.document.compare;

import java.util.Date;

class Stopwatch
{
	private Date _startTime = null;

	public Stopwatch()
	{
	}

	public void restart()
	{
		_startTime = new Date();
	}

	public TimeSpan getElapsed()
	{
		if (_startTime == null)
			return TimeSpan.getEmpty();

		Date stopTime = new Date();

		long timediff = stopTime.getTime() - _startTime.getTime();
		long timediffSeconds = timediff / 1000;
		return new TimeSpan(timediffSeconds);
	}

	public void stop()
	{
		_startTime = null;
	}
}
