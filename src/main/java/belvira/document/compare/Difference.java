package belvira.document.compare;

import java.util.List;

/**
 * Subclasses supply the page locations of one set of differences.
 */
public abstract class Difference {

    protected Difference()
    {
    }


/**
 * This abstract method is to retrieve difference locations in a particular diff set.
 * 
 * @return difference locations as List<DifferenceLocation>
 */
    public abstract List<DifferenceLocation> GetLocations();
}
