/*
 * Holds one page's place within a document's joined text: its page number, its text with map, and
 * the range of joined map indices it covers, which parseDocument fills as start inclusive and end
 * exclusive.
 */
package belvira.document.compare;

import belvira.document.DocumentPageText;

/**
 * Contains necessary information for a document page.
 */
public class DocumentPageCompareInfo {
	
	private int _pageNumber;
	
	public int getPageNumber() { return _pageNumber; }
	public void setPageNumber(int val) { _pageNumber = val; }
	
	private int _startWordmapIndex;
	
	public int getStartWordmapIndex() { return _startWordmapIndex; }
	public void setStartWordmapIndex(int val) { _startWordmapIndex = val; }
	
	private int _endWordmapIndex;
	
	public int getEndWordmapIndex() { return _endWordmapIndex; }
	public void setEndWordmapIndex(int val) { _endWordmapIndex = val; }
	
	private DocumentPageText _pageText;

	public DocumentPageText getPageText() { return _pageText; }
	public void setPageText(DocumentPageText val) { _pageText = val; }
}
