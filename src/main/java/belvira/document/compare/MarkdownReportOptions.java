/*
 * Holds the CSS class names that MarkdownReporter writes into its style block and span tags, one
 * each for inserted, deleted, unchanged, underlined and struck-through text, on top of the colors
 * and lists inherited from ReportOptions. The reporter's style block uses the values present when
 * the reporter is constructed.
 */
package belvira.document.compare;

public class MarkdownReportOptions extends ReportOptions
{
	private String _insertionCSSClass = "markdownInsert";
	public String getInsertionCSSClass()
	{
		return _insertionCSSClass;
	}

	public void setInsertionCSSClass(String val)
	{
		_insertionCSSClass = val;
	}

	private String _deletionCSSClass = "markdownDelete";
	public String getDeletionCSSClass()
	{
		return _deletionCSSClass;
	}

	public void setDeletionCSSClass(String val)
	{
		_deletionCSSClass = val;
	}

	private String _baseCSSClass = "markdownBase";
	public String getBaseCSSClass()
	{
		return _baseCSSClass;
	}

	public void setBaseCSSClass(String val)
	{
		_baseCSSClass = val;
	}

	private String _underlineCSSClass = "markdownUnderline";
	public String getUnderlineCSSClass()
	{
		return _underlineCSSClass;
	}

	public void setUnderlineCSSClass(String val)
	{
		_underlineCSSClass = val;
	}

	private String _strikethroughCSSClass = "markdownStrikethrough";
	public String getStrikethroughCSSClass()
	{
		return _strikethroughCSSClass;
	}

	public void setStrikethroughCSSClass(String val)
	{
		_strikethroughCSSClass = val;
	}
}
