package nx.persistence.internal.cache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mx.gwtutils.MxroGWTUtils;

import nx.persistence.cache.GarbageCollector;
import nx.persistence.cache.GarbageMonitor;

/**
 * Keeps {@link Set}s of URIs in different generations new young generations
 * collect more attention than old ones; a generation is a set of URIs
 * 
 */
public class InternalGarbageCollector
		implements
		GarbageCollector
{

	public static final boolean ENABLE_LOG = false;

	/**
	 * Maximum size of a generation before its entries move up. It is replaced by the call
	 * threshold of the last added monitor.
	 */
	private int currentGenSize = 100;
	// monitors the current overflow of lowest generation, if inserted nodes
	// is larger than gen size it count up
	private int overflowCounter = 0;
	/**
	 * Counts nodes added since the last callback check. It advances only once a monitor has set
	 * callbackTrigger.
	 */
	private int callbackCounter = 0;
	private int callbackTrigger = -1;

	/**
	 * The generations.. List[0] is the youngest generation.. List[last] is
	 * the most ancient generation of uris
	 */
	private final List<Set<String>> generations = new ArrayList<Set<String>>();

	/**
	 * moves younger generation items to older generations if generation is
	 * overflown
	 */
	private void performCheckGenerationOverflow()
	{
		int adjustedGenerationSize = currentGenSize;
		int genIndex = 0;
		for (Set<String> generation : generations)
		{
			if (
					(generation.size() > currentGenSize)
							&& ((generations.size() - 1) > genIndex))
			{ // if generation bigger than allowed size and there is a higher
				// gen

				generations.get(genIndex + 1).addAll(generation);
				generation.clear();
			}
			// This value is computed but never read. Every generation is compared against
			// currentGenSize.
			adjustedGenerationSize *= 10;
			genIndex++;
		}

	}

	/**
	 * increases the generation count for the generation where this node is
	 * currently contained in if node is next registered that only increases
	 * high generation is discarded if the highest generation exceeds the max
	 * size it is removed in {@link #performCheckGenerationOverflow()}
	 */
	@Override
	public void addNewNode(String uri)
	{

		// A repeated uri is taken out of whichever generation holds it, so it is moved to the
		// young end again.
		for (Set<String> generation : generations)
		{
			if (generation.contains(uri))
			{
				generation.remove(uri);
				overflowCounter--;
			}
		}

		// Throws IndexOutOfBoundsException if generations is empty. The constructor always creates
		// three, so this cannot happen.
		generations.get(0).add(uri);

		// The overflow check runs only about once every currentGenSize insertions rather than on
		// each add. For example, with a size of 100 it runs on roughly every 101st new node.
		if (overflowCounter > currentGenSize)
		{
			overflowCounter = 0;
			performCheckGenerationOverflow();
		}

		overflowCounter++;

		if (callbackTrigger > -1)
		{
			callbackCounter++;

			// With a trigger of 5, callbacks are checked on every 6th add, because the counter
			// must exceed the trigger.
			if (callbackCounter > callbackTrigger)
			{
				callbackCounter = 0;
				performCheckCallbacks();
			}
		}
	}

	private void performCheckCallbacks()
	{
		int currentSize = size();
		for (GarbageListenerItem item : listeners)
		{
			if (item.callThreshod < currentSize)
			{
				// Each monitor whose threshold is exceeded gets its own candidate list. Monitors
				// may be offered the same oldest nodes.
				item.monitor.onGarbageCollected(this,
						getNodesToUnload(item.unloadSize));
			}
		}
	}

	@Override
	public void notifyNodesUnloaded(List<String> nodes)
	{
		for (Set<String> generation : generations)
		{
			// Unknown ids are ignored. An id is removed from every generation that contains it.
			generation.removeAll(nodes);
		}
	}

	/**
	 * returns the next items from the oldest generations first
	 */
	@Override
	public List<String> getNodesToUnload(int nodes)
	{
		// Walks the generations from oldest to youngest. The order inside a generation follows
		// HashSet iteration and is unspecified.
		List<Set<String>> reverseGenerations = MxroGWTUtils.flip(generations);
		List<String> toUnload = new ArrayList<String>(nodes);
		for (Set<String> generation : reverseGenerations)
		{
			for (String node : generation)
			{
				toUnload.add(node);
				// A request of 0 still returns one node, because the check runs after the add.
				if (toUnload.size() >= nodes)
				{
					// return when max nodes reached;
					return toUnload;
				}
			}
		}
		// Returns fewer nodes than requested when the collector holds fewer.
		return toUnload;

	}

	/**
	 * sums up all sizes of the generation sets
	 */
	@Override
	public int size()
	{
		int size = 0;
		for (Set<String> generation : generations)
		{
			size += generation.size();
		}
		return size;
	}

	public InternalGarbageCollector()
	{
		// There are exactly three generations, and their number never changes afterwards.
		generations.add(new HashSet<String>(currentGenSize));
		generations.add(new HashSet<String>(currentGenSize));
		generations.add(new HashSet<String>(currentGenSize));
		listeners = new ArrayList<GarbageListenerItem>(1);
	}

	@Override
	public void notifyUnsuccessfulUnload(List<String> nodes)
	{
		for (String node : nodes)
		{
			// Failed nodes re-enter the youngest generation, so they are offered for unloading
			// again only later.
			addNewNode(node);
		}
	}

	private final List<GarbageListenerItem> listeners;

	@Override
	public void addGarbageMonitor(GarbageMonitor listener, int callThreshold,
			int unloadSize)
	{
		listeners.add(new GarbageListenerItem(listener, callThreshold,
				unloadSize));

		// Each new monitor overwrites the trigger and generation size for all monitors, so the
		// last registration wins.
		this.callbackTrigger = callThreshold;
		this.currentGenSize = callThreshold;
	}

	@Override
	public void removeGarbageListener(GarbageMonitor listener)
	{
		// Iterates over a copy so that removing items does not invalidate the loop.
		for (GarbageListenerItem item : new ArrayList<GarbageListenerItem>(
				listeners))
		{
			// Items are matched by identity, not by equals.
			if (item.monitor == listener)
			{
				listeners.remove(item);
			}
		}

	}

}
