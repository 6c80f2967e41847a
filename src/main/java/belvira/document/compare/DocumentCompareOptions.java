package belvira.document.compare;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Options and parameters used to customize different aspects of the comparison process.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, creatorVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class DocumentCompareOptions implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Package-private, so options are only created by DocumentComparer, which passes itself as the
	 * owner.
	 */
	DocumentCompareOptions(DocumentComparer documentComparer) {
		_comparer = documentComparer;
	}
	/**
	 * Set once by the constructor. There is no setter.
	 */
	private DocumentComparer _comparer = null;
	
	public DocumentComparer getComparer() {
		return _comparer;
	}
	
	/**
	 * Each option uses the same name for Jackson, Gson and JAXB, so renaming the field does not
	 * change the serialized name.
	 */
	@JsonProperty("checkLines")
	@SerializedName("checkLines")
	@XmlElement(name = "checkLines")
	private boolean _checkLines = true;
	
	/**
	 * Check the document line-by-line first before checking character-by character.
	 */
	public boolean getCheckLines() { return _checkLines; }
	public void setCheckLines(boolean val) { _checkLines = val; }
	
	/**
	 * The getter is spelled getPreformSemanticCleanup. DocumentComparer calls it by that name.
	 */
	@JsonProperty("performSemanticCleanup")
	@SerializedName("performSemanticCleanup")
	@XmlElement(name = "performSemanticCleanup")
	private boolean _performSemanticCleanup = true;
	
	/**
	 * Allows the comparer to optimize the difference results and aims to provide more human-qualifiable diffs.
	 */
	public boolean getPreformSemanticCleanup() { return _performSemanticCleanup; }
	public void setPerformSemanticCleanup(boolean val) { _performSemanticCleanup = val;}
	
	/**
	 * DocumentComparer.setDiffOptions copies this to the diff engine's Diff_Timeout before every
	 * text comparison.
	 */
	@JsonProperty("timeout")
	@SerializedName("timeout")
	@XmlElement(name = "timeout")
	private float _timeout = 1.0f;
	
	/**
	 * Amount of time (in seconds) the comparer will spend exhausting various different diff algorithms.
	 */
	public float getTimeout() { return _timeout; }
	public void setTimeout(float val) { _timeout = val; }
	
	/**
	 * A short. DocumentComparer copies it to Diff_EditCost.
	 */
	@JsonProperty("editCost")
	@SerializedName("editCost")
	@XmlElement(name = "editCost")
	private short _editCost = 4;
	
	/**
	 * The number of characters that must be edited to consider diffs on either side separate.
	 */
	public short getEditCost() { return _editCost; }
	public void setEditCost (short val) { _editCost = val; }
	
	/**
	 * The getter and setter are spelled getMatchThrehold and setMatchThrehold. The value is copied
	 * to Match_Threshold.
	 */
	@JsonProperty("matchThreshold")
	@SerializedName("matchThreshold")
	@XmlElement(name = "matchThreshold")
	private float _matchThreshold = 0.5f;
	
	/**
	 * Controls whether a similar string is considered a match. 0.0 = requires perfect match, 1.0 = matches 
	 * regardless of how inexact.
	 */
	public float getMatchThrehold() { return _matchThreshold; }
	public void setMatchThrehold (float val) { _matchThreshold = val; }
	
	@JsonProperty("matchDistance")
	@SerializedName("matchDistance")
	@XmlElement(name = "matchDistance")
	private int _matchDistance = 100;
	
	/**
	 * Controls how much weight is given to the distance from the expected location when searching for a match.
	 */
	public int getMatchDistance() { return _matchDistance; }
	public void setMatchDistance (int val) { _matchDistance = val; }
	
	@JsonProperty("patchDeleteThreshold")
	@SerializedName("patchDeleteThreshold")
	@XmlElement(name = "patchDeleteThreshold")
	private float _patchDeleteThreshold = 0.5f;
	
	/**
	 * Threshold used when deciding whether a large deleted block matches the expected content.
	 */
	public float getPatchDeleteThreshold() { return _patchDeleteThreshold; }
	public void setPatchDeleteThreshold (float val) { _patchDeleteThreshold = val; }

}
