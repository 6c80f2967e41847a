package belvira.caching;

/**
 * Stand-in for the belvira SDK's CacheItemPolicy: the in-memory {@link ObjectCache} keeps every item
 * until it is deleted, so the policy holds no settings.
 */
public class CacheItemPolicy
{
	public CacheItemPolicy()
	{
	}

	@Override
	public CacheItemPolicy clone()
	{
		return new CacheItemPolicy();
	}
}
