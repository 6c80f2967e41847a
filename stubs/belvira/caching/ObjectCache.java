package belvira.caching;

import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the belvira SDK's ObjectCache: an in-memory cache of values, keyed by region and key.
 */
public class ObjectCache
{
	private final Map<List<String>, Object> _items = Collections.synchronizedMap(new HashMap<List<String>, Object>());

	private static List<String> itemKey(String key, String regionName)
	{
		return Arrays.asList(regionName, key);
	}

	public void add(CacheItem<?> item, Class<?> type, CacheItemPolicy policy)
	{
		updateCacheItem(item, type);
	}

	@SuppressWarnings("unchecked")
	public <T> CacheItem<T> getCacheItem(String key, Class<T> type, String regionName)
	{
		Object value = _items.get(itemKey(key, regionName));
		return value != null ? new CacheItem<T>(key, (T)value, regionName) : null;
	}

	public void updateCacheItem(CacheItem<?> item, Class<?> type)
	{
		_items.put(itemKey(item.getKey(), item.getRegionName()), item.getValue());
	}

	public void deleteItem(String key, String regionName)
	{
		_items.remove(itemKey(key, regionName));
	}

	/**
	 * Formats a date as ISO 8601 in UTC.
	 */
	public static String dateToString(Date date)
	{
		return DateTimeFormatter.ISO_INSTANT.format(date.toInstant());
	}
}
