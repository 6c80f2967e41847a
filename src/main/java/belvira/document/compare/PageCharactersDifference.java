/*
 * A text difference that also carries the characters it covers, each tagged with its page, so
 * callers can pull one page's characters or turn them into difference locations. It inherits text
 * and operation from TextDifference and replaces that class's null location list with one location
 * per character.
 */
package belvira.document.compare;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, creatorVisibility = JsonAutoDetect.Visibility.NONE)
public class PageCharactersDifference extends TextDifference implements Serializable
{
	private static final long serialVersionUID = 1L;

	@JsonProperty(value = "characters")
	@SerializedName(value = "characters")
	private List<PageCharacter> _characters = new ArrayList<PageCharacter>();
	public List<PageCharacter> getCharacters()
	{
		return _characters;
	}
	public void setCharacters(List<PageCharacter> val)
	{
		_characters = val;
	}

	/**
	 * Returns null when there are no characters at all, but an empty list when characters exist
	 * and none lie on the requested page.
	 */
	public List<PageCharacter> getForPage(int pageNumber)
	{
		if (_characters == null || _characters.size() == 0)
			return null;

		return _characters.stream().filter(x -> x.getPageNumber() == pageNumber).collect(Collectors.toList());
	}

	@Override
	public List<DifferenceLocation> GetLocations()
	{
		return _characters.stream().map(x -> new DifferenceLocation(x)).collect(Collectors.toList());
	}
}
