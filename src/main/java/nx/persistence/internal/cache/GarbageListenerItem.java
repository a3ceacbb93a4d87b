package nx.persistence.internal.cache;

import nx.persistence.cache.GarbageMonitor;

/**
 * Struct-like class containing information about a garbage listener, the
 * threshold after which the listener should be triggered and the instruction
 * to the listener on how many nodes to unload in onGarbageCollected
 */
public class GarbageListenerItem
{

	/**
	 * Holds one registered monitor together with its trigger settings.
	 */
	public final GarbageMonitor monitor;
	/**
	 * The monitor fires only when the collector's total size is strictly greater than this value.
	 */
	public final int callThreshod;
	public final int unloadSize;

	public GarbageListenerItem(GarbageMonitor listener, int callThreshod,
			int unloadSize)
	{
		super();
		this.monitor = listener;
		this.callThreshod = callThreshod;
		this.unloadSize = unloadSize;
	}

}
