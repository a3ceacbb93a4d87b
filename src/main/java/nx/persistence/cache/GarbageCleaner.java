package nx.persistence.cache;

/**
 * Unloads the nodes it was given.
 */
public interface GarbageCleaner
{

	/**
	 * Acts only on nodes handed to it earlier, not the whole network.
	 */
	void gc();

}
