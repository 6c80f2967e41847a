/*
 * Runs a comparison of two documents as a job whose progress is kept in an object cache.
 * prepareJob validates the job data, fills a missing output or status cache with the other one,
 * and stores an initial snapshot under the job and user tokens. runJob then compares, writes a
 * Markdown report and uploads it to the output cache, rewriting the snapshot at each status
 * change. The static deleteJob, abortJob and queryJobStatus act on the same cache key. An abort
 * flag set there makes the runner's next status update return false and stop the job. Registered
 * listeners get events before and after each of the three upload steps.
 */
package belvira.document.compare;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import belvira.ArgumentNullException;
import belvira.ArgumentOutOfRangeException;
import belvira.RasterException;
import belvira.RasterExceptionCode;
import belvira.caching.CacheItem;
import belvira.caching.CacheItemPolicy;
import belvira.caching.ObjectCache;
import belvira.document.DocumentFactory;
import belvira.document.UploadDocumentOptions;
import belvira.document.internal.InternalTools;
import belvira.internal.DateTools;

public class CompareJobRunner {
	
	/**
	 * Both checkMimetype and runJob accept only this output type.
	 */
	public static final String MARKDOWN_MIME_TYPE = "text/markdown";

    public CompareJobData prepareJob(CompareJobData data)
    {
        // Validation runs before the cache fallback, because it needs at least one of the two
        // caches, and the fallback then guarantees that createStatus has a status cache.
        validateJobData(data);

        if (data.getOutputCache() == null)
            data.setOutputCache(data.getStatusCache());
        else if (data.getStatusCache() == null)
            data.setStatusCache(data.getOutputCache());

        createStatus(data);
        return data;
    }
    
    /**
     * A listener equal to one already registered is not added again, so each one gets each event
     * once.
     */
    private ArrayList<CompareJobRunnerEventListener> _operationListeners = new ArrayList<CompareJobRunnerEventListener>();

	public void addOperationListener(CompareJobRunnerEventListener listener) {
		if (!_operationListeners.contains(listener)) {
			_operationListeners.add(listener);
		}
	}

	public void removeOperationListener(CompareJobRunnerEventListener listener) {
		if (_operationListeners.contains(listener)) {
			_operationListeners.remove(listener);
		}
	}

	private void fireOperation(CompareJobRunnerEvent event) {
		for (CompareJobRunnerEventListener listener : _operationListeners) {
			listener.onEvent(event);
		}
	}

    public void runJob(CompareJobData data)
    {
        try
        {
            DocumentComparer comparer = new DocumentComparer();
            // The comparison runs with status comparing and does no abort check, so an abort
            // requested meanwhile is noticed only at the next updateStatus.
            DocumentDifference diffs = comparer.compareDocument(data.getDocuments());
            data.setCompareResults(diffs);

            // A false result means the cached entry is gone or marked aborted, so the job stops
            // with no report and no further status write.
            if (!updateStatus(data, CompareStatus.generatingReport))
            	return;
            
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            
            // The stored mimetype is matched exactly here, whereas checkMimetype compared it
            // lower-cased.
            switch (data.getOutputMimetype())
            {
                case MARKDOWN_MIME_TYPE:
                    MarkdownReportOptions mdOptions = (MarkdownReportOptions)data.getReportOptions();
                    if (mdOptions == null)
                        mdOptions = new MarkdownReportOptions();

                    diffs.generateMarkdownReport(baos, mdOptions);
                    byte[] uploadData = baos.toByteArray();
                    UploadDocumentOptions uploadDocumentOptions = new UploadDocumentOptions();
                    // Fills name, id, mimetype, output cache and policy from the job data.
                    generateUploadOptions(data, uploadData.length, uploadDocumentOptions);

					// Listeners are checked once here, so events are built only when at least one
					// is registered. Each of the three steps below sends a pre event
					// (isPostOperation false) and a post event (true). Only the beginUpload pair
					// carries the upload options as data.
					boolean operationEvent = _operationListeners.size() > 0;
					if (operationEvent) {
						fireOperation(new CompareJobRunnerEvent(this, CompareJobRunnerOperation.beginUpload, false, data,
								uploadDocumentOptions));
					}

					// Running this again after the pre-beginUpload event resets the five upload
					// fields to the job's values, so changes a listener makes to those fields are
					// replaced, while other option settings it changes are kept.
					generateUploadOptions(data, uploadData.length, uploadDocumentOptions);
					
                    URI uri = DocumentFactory.beginUpload(uploadDocumentOptions);

					if (operationEvent) {
						fireOperation(new CompareJobRunnerEvent(this, CompareJobRunnerOperation.beginUpload, true, data,
								uploadDocumentOptions));
					}

					if (operationEvent) {
						fireOperation(new CompareJobRunnerEvent(this, CompareJobRunnerOperation.upload, false, data, null));
					}
					
                    // Sends the whole report, from offset 0 to its full length, in one call.
                    DocumentFactory.uploadDocument(data.getOutputCache(), uri, uploadData, 0, uploadData.length);
					
					if (operationEvent) {
						fireOperation(new CompareJobRunnerEvent(this, CompareJobRunnerOperation.upload, true, data, null));
					}
					
					if (operationEvent) {
						fireOperation(new CompareJobRunnerEvent(this, CompareJobRunnerOperation.endUpload, false, data, null));
					}
					
                    DocumentFactory.endUpload(data.getOutputCache(), uri);
					
					if (operationEvent) {
						fireOperation(new CompareJobRunnerEvent(this, CompareJobRunnerOperation.endUpload, true, data, null));
					}
					
                    data.setOutputDocumentId(DocumentFactory.getLeadCacheData(uri));
                    data.setOutputUri(uri);

                    // The result is ignored: if the job was aborted during the upload, the report
                    // stays uploaded but the cached status remains aborted.
                    updateStatus(data, CompareStatus.completed);
                    break;
                default:
                    throw new RasterException(RasterExceptionCode.FEATURE_NOT_SUPPORTED);
            }
        }
        catch (Throwable t)
        {
            // Any throwable, including a failed cast or an unsupported mimetype, ends here. Its
            // message becomes the only error and the status becomes failed, unless the cached
            // entry is missing or aborted.
            RasterException ex = RasterException.fromThrowable(t);
            data.setErrors(Arrays.asList(ex.getMessage()));
            updateStatus(data, CompareStatus.failed);
        }
    }

    public static void validateJobData(CompareJobData data)
    {
        // An empty or null list gets the null error, and any other size than two gets the
        // out-of-range error. For example, three documents give ArgumentOutOfRangeException with
        // the value 3.
        if (data.getDocuments() == null || data.getDocuments().size() == 0)
            throw new ArgumentNullException("jobData.documents");

        if (data.getDocuments().size() != 2)
            throw new ArgumentOutOfRangeException("jobData.documents", data.getDocuments().size(), "Exactly two documents must be provided.");

        if (data.getOutputCache() == null && data.getStatusCache() == null)
            throw new ArgumentNullException("One of Output or Status Cache must be provided");

        data.setOutputMimetype(checkMimetype(data.getOutputMimetype()));
    }

    private static String checkMimetype(String mimetype)
    {
        if (InternalTools.stringIsNullOrEmpty(mimetype))
            mimetype = MARKDOWN_MIME_TYPE;

        // Comparison is on the lower-cased value, while the value returned is the one passed in,
        // or text/markdown when it was null or empty.
        switch (mimetype.toLowerCase(Locale.getDefault()))
        {
        	case MARKDOWN_MIME_TYPE:
        		break;
            default:
                throw new RasterException(RasterExceptionCode.FEATURE_NOT_SUPPORTED);
        }

        return mimetype;
    }

    private static void generateUploadOptions(CompareJobData data, long dataLength, UploadDocumentOptions uploadDocumentOptions)
    {
        uploadDocumentOptions.setName(data.getOutputDocumentName());
        uploadDocumentOptions.setDocumentId(data.getOutputDocumentId());
        uploadDocumentOptions.setMimeType(data.getOutputMimetype());
        uploadDocumentOptions.setCache(data.getOutputCache());
        // A missing policy gets a new default one, so the upload always receives a non-null
        // policy.
        uploadDocumentOptions.setCachePolicy(data.getOutputPolicy() != null ? data.getOutputPolicy() : new CacheItemPolicy());
    }

    /**
     * Expects a non-null status cache, as prepareJob ensures. Resets status, completion and
     * errors, then stores a clone so that later changes to the live data reach the cache only
     * through updateStatus.
     */
    public static void createStatus(CompareJobData data)
    {
        data.setJobStatus(CompareStatus.comparing);
        data.setIsCompleted(false);
        String timestamp = ObjectCache.dateToString(DateTools.toUniversalTime(new Date()));
        data.setJobStartedTimestamp(timestamp);
        data.setErrors(null);
        CompareJobData cloned = data.clone();
        @SuppressWarnings("unchecked")
        CacheItem<CompareJobData> cacheItem = new CacheItem(data.getJobToken(), cloned, data.getUserToken());
        CacheItemPolicy policy = data.getStatusPolicy() != null ? data.getStatusPolicy() : new CacheItemPolicy();
        data.getStatusCache().add(cacheItem, CompareJobData.class, policy);
    }

    /**
     * Reads the cached copy rather than the live data, because abortJob writes only to the cache.
     * Returns false when the entry is missing, for example after deleteJob, or when it is aborted.
     * Otherwise it stamps the change time, marks completion for completed, and replaces the cached
     * value with a new clone.
     */
    private static boolean updateStatus(CompareJobData data, CompareStatus status)
    {
        @SuppressWarnings("unchecked")
		CacheItem<CompareJobData> cacheItem = data.getStatusCache().getCacheItem(data.getJobToken(), CompareJobData.class, data.getUserToken());
        if (cacheItem != null && cacheItem.getValue() != null)
        {
            if (cacheItem.getValue().getAbort())
                return false;
            data.setJobStatus(status);
            String timestamp = ObjectCache.dateToString(DateTools.toUniversalTime(new Date()));
            data.setJobStatusChangedTimestamp(timestamp);
            // One timestamp is used for both fields, so a completed job's change and completion
            // times are equal.
            if (status == CompareStatus.completed)
            {
                data.setIsCompleted(true);
                data.setJobCompletedTimestamp(timestamp);
            }
            CompareJobData cloned = data.clone();
            cacheItem.setValue(cloned);
            data.getStatusCache().updateCacheItem(cacheItem, CompareJobData.class);
            return true;
        }
        
        return false;
    }

    public static void deleteJob(ObjectCache cache, String userToken, String jobToken)
    {
        if (cache == null)
            throw new ArgumentNullException("cache");

        cache.deleteItem(jobToken, userToken);
    }

    /**
     * Does nothing when no entry exists. Sets both the abort flag, which the runner checks, and
     * the aborted status, which queryJobStatus callers see.
     */
    public static void abortJob(ObjectCache cache, String userToken, String jobToken)
    {
        if (cache == null)
            throw new ArgumentNullException("cache");

        @SuppressWarnings("unchecked")
        CacheItem<CompareJobData> cacheItem = cache.getCacheItem(jobToken, CompareJobData.class, userToken);
        if (cacheItem != null &&
            cacheItem.getValue() != null)
        {
            cacheItem.getValue().setAbort(true);
            cacheItem.getValue().setJobStatus(CompareStatus.aborted);
            cache.updateCacheItem(cacheItem, CompareJobData.class);
        }
    }

    /**
     * Returns the cached snapshot, or null when there is no entry for the two tokens.
     */
    public static CompareJobData queryJobStatus(ObjectCache cache, String userToken, String jobToken)
    {
        if (cache == null)
            throw new ArgumentNullException("cache");

        @SuppressWarnings("unchecked")
        CacheItem<CompareJobData> cacheItem = cache.getCacheItem(jobToken, CompareJobData.class, userToken);
        if (cacheItem != null && cacheItem.getValue() != null)
        {
            return cacheItem.getValue();
        }

        return null;
    }
}
