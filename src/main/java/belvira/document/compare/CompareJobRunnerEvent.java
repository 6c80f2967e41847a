package belvira.document.compare;

import belvira.LeadEvent;

/**
 * Upload steps fire twice: once before the step with isPostOperation false, and once after with
 * true. The data is the upload options for beginUpload and null for upload and endUpload.
 */
public class CompareJobRunnerEvent extends LeadEvent {

	private static final long serialVersionUID = 1L;

	private CompareJobRunnerOperation _operation;
	private CompareJobData _compareJobData;
	private boolean _isPostOperation;
	private Object _data;

	public CompareJobRunnerEvent(Object source, CompareJobRunnerOperation operation, boolean isPostOperation,
			CompareJobData compareJobData, Object data) {
		super(source);
		_operation = operation;
		_isPostOperation = isPostOperation;
		_compareJobData = compareJobData;
		_data = data;
	}

	/**
	 * Returns the "Compare" operation which this event targets.
	 * 
	 * @return The operation of this event.
	 */
	public CompareJobRunnerOperation getOperation() {
		return _operation;
	}

	/**
	 * Returns the {@link CompareJobData} object used for this "Compare" operation.
	 * 
	 * @return The {@link CompareJobData} object used for this "Compare" operation.
	 */
	public CompareJobData getCompareJobData() {
		return _compareJobData;
	}

	/**
	 * Returns whether this is a post-operation event.
	 * 
	 * @return A value of true to indicate that this is a post-operation event,
	 *         false to indicate that this is a pre-operation event.
	 */
	public boolean isPostOperation() {
		return _isPostOperation;
	}

	/**
	 * This property is used by operation events.
	 * 
	 * @return The operation data.
	 */
	public Object getData() {
		return _data;
	}
}
