package belvira.document.compare;

/**
 * Listeners are called synchronously during runJob, and an exception thrown here fails the job.
 */
public interface CompareJobRunnerEventListener {
	
	/**
	 * Notifies the listener before or after the {@link CompareJobRunner} performs a particular "Compare" operation.
	 * 
	 * @param event
	 *             The {@link CompareJobRunnerEvent} object that describes this event.
	 */
	public void onEvent(CompareJobRunnerEvent event);
}
