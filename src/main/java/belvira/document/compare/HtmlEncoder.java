package belvira.document.compare;

/**
 * Encodes text to be written into HTML.
 */
class HtmlEncoder
{
	/**
	 * Escapes the characters that HTML gives a meaning to: &amp; &lt; &gt; " and '.
	 * @param text Text to encode.
	 * @return String The encoded text.
	 */
	public static String encodeHtml(String text)
	{
		StringBuilder builder = new StringBuilder(text.length());
		for (char c : text.toCharArray())
		{
			switch (c)
			{
				case '&': builder.append("&amp;"); break;
				case '<': builder.append("&lt;"); break;
				case '>': builder.append("&gt;"); break;
				case '"': builder.append("&quot;"); break;
				case '\'': builder.append("&#39;"); break;
				default: builder.append(c); break;
			}
		}
		return builder.toString();
	}
}
