package nx.persistence.internal.cache;

import java.util.ArrayList;
import java.util.List;

import nx.core.Network;
import nx.core.Nx;
import nx.core.nodes.v01.Reference;
import nx.core.utils.NxUtils;
import nx.persistence.cache.GarbageCleaner;
import nx.persistence.cache.GarbageCollector;
import nx.persistence.cache.GarbageMonitor;

/**
 * Monitors nodes and can add new nodes that should be deleted from memory.
 * This can happen if the gc has determined new nodes that can be deleted
 * 
 */
public class UnloadingGarbageMonitor
		implements
		GarbageMonitor,
		GarbageCleaner
{

	private static final boolean ENABLE_LOG = false;

	/**
	 * Represents a batch of nodes to be unloaded
	 * 
	 */
	private class UnloadingItem
	{

		public final GarbageCollector collector;

		public final List<String> unloadCandidates;

		public UnloadingItem(GarbageCollector collector,
				List<String> unloadCandidates)
		{
			super();
			this.collector = collector;
			this.unloadCandidates = unloadCandidates;
		}

		/**
		 * unloads the candidate nodes and reports the result to the collector
		 */
		public void execute()
		{
			// Batches are only queued in onGarbageCollected. They run when gc() is called.
			List<String> unloaded = new ArrayList<String>(
					unloadCandidates.size());
			List<String> cannotBeUnloaded = new ArrayList<String>(
					unloadCandidates.size() / 3);
			for (String unloadCandidateId : unloadCandidates)
			{
				Reference<?> node = Nx.reference(unloadCandidateId);
				if (!Nx.test().ifNode(node).isDefined().in(network))
				{
					unloaded.add(unloadCandidateId);
				} else
				{
					if (Nx.test().ifNodeId(unloadCandidateId)
							.isDefinedAsReference().in(network))
					{
						// A node that is defined only as a reference has nothing to unload and is
						// reported as done.
						unloaded.add(unloadCandidateId);

					} else if (NxUtils.canUnload(node, network))
					{
						NxUtils.unloadNode(node, network);
						unloaded.add(unloadCandidateId);

					} else
					{
						cannotBeUnloaded.add(unloadCandidateId);
					}
				}
			}
			collector.notifyNodesUnloaded(unloaded);
			// Nodes that fail canUnload go back to the collector's youngest generation.
			collector.notifyUnsuccessfulUnload(cannotBeUnloaded);

		}
	}

	@Override
	public void onGarbageCollected(GarbageCollector collector,
			List<String> unloadCandidates)
	{

		items.add(
				new UnloadingItem(collector, unloadCandidates));

	}

	private final Network network;

	private final List<UnloadingItem> items;

	public UnloadingGarbageMonitor(Network network)
	{
		super();
		this.network = network;
		this.items = new ArrayList<UnloadingItem>();
	}

	@Override
	public void gc()
	{
		// Runs a copy: a node that cannot be unloaded is added to the collector again, which may
		// queue a new item; that item stays for the next gc().
		List<UnloadingItem> running = new ArrayList<UnloadingItem>(items);
		for (UnloadingItem item : running)
		{
			item.execute();
		}
		items.removeAll(running);
	}

}
