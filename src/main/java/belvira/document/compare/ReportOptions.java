/*
 * Abstract base for report settings: the names of the compared documents, header and footer lines,
 * and five CSS color strings for inserted, deleted, unchanged, underlined and struck-through text.
 * The three lists have no setters; callers fill them through the live lists the getters return,
 * and the reporter skips headers and footers when their list is empty.
 */
package belvira.document.compare;

import java.util.ArrayList;
import java.util.List;

public abstract class ReportOptions
{
	protected ReportOptions()
	{
	}

	private List<String> _documentNames = new ArrayList<String>();
	public List<String> getDocumentName()
	{
		return _documentNames;
	}

	private List<String> _reportHeader = new ArrayList<String>();
	public List<String> getReportHeader()
	{
		return _reportHeader;
	}

	private List<String> _reportFooters = new ArrayList<String>();
	public List<String> getReportFooters()
	{
		return _reportFooters;
	}

	/**
	 * Color values are written verbatim into CSS rules and style attributes.
	 */
	private String _insertionColor = "#66CD00";
	public String getInsertionColor()
	{
		return _insertionColor;
	}

	public void setInsertionColor(String val)
	{
		_insertionColor = val;
	}

	private String _deletionColor = "#ff0000";
	public String getDeletionColor()
	{
		return _deletionColor;
	}

	public void setDeletionColor(String val)
	{
		_deletionColor = val;
	}

	private String _baseColor = "black";
	public String getBaseColor()
	{
		return _baseColor;
	}

	public void setBaseColor(String val)
	{
		_baseColor = val;
	}

	private String _underlineColor = "#458B00";
	public String getUnderlineColor()
	{
		return _underlineColor;
	}

	public void setUnderlineColor(String val)
	{
		_underlineColor = val;
	}

	private String _strikethroughColor = "#b20000";
	public String getStrikethroughColor()
	{
		return _strikethroughColor;
	}

	public void setStrikethroughColor(String val)
	{
		_strikethroughColor = val;
	}
}
