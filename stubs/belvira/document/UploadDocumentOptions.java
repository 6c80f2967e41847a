package belvira.document;

import belvira.caching.CacheItemPolicy;
import belvira.caching.ObjectCache;

/**
 * Stand-in for the belvira SDK's UploadDocumentOptions: what {@link DocumentFactory#beginUpload} needs.
 */
public class UploadDocumentOptions
{
	private String _name;
	public String getName() { return _name; }
	public void setName(String val) { _name = val; }

	private String _documentId;
	public String getDocumentId() { return _documentId; }
	public void setDocumentId(String val) { _documentId = val; }

	private String _mimeType;
	public String getMimeType() { return _mimeType; }
	public void setMimeType(String val) { _mimeType = val; }

	private ObjectCache _cache;
	public ObjectCache getCache() { return _cache; }
	public void setCache(ObjectCache val) { _cache = val; }

	private CacheItemPolicy _cachePolicy;
	public CacheItemPolicy getCachePolicy() { return _cachePolicy; }
	public void setCachePolicy(CacheItemPolicy val) { _cachePolicy = val; }
}
