package belvira.document.compare;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import belvira.ArgumentNullException;

/**
 * Contains list of character differences between two document slides or pages.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, creatorVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class DocumentDifference implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Keeps the raw diffs. Splits results into insert and delete lists, preserving their order.
	 * Null results leave both lists null. Both counters start at -1.
	 */
	static DocumentDifference create(List<TextDifference> diffs, List<PageCharactersDifference> results) {
		DocumentDifference differences = new DocumentDifference();
		differences._unparsedDifferences = diffs;
		differences._differences = results;
		
		if (differences._differences != null) {
			differences._additions = 
				differences._differences.stream().filter((x) -> 
				x.getOperation() == DifferenceOperation.insert).collect(Collectors.toList());
			
			differences._deletions = 
				differences._differences.stream().filter((x) -> 
				x.getOperation() == DifferenceOperation.delete).collect(Collectors.toList());	
		} else {
			differences._additions = null;
			differences._deletions = null;
		}
				
		return differences;
	}
	
	/**
	 * Package-private with no getter, but still serialized.
	 */
	@JsonProperty("unparsedDifferences")
	@SerializedName("unparsedDifferences")
	@XmlElement(name = "unparsedDifferences")
	List<TextDifference> _unparsedDifferences = null;

	@JsonProperty("differences")
	@SerializedName("differences")
	@XmlElement(name = "differences")
	private List<PageCharactersDifference> _differences;
	
	/**
	 * The list of character differences after the diff engine is run over extracted text.
	 * @return List&lt;PageCharactersDifference&gt; List of character differences.
	 */
	public List<PageCharactersDifference> getDifferences() { return _differences; }
	
	/**
	 * Generates a Markdown report of the differences.
	 * @param stream Stream to write the Markdown report to.
	 * @param options Markdown report generation options.
	 */
	public void generateMarkdownReport(OutputStream stream, MarkdownReportOptions options)
	{
		if (options == null)
			throw new ArgumentNullException("options");
		
		MarkdownReporter reporter = new MarkdownReporter(options);
		reporter.generate(stream, this);
	}

	@JsonProperty("additions")
	@SerializedName("additions")
	@XmlElement(name = "additions")
	private List<PageCharactersDifference> _additions;
		
	/**
	 * -1 means before the first addition, so the first getNextInsertion returns element 0. The
	 * field is transient, so readObject resets it.
	 */
	private transient int _additionsIndex = -1;
	
	/**
	 * Simple check to make sure additions have been found.
	 * @return boolean Indicates whether additions found.
	 */
	public boolean hasInsertions() { 
		if(_additions == null || _additions.size() == 0)
			return false;
		
		return true;
	}
	
	/**
	 * Indicates whether next addition can be found.
	 * @return boolean Indicates whether next addition can be found.
	 */
	public boolean canGetNextInsertion() {
		// Example: with 3 additions and the counter at 2, there is no next one.
		if(!hasInsertions() || _additionsIndex + 1 > _additions.size() - 1)			
			return false;
		
		return true;
	}
	
	/**
	 * Indicates whether previous addition can be found.
	 * @return boolean Indicates whether previous addition can be found.
	 */
	public boolean canGetPreviousInsertion() {
		// False at index 0 and at -1, since the previous element must be at index 0 or higher.
		if(!hasInsertions() || _additionsIndex - 1 < 0)			
			return false;
		
		return true;
	}
	
	/**
	 * Gets the next addition found.
	 * @return PageCharactersDifference Next addition found.
	 */
	public PageCharactersDifference getNextInsertion() {
		// Returns null at either end instead of throwing. The counter then stays where it was.
		if (!canGetNextInsertion())
			return null;
		
		if (_additions == null)
			return null;
		
		_additionsIndex++;
		return _additions.get(_additionsIndex);	
	}
	
	/**
	 * Gets the previous addition found.
	 * @return PageCharactersDifference Previous addition found.
	 */
	public PageCharactersDifference getPreviousInsertion() {
		if(!canGetPreviousInsertion())
			return null;
		
		if (_additions == null)
			return null;

		_additionsIndex--;
		return _additions.get(_additionsIndex);
	}
	
	/**
	 * Resets the addition counter.
	 */
	public void resetInsertionCounter() {
		_additionsIndex = -1;
	}
	
	/**
	 * Gets the list of character differences from the whole differences list that have been marked as additions/insertions.
	 * @return List&lt;PageCharactersDifference&gt; List of character differences.
	 */
	public List<PageCharactersDifference> getInsertions() { return _additions; }

	@JsonProperty("deletions")
	@SerializedName("deletions")
	@XmlElement(name = "deletions")
	private List<PageCharactersDifference> _deletions;

	/**
	 * Same rules as the addition counter, applied to deletions.
	 */
	private transient int _deletionsIndex = -1;
	
	/**
	 * Simple check to make sure deletions have been found.
	 * @return boolean Indicates whether deletions found.
	 */
	public boolean hasDeletions() { 
		if(_deletions == null || _deletions.size() == 0)
			return false;
		
		return true;
	}
	
	/**
	 * Indicates whether next deletion can be found.
	 * @return boolean Indicates whether next deletion can be found.
	 */
	public boolean canGetNextDeletion() {
		if(!hasDeletions() || _deletionsIndex + 1 > _deletions.size() - 1)			
			return false;
		
		return true;
	}
	
	/**
	 * Indicates whether previous deletion can be found.
	 * @return boolean Indicates whether previous deletion can be found.
	 */
	public boolean canGetPreviousDeletion() {
		if(!hasDeletions() || _deletionsIndex - 1 < 0)			
			return false;
		
		return true;
	}
	
	/**
	 * Gets the next deletion found.
	 * @return PageCharactersDifference Next deletion found.
	 */
	public PageCharactersDifference getNextDeletion() {
		if (!canGetNextDeletion())
			return null;
		
		if (_deletions == null)
			return null;
		
		_deletionsIndex++;
		return _deletions.get(_deletionsIndex);
	}
	
	/**
	 * Gets the previous deletion found.
	 * @return PageCharactersDifference Previous deletion found.
	 */
	public PageCharactersDifference getPreviousDeletion() {
		if (!canGetPreviousDeletion())
			return null;
		
		if (_deletions == null)
			return null;
		
		_deletionsIndex--;
		return _deletions.get(_deletionsIndex);
	}
	
	/**
	 * Resets the deletion counter.
	 */
	public void resetDeletionCounter() {
		_deletionsIndex = -1;
	}
	
	/**
	 * Gets the list of character differences from the whole differences list that have been marked as deletions.
	 * @return List&lt;PageCharactersDifference&gt; List of character differences.
	 */
	public List<PageCharactersDifference> getDeletions() { return _deletions; }

	/**
	 * Restores the fields, then starts both counters before the first difference, as a new object does.
	 */
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		// Transient ints come back as 0, not -1. Without the resets, the first next call would
		// skip element 0.
		stream.defaultReadObject();
		resetInsertionCounter();
		resetDeletionCounter();
	}

}
