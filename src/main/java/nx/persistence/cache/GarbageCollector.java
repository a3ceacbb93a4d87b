package nx.persistence.cache;

import java.util.List;

/**
 * Keeps the ids of the nodes in use, youngest first, and offers the oldest for unloading to its
 * monitors.
 */
public interface GarbageCollector
{

	void addNewNode(String uri);

	/**
	 * These ids stop being tracked and are not offered again.
	 */
	void notifyNodesUnloaded(List<String> nodes);

	/**
	 * These ids go back to the young end, so they are offered last.
	 */
	void notifyUnsuccessfulUnload(List<String> nodes);

	/**
	 * Gives up to this many ids, oldest first.
	 */
	List<String> getNodesToUnload(int nodes);

	int size();

	/**
	 * The monitor is given unloadSize candidates once more than callThreshold nodes are held.
	 */
	void addGarbageMonitor(GarbageMonitor listener, int callThreshold, int unloadSize);

	void removeGarbageListener(GarbageMonitor listener);

}
