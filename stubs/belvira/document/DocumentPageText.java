package belvira.document;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the belvira SDK's DocumentPageText: the characters of a page, and the text built from them.
 */
public class DocumentPageText
{
	private List<DocumentCharacter> _characters;
	private String _text;
	private List<Integer> _textMap;

	public DocumentPageText(List<DocumentCharacter> characters)
	{
		_characters = characters;
	}

	public List<DocumentCharacter> getCharacters() { return _characters; }

	/**
	 * The text built by {@link #buildTextWithMap()}.
	 */
	public String getText() { return _text; }

	/**
	 * One entry for each char of the text: the index of its character, or -1 for an inserted space or line break.
	 */
	public List<Integer> getTextMap() { return _textMap; }

	/**
	 * Builds the text from the characters' codes: one space after a character that ends a word, and one
	 * line break after one that ends a line, unless the character is a line break itself.
	 */
	public void buildTextWithMap()
	{
		StringBuilder text = new StringBuilder();
		List<Integer> textMap = new ArrayList<Integer>();
		for (int i = 0; i < _characters.size(); i++)
		{
			DocumentCharacter character = _characters.get(i);
			text.append(character.getCode());
			textMap.add(i);

			char separator = character.getLineBreak() ? 0 : character.getEndOfLine() ? '\n' : character.getEndOfWord() ? ' ' : 0;
			if (separator != 0)
			{
				text.append(separator);
				textMap.add(-1);
			}
		}
		_text = text.toString();
		_textMap = textMap;
	}
}
