package belvira.caching;

/**
 * Stand-in for the belvira SDK's CacheItem: a value stored in an {@link ObjectCache} under a key and a region.
 */
public class CacheItem<T>
{
	private String _key;
	private String _regionName;
	private T _value;

	public CacheItem(String key, T value, String regionName)
	{
		_key = key;
		_value = value;
		_regionName = regionName;
	}

	public String getKey() { return _key; }
	public String getRegionName() { return _regionName; }

	public T getValue() { return _value; }
	public void setValue(T val) { _value = val; }
}
