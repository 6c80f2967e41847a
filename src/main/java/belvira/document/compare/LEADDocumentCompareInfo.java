package belvira.document.compare;

import java.util.List;

/**
 * Collection of document page compare info objects, collected into one document.
 */
class LEADDocumentCompareInfo {
	
	/**
	 * All page texts joined in page order. The pageInfo ranges index into this string.
	 */
	private String _text;
	
	public String getText() { return _text; }
	public void setText(String val) { _text = val; }
	
	private List<DocumentPageCompareInfo> _pageInfo;
	
	public List<DocumentPageCompareInfo> getPageInfo() { return _pageInfo; }
	public void setPageInfo(List<DocumentPageCompareInfo> val) { _pageInfo = val; }

}
