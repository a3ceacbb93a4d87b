/*
 * Decorates another Network so that each statement it processes also feeds the garbage collector.
 * Node ids are gathered from the statement before and after the decorated network runs it. Each
 * gathered id is then reported to the collector, and the decorated network's result is returned
 * unchanged.
 */
package nx.persistence.internal.cache;

import java.util.ArrayList;
import java.util.List;

import nx.core.Network;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.persistence.NxPersistenceExt;
import nx.persistence.cache.GarbageCollector;

public class GCWatchingNetwork
		implements
		Network
{

	@Override
	public <GPResult, GPNetwork extends Network> GPResult processStatement(
			AbstractNetworkStatement<GPResult, GPNetwork> statement)
	{
		List<String> affectedNodes = new ArrayList<String>(4);
		NxPersistenceExt.addRequiredNodeIds(affectedNodes,
				statement,
				decoratedNetwork);
		NxPersistenceExt.addModifiedNodeIds(affectedNodes,
				statement,
				decoratedNetwork);
		// New node ids are gathered only after the decorated network has processed the statement,
		// so they are looked up in the network as it stands afterwards; ids already in the list
		// are not removed, so one id can be reported more than once.
		GPResult result = decoratedNetwork.processStatement(statement);

		NxPersistenceExt.addNewNodeIds(affectedNodes, statement,
				decoratedNetwork);
		for (String affected : affectedNodes)
		{
			collector.addNewNode(affected);
		}

		return result;
	}

	private final Network decoratedNetwork;
	private final GarbageCollector collector;

	public GCWatchingNetwork(GarbageCollector collector,
			Network decoratedNetwork)
	{
		super();
		this.collector = collector;

		this.decoratedNetwork = decoratedNetwork;
	}

}
