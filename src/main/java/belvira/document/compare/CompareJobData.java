/*
 * Holds one compare job's inputs, progress and results, so that a copy of it can be kept in a
 * status cache and read back by other callers. Fields with binding annotations are written to and
 * read from JSON (Jackson and Gson) and XML (JAXB) under fixed names. Transient fields hold live
 * objects: the documents, the caches and their policies. clone builds a new instance from every
 * field, sharing the same references except the two policies, which are replaced by their own
 * clone().
 */
package belvira.document.compare;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URI;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import belvira.caching.CacheItemPolicy;
import belvira.caching.ObjectCache;
import belvira.document.LEADDocument;

@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.ANY, getterVisibility=JsonAutoDetect.Visibility.NONE, isGetterVisibility=JsonAutoDetect.Visibility.NONE, setterVisibility=JsonAutoDetect.Visibility.NONE, creatorVisibility=JsonAutoDetect.Visibility.NONE)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class CompareJobData  implements Serializable {
    private static final long serialVersionUID = 1L;
	/**
	 * With the user token, this is the key of the job's entry in the status cache;
	 * CompareJobRunner uses the pair to store, update, abort, query and delete the job.
	 */
	@JsonProperty("jobToken")
	@SerializedName("jobToken")
	@XmlElement(name="jobToken")
	private String _jobToken;
    public String getJobToken() { return _jobToken; }
    public void setJobToken(String val) { _jobToken = val; }

	/**
	 * Passed to the cache with the job token on every lookup and update, so a job must be queried
	 * with the same user token it was created with.
	 */
	@JsonProperty("userToken")
	@SerializedName("userToken")
	@XmlElement(name="userToken")
    private String _userToken;
    public String getUserToken() { return _userToken; }
    public void setUserToken(String val) { _userToken = val; }
    
    /**
     * Transient, like the caches and policies below, so Java serialization and JAXB field access
     * skip it. validateJobData requires exactly two documents here.
     */
    private transient List<LEADDocument> _documents;
    public List<LEADDocument> getDocuments() { return _documents; }
    public void setDocuments(List<LEADDocument> val) { _documents = val; }

	/**
	 * runJob casts this to MarkdownReportOptions. When it is null, default Markdown options are
	 * used. Any other subclass makes the cast throw, and the job ends as failed.
	 */
	@JsonProperty("reportOptions")
	@SerializedName("reportOptions")
	@XmlElement(name="reportOptions")
    private ReportOptions _reportOptions;
    public ReportOptions getReportOptions() { return _reportOptions; }
    public void setReportOptions(ReportOptions val) { _reportOptions = val; }

    /**
     * At least one of the status and output caches must be set. prepareJob copies whichever one is
     * present into the missing one, so both end up pointing at the same cache.
     */
    private transient ObjectCache _statusCache;
    public ObjectCache getStatusCache() { return _statusCache; }
    public void setStatusCache(ObjectCache val) { _statusCache = val; }

    /**
     * When this is null, a new default CacheItemPolicy is used as the job's status entry is added
     * to the status cache.
     */
    private transient CacheItemPolicy _statusPolicy;
    public CacheItemPolicy getStatusPolicy() { return _statusPolicy; }
    public void setStatusPolicy(CacheItemPolicy value) { _statusPolicy = value; }

    /**
     * Receives the uploaded report. generateUploadOptions passes it as the upload cache, and
     * uploadDocument and endUpload are called on it.
     */
    private transient ObjectCache _outputCache;
    public ObjectCache getOutputCache() { return _outputCache; }
    public void setOutputCache(ObjectCache val) { _outputCache = val; }

    /**
     * When this is null, a new default CacheItemPolicy is used for the uploaded report.
     */
    private transient CacheItemPolicy _outputPolicy;
    public CacheItemPolicy getOutputPolicy() { return _outputPolicy; }
    public void setOutputPolicy(CacheItemPolicy value) { _outputPolicy = value; }

    /**
     * Passed to the upload as the requested document id. After the upload it is replaced by the id
     * that DocumentFactory.getLeadCacheData derives from the upload URI.
     */
    @JsonProperty("outputDocumentId")
    @SerializedName("outputDocumentId")
    @XmlElement(name="outputDocumentId")
    private String _outputDocumentId;
    public String getOutputDocumentId() { return _outputDocumentId; }
    public void setOutputDocumentId(String val) { _outputDocumentId = val; }

    /**
     * validateJobData turns a null or empty value into text/markdown, and rejects any value that
     * does not match it when lower-cased.
     */
    @JsonProperty("outputMimetype")
    @SerializedName("outputMimetype")
    @XmlElement(name="outputMimetype")
    private String _outputMimetype;
    public String getOutputMimetype() { return _outputMimetype; }
    public void setOutputMimetype(String val) { _outputMimetype = val; }

    @JsonProperty("outputDocumentName")
    @SerializedName("outputDocumentName")
    @XmlElement(name="outputDocumentName")
    private String _outputDocumentName;
    public String getOutputDocumentName() { return _outputDocumentName; }
    public void setOutputDocumentName(String val) { _outputDocumentName = val; }

    /**
     * Set only after endUpload returns, together with the final output document id.
     */
    @JsonProperty("outputUri")
    @SerializedName("outputUri")
    @XmlElement(name="outputUri")
    private URI _outputUri;
    public URI getOutputUri() { return _outputUri; }
    public void setOutputUri(URI val) { _outputUri = val; }

    /**
     * Set as soon as the comparison returns, before the report is generated, so it is present even
     * when the job is later aborted or fails.
     */
    @JsonProperty("compareResults")
    @SerializedName("compareResults")
    @XmlElement(name="compareResults")
    private DocumentDifference _compareResults;
    public DocumentDifference getCompareResults() { return _compareResults; }
    public void setCompareResults(DocumentDifference val) { _compareResults = val; }

    /**
     * Each of the three timestamps is a string made by ObjectCache.dateToString from the current
     * time converted to UTC.
     */
    @JsonProperty("jobStartedTimestamp")
    @SerializedName("jobStartedTimestamp")
    @XmlElement(name="jobStartedTimestamp")
    private String _jobStartedTimestamp;
    public String getJobStartedTimestamp() { return _jobStartedTimestamp; }
    public void setJobStartedTimestamp(String val) { _jobStartedTimestamp = val; }

    @JsonProperty("jobCompletedTimestamp")
    @SerializedName("jobCompletedTimestamp")
    @XmlElement(name="jobCompletedTimestamp")
    private String _jobCompletedTimestamp;
    public String getJobCompletedTimestamp() { return _jobCompletedTimestamp; }
    public void setJobCompletedTimestamp(String val) { _jobCompletedTimestamp = val; }

    @JsonProperty("jobStatusChangedTimestamp")
    @SerializedName("jobStatusChangedTimestamp")
    @XmlElement(name="jobStatusChangedTimestamp")
    private String _jobStatusChangedTimestamp;
    public String getJobStatusChangedTimestamp() { return _jobStatusChangedTimestamp; }
    public void setJobStatusChangedTimestamp(String val) { _jobStatusChangedTimestamp = val; }

    /**
     * Stored as the enum's int so it serializes as a number. The getter maps it back through
     * forValue, so a fresh instance with 0 reports aborted until a status is set.
     */
    @JsonProperty("jobStatus")
    @SerializedName("jobStatus")
    @XmlElement(name="jobStatus")
    private int _jobStatus;
    public CompareStatus getJobStatus() { return CompareStatus.forValue(_jobStatus); }
    public void setJobStatus(CompareStatus val) { _jobStatus = val.getValue(); }

    /**
     * Set to true only when the job reaches completed. A failed job keeps false.
     */
    @JsonProperty("isCompleted")
    @SerializedName("isCompleted")
    @XmlElement(name="isCompleted")
    private boolean _isCompleted;
    public boolean getIsCompleted() { return _isCompleted; }
    public void setIsCompleted(boolean val) { _isCompleted = val; }

    /**
     * abortJob sets this on the cached copy, not on the running instance. updateStatus reads the
     * cached copy, finds it set, and refuses further updates.
     */
    @JsonProperty("abort")
    @SerializedName("abort")
    @XmlElement(name="abort")
    private boolean _abort;
    public boolean getAbort() { return _abort; }
    public void setAbort(boolean val) { _abort = val; }

    /**
     * createStatus clears this to null. A failure in runJob replaces it with a one-element list
     * holding the exception message.
     */
    @JsonProperty("errors")
    @SerializedName("errors")
    @XmlElement(name="errors")
    private List<String> _errors;
    public List<String> getErrors() { return _errors; }
    public void setErrors(List<String> val) { _errors = val; }

    @Override
    public CompareJobData clone() {
        CompareJobData result = new CompareJobData();
        result.setJobToken(getJobToken());
        result.setUserToken(getUserToken());
        result.setDocuments(getDocuments());
        result.setReportOptions(getReportOptions());
        result.setStatusCache(getStatusCache());
        // Each policy is replaced by the result of its own clone(), not the same reference, and a
        // null policy stays null.
        result.setStatusPolicy(getStatusPolicy() != null ? getStatusPolicy().clone() : null);
        result.setOutputCache(getOutputCache());
        result.setOutputPolicy(getOutputPolicy() != null ? getOutputPolicy().clone() : null);
        result.setOutputDocumentId(getOutputDocumentId());
        result.setOutputMimetype(getOutputMimetype());
        result.setOutputDocumentName(getOutputDocumentName());
        result.setOutputUri(getOutputUri());
        result.setCompareResults(getCompareResults());
        result.setJobStartedTimestamp(getJobStartedTimestamp());
        result.setJobCompletedTimestamp(getJobCompletedTimestamp());
        result.setJobStatusChangedTimestamp(getJobStatusChangedTimestamp());
        // The status goes through the enum, so the stored int round-trips through forValue and
        // getValue.
        result.setJobStatus(getJobStatus());
        result.setIsCompleted(getIsCompleted());
        result.setAbort(getAbort());
        result.setErrors(getErrors());
        return result;
    }
}
