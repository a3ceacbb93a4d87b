package nx.persistence.cache;

import nx.core.Network;

/**
 * A network whose old nodes are unloaded on {@link #gc()}.
 */
public interface GCNetwork extends Network
{

	/**
	 * Offered nodes that cannot be serialized stay loaded; CacheTest checks this.
	 */
	void gc();

}
