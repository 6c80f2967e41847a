/*
 * Lists the states of a compare job, each with a fixed int that CompareJobData stores and maps
 * back through forValue. Each constant's constructor adds itself to a map created lazily on first
 * use, since enum constants are built before other static initializers.
 */
package belvira.document.compare;

import java.util.HashMap;

public enum CompareStatus {
	aborted(0),
	comparing(1),
	generatingReport(2),
	completed(3),
	failed(4);

    private int intValue;
    private static HashMap<Integer, CompareStatus> mappings;
    private static HashMap<Integer, CompareStatus> getMappings()
    {
        if (mappings == null)
        {
        	synchronized (CompareStatus.class)
        	{
        		if (mappings == null)
        		{
        			mappings = new HashMap<Integer, CompareStatus>();
        		}
        	}
        }
        return mappings;
    };

    private CompareStatus(int value)
    {
        this.intValue = value;
        getMappings().put(value, this);
    }

    public int getValue()
    {
        return this.intValue;
    }

    /**
     * For example, 2 gives generatingReport, and 5 gives null.
     */
    public static CompareStatus forValue(int value)
    {
        return getMappings().get(value);
    }
}
