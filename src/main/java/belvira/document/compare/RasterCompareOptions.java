/*
 * Settings for a raster comparison of an original and a modified input: a point offset and an
 * integer rotation angle for each, an integer threshold, background and foreground colors for each
 * input, and six output colors named external, background, match, addition, deletion and change.
 * The class only stores values: every setter takes any value, null included, without checks, and
 * every getter returns the stored object itself rather than a copy. Each field is exposed under
 * the same name to Jackson, Gson and JAXB, with Jackson limited to fields, so all three formats
 * share one set of property names.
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

import belvira.LeadPointD;
import belvira.RasterColor;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, creatorVisibility = JsonAutoDetect.Visibility.NONE)
public class RasterCompareOptions implements Serializable
{
	private static final long serialVersionUID = 1L;

	@JsonProperty(value = "originalOffset")
	@SerializedName(value = "originalOffset")
	@XmlElement(name = "originalOffset")
	private LeadPointD _originalOffset = LeadPointD.create(0, 0);
	public LeadPointD getOriginalOffset()
	{
		return _originalOffset;
	}
	public void setOriginalOffset(LeadPointD val)
	{
		_originalOffset = val;
	}

	@JsonProperty(value = "originalRotationAngle")
	@SerializedName(value = "originalRotationAngle")
	@XmlElement(name = "originalRotationAngle")
	private int _originalRotationAngle = 0;
	public int getOriginalRotationAngle()
	{
		return _originalRotationAngle;
	}
	public void setOriginalRotationAngle(int val)
	{
		_originalRotationAngle = val;
	}

	@JsonProperty(value = "modifiedOffset")
	@SerializedName(value = "modifiedOffset")
	@XmlElement(name = "modifiedOffset")
	private LeadPointD _modifiedOffset = LeadPointD.create(0, 0);
	public LeadPointD getModifiedOffset()
	{
		return _modifiedOffset;
	}
	public void setModifiedOffset(LeadPointD val)
	{
		_modifiedOffset = val;
	}

	@JsonProperty(value = "modifiedRotationAngle")
	@SerializedName(value = "modifiedRotationAngle")
	@XmlElement(name = "modifiedRotationAngle")
	private int _modifiedRotationAngle = 0;
	public int getModifiedRotationAngle()
	{
		return _modifiedRotationAngle;
	}
	public void setModifiedRotationAngle(int val)
	{
		_modifiedRotationAngle = val;
	}

	@JsonProperty(value = "threshold")
	@SerializedName(value = "threshold")
	@XmlElement(name = "threshold")
	private int _threshold = 0;
	public int getThreshold()
	{
		return _threshold;
	}
	public void setThreshold(int val)
	{
		_threshold = val;
	}

	@JsonProperty(value = "originalBackground")
	@SerializedName(value = "originalBackground")
	@XmlElement(name = "originalBackground")
	private RasterColor _originalBackground = RasterColor.WHITE;
	public RasterColor getOriginalBackground()
	{
		return _originalBackground;
	}
	public void setOriginalBackground(RasterColor val)
	{
		_originalBackground = val;
	}

	@JsonProperty(value = "originalForeground")
	@SerializedName(value = "originalForeground")
	@XmlElement(name = "originalForeground")
	private RasterColor _originalForeground = RasterColor.BLACK;
	public RasterColor getOriginalForeground()
	{
		return _originalForeground;
	}
	public void setOriginalForeground(RasterColor val)
	{
		_originalForeground = val;
	}

	@JsonProperty(value = "modifiedBackground")
	@SerializedName(value = "modifiedBackground")
	@XmlElement(name = "modifiedBackground")
	private RasterColor _modifiedBackground = RasterColor.WHITE;
	public RasterColor getModifiedBackground()
	{
		return _modifiedBackground;
	}
	public void setModifiedBackground(RasterColor val)
	{
		_modifiedBackground = val;
	}

	@JsonProperty(value = "modifiedForeground")
	@SerializedName(value = "modifiedForeground")
	@XmlElement(name = "modifiedForeground")
	private RasterColor _modifiedForeground = RasterColor.BLACK;
	public RasterColor getModifiedForeground()
	{
		return _modifiedForeground;
	}
	public void setModifiedForeground(RasterColor val)
	{
		_modifiedForeground = val;
	}

	@JsonProperty(value = "outputExternal")
	@SerializedName(value = "outputExternal")
	@XmlElement(name = "outputExternal")
	private RasterColor _outputExternal = new RasterColor(128, 128, 255);
	public RasterColor getOutputExternal()
	{
		return _outputExternal;
	}
	public void setOutputExternal(RasterColor val)
	{
		_outputExternal = val;
	}

	@JsonProperty(value = "outputBackground")
	@SerializedName(value = "outputBackground")
	@XmlElement(name = "outputBackground")
	private RasterColor _outputBackground = RasterColor.WHITE;
	public RasterColor getOutputBackground()
	{
		return _outputBackground;
	}
	public void setOutputBackground(RasterColor val)
	{
		_outputBackground = val;
	}

	@JsonProperty(value = "outputMatch")
	@SerializedName(value = "outputMatch")
	@XmlElement(name = "outputMatch")
	private RasterColor _outputMatch = new RasterColor(64, 64, 64);
	public RasterColor getOutputMatch()
	{
		return _outputMatch;
	}
	public void setOutputMatch(RasterColor val)
	{
		_outputMatch = val;
	}

	@JsonProperty(value = "outputAddition")
	@SerializedName(value = "outputAddition")
	@XmlElement(name = "outputAddition")
	private RasterColor _outputAddition = new RasterColor(0, 255, 0);
	public RasterColor getOutputAddition()
	{
		return _outputAddition;
	}
	public void setOutputAddition(RasterColor val)
	{
		_outputAddition = val;
	}

	@JsonProperty(value = "outputDeletion")
	@SerializedName(value = "outputDeletion")
	@XmlElement(name = "outputDeletion")
	private RasterColor _outputDeletion = new RasterColor(255, 0, 0);
	public RasterColor getOutputDeletion()
	{
		return _outputDeletion;
	}
	public void setOutputDeletion(RasterColor val)
	{
		_outputDeletion = val;
	}

	@JsonProperty(value = "outputChange")
	@SerializedName(value = "outputChange")
	@XmlElement(name = "outputChange")
	private RasterColor _outputChange = new RasterColor(255, 255, 0);
	public RasterColor getOutputChange()
	{
		return _outputChange;
	}
	public void setOutputChange(RasterColor val)
	{
		_outputChange = val;
	}
}
