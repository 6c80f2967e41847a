package belvira.document;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import belvira.LeadRectD;

/**
 * Stand-in for the belvira SDK's DocumentCharacter: one character of a page's text, with its bounds
 * in document units (1/720 inch); a plain bean for the serializers.
 */
public class DocumentCharacter implements Serializable
{
	private static final long serialVersionUID = 1L;

	@SerializedName("code")
	private char _code;
	public char getCode() { return _code; }
	public void setCode(char val) { _code = val; }

	@SerializedName("rightToLeft")
	private boolean _rightToLeft;
	public boolean getRightToLeft() { return _rightToLeft; }
	public void setRightToLeft(boolean val) { _rightToLeft = val; }

	@SerializedName("endOfLine")
	private boolean _endOfLine;
	public boolean getEndOfLine() { return _endOfLine; }
	public void setEndOfLine(boolean val) { _endOfLine = val; }

	@SerializedName("endOfWord")
	private boolean _endOfWord;
	public boolean getEndOfWord() { return _endOfWord; }
	public void setEndOfWord(boolean val) { _endOfWord = val; }

	@SerializedName("lineBreak")
	private boolean _lineBreak;
	public boolean getLineBreak() { return _lineBreak; }
	public void setLineBreak(boolean val) { _lineBreak = val; }

	@SerializedName("bounds")
	private LeadRectD _bounds;
	public LeadRectD getBounds() { return _bounds; }
	public void setBounds(LeadRectD val) { _bounds = val; }
}
