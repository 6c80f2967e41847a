package belvira.document.compare;

import belvira.LeadRectD;

/**
 * The public constructor leaves the page number 0 and the bounds null until they are set.
 */
public class DifferenceLocation {

	private int _pageNumber;
	/**
	 * This property is used to get the page number in which the difference existing in.
	 * 
	 * @return page number in which the difference existing in.
	 */
	public int getPageNumber() {
		return _pageNumber;
	}

	/**
	 * This property is used to set the page number in which the difference existing in.
	 * 
	 * @param val
	 *             A integer represents the page number in which the difference existing in.
	 */
	public void setPageNumber(int val) {
		_pageNumber = val;
	}

	private LeadRectD _bounds;
	/**
	 * This property is used to get a {@link LeadRectD} represents the rectangle which contain the different pattern located.
	 * 
	 * @return {@link LeadRectD} represents the rectangle which contain the different pattern located.
	 */
	public LeadRectD getBounds() {
		return _bounds;
	}

	/**
	 * This property is used to set a {@link LeadRectD} represents the rectangle which contain the different pattern located.
	 * 
	 * @param val
	 *             A {@link LeadRectD} represents the rectangle which contain the different pattern located.
	 */
	public void setBounds(LeadRectD val) {
		_bounds = val;
	}

	/**
	 * Constructs a new {@link DifferenceLocation} instance.
	 */
	public DifferenceLocation() {
	}

    /**
     * Takes the page number from the page character and the bounds from its character, as given.
     * The page numbering base is whatever PageCharacter uses.
     */
    DifferenceLocation(PageCharacter diff)
    {
        this._pageNumber = diff.getPageNumber();
        _bounds = diff.getCharacter().getBounds();
    }
}
