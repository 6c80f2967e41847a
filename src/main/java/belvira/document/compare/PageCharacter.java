/*
 * Records one DocumentCharacter together with its page number and two positions, a character index
 * and a wordmap index. Each private field is named once for Jackson, Gson and JAXB, and Jackson is
 * told to use fields only and ignore the getters and setters, so all three serializers write the
 * same property names.
 */
package belvira.document.compare;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import belvira.document.DocumentCharacter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, creatorVisibility = JsonAutoDetect.Visibility.NONE)
public class PageCharacter implements Serializable
{
	/**
	 * Kept fixed so Java serialization still accepts saved instances while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	@JsonProperty(value = "character")
	@SerializedName(value = "character")
	@XmlElement(name = "character")
	private DocumentCharacter _character;
	public DocumentCharacter getCharacter()
	{
		return _character;
	}
	public void setCharacter(DocumentCharacter val)
	{
		_character = val;
	}

	@JsonProperty(value = "pageNumber")
	@SerializedName(value = "pageNumber")
	@XmlElement(name = "pageNumber")
	private int _pageNumber;
	public int getPageNumber()
	{
		return _pageNumber;
	}
	public void setPageNumber(int val)
	{
		_pageNumber = val;
	}

	@JsonProperty(value = "characterIndex")
	@SerializedName(value = "characterIndex")
	@XmlElement(name = "characterIndex")
	private int _characterIndex;
	public int getCharacterIndex()
	{
		return _characterIndex;
	}
	public void setCharacterIndex(int val)
	{
		_characterIndex = val;
	}

	@JsonProperty(value = "wordmapIndex")
	@SerializedName(value = "wordmapIndex")
	@XmlElement(name = "wordmapIndex")
	private int _wordmapIndex;
	public int getWordmapIndex()
	{
		return _wordmapIndex;
	}
	public void setWordmapIndex(int val)
	{
		_wordmapIndex = val;
	}

}
