/*
 * One piece of a text diff: a run of text and the operation it represents, with the operation kept
 * as an int so Jackson, Gson and JAXB write a plain number. fromGoogleDiff turns the diff
 * library's results into these objects, and subclasses such as PageCharactersDifference supply
 * locations.
 */
package belvira.document.compare;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.sksamuel.diffpatch.DiffMatchPatch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import belvira.ArgumentNullException;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, creatorVisibility = JsonAutoDetect.Visibility.NONE)
public class TextDifference extends Difference implements Serializable
{
	public TextDifference()
	{
	}

	private TextDifference(String text, DiffMatchPatch.Operation operation)
	{
		this._text = text;
		// Stores the library enum's ordinal, while setOperation stores
		// DifferenceOperation.getValue() and getOperation decodes with forValue, so both
		// numberings must agree for converted diffs to read back correctly.
		this._operation = operation.ordinal();
	}

	private static final long serialVersionUID = 1L;

	@JsonProperty(value = "text")
	@SerializedName(value = "text")
	@XmlElement(name = "text")
	private String _text;
	public String getText()
	{
		return _text;
	}
	public void setText(String val)
	{
		_text = val;
	}

	@JsonProperty(value = "operation")
	@SerializedName(value = "operation")
	@XmlElement(name = "operation")
	private int _operation = DifferenceOperation.equal.getValue();
	public DifferenceOperation getOperation()
	{
		return DifferenceOperation.forValue(_operation);
	}
	public void setOperation(DifferenceOperation value)
	{
		_operation = value.getValue();
	}

	protected static List<TextDifference> fromGoogleDiff(List<DiffMatchPatch.Diff> diffs)
	{
		if (diffs == null)
			throw new ArgumentNullException("diffs");

		// Null input throws ArgumentNullException; an empty list gives a new empty list, and
		// otherwise each Diff maps to one TextDifference in the same order.
		if (diffs.size() == 0)
			return new ArrayList<TextDifference>();

		return diffs.stream().map(x -> new TextDifference(x.text, x.operation)).collect(Collectors.toList());
	}

	@Override
	public List<DifferenceLocation> GetLocations()
	{
		return null;
	}
}
