package nx.persistence.cache;

import java.util.List;

/**
 * Receives the nodes that a collector offers for unloading.
 */
public interface GarbageMonitor
{

	/**
	 * Report the outcome for each candidate through the collector's notify methods.
	 */
	void onGarbageCollected(GarbageCollector collector, List<String> unloadCandidates);

}
