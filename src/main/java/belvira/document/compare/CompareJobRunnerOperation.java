/*
 * Names the three upload steps that CompareJobRunner reports to listeners, each with a fixed int
 * that forValue maps back to the constant. The map is created lazily inside getMappings because
 * each constant's constructor registers itself before static initializers would run.
 */
package belvira.document.compare;

import java.util.HashMap;

public enum CompareJobRunnerOperation {
	beginUpload(0),
	upload(1),
	endUpload(2);

    private int intValue;
    private static HashMap<Integer, CompareJobRunnerOperation> mappings;
    private static HashMap<Integer, CompareJobRunnerOperation> getMappings()
    {
        if (mappings == null)
        {
        	synchronized (CompareJobRunnerOperation.class)
        	{
        		if (mappings == null)
        		{
        			mappings = new HashMap<Integer, CompareJobRunnerOperation>();
        		}
        	}
        }
        return mappings;
    };

    private CompareJobRunnerOperation(int value)
    {
        this.intValue = value;
        getMappings().put(value, this);
    }

    public int getValue()
    {
        return this.intValue;
    }

    /**
     * Returns null for an int with no constant, for example 3.
     */
    public static CompareJobRunnerOperation forValue(int value)
    {
        return getMappings().get(value);
    }
}
