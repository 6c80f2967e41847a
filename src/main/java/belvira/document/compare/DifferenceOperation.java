/*
 * Marks each piece of a difference as deleted, inserted or equal, and gives each one a fixed int
 * that forValue turns back into the constant. The constructors register in a map that getMappings
 * creates lazily, because enum constants are built before any static field initializer would run.
 */
package belvira.document.compare;

import java.util.HashMap;

	public enum DifferenceOperation {
		delete(0),
		insert(1),
		equal(2);

	    private int intValue;
	    private static HashMap<Integer, DifferenceOperation> mappings;
	    private static HashMap<Integer, DifferenceOperation> getMappings()
	    {
	        if (mappings == null)
	        {
	        	synchronized (DifferenceOperation.class)
	        	{
	        		if (mappings == null)
	        		{
	        			mappings = new HashMap<Integer, DifferenceOperation>();
	        		}
	        	}
	        }
	        return mappings;
	    };

	    private DifferenceOperation(int value)
	    {
	        this.intValue = value;
	        getMappings().put(value, this);
	    }

	    public int getValue()
	    {
	        return this.intValue;
	    }

	    /**
	     * For example, 1 gives insert, and an unmapped value such as 4 gives null.
	     */
	    public static DifferenceOperation forValue(int value)
	    {
	        return getMappings().get(value);
	    }
	}
