package belvira;

import java.util.EventObject;

/**
 * Stand-in for the belvira SDK's LeadEvent: the base of the SDK's events.
 */
public class LeadEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	public LeadEvent(Object source)
	{
		super(source);
	}
}
