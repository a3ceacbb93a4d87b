/*
 * Pairs a Network with a GarbageCleaner as one GCNetwork. Statements go straight to the wrapped
 * network, gc() is passed to the cleaner, and the two share no state here.
 */
package nx.persistence.internal.cache;

import nx.core.Network;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.persistence.cache.GCNetwork;
import nx.persistence.cache.GarbageCleaner;

public class InternalGCNetwork
		implements
		GCNetwork
{

	@Override
	public <GPResult, GPNetwork extends Network> GPResult processStatement(
			AbstractNetworkStatement<GPResult, GPNetwork> statement)
	{
		return network.processStatement(statement);
	}

	private final Network network;
	private final GarbageCleaner cleaner;

	@Override
	public void gc()
	{
		cleaner.gc();

	}

	public InternalGCNetwork(Network network, GarbageCleaner cleaner)
	{
		super();
		this.network = network;
		this.cleaner = cleaner;
	}

}
