/*
 * Exercises the node cache. InternalGarbageCollector keeps node ids by age and hands the oldest to
 * monitors once a threshold is passed. GCWatchingNetwork reports the ids each statement touches to
 * the collector. UnloadingGarbageMonitor, behind InternalGCNetwork, turns offered nodes into
 * references when gc is called. A recording monitor keeps each offered batch so the tests can see
 * when the collector calls it.
 */
package nx.persistence.internal.cache;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import nx.TestNode;
import nx.core.ForNetwork;
import nx.core.Nx;
import nx.core.internal.InternalMemoryNetwork;
import nx.core.nodes.v01.Reference;
import nx.persistence.ForManagedNetwork;
import nx.persistence.cache.GCNetwork;
import nx.persistence.cache.GarbageMonitor;
import nx.persistence.statements.v01.ManagedRetrievingStatement;

public class CacheTest {

	private final InternalMemoryNetwork network = new InternalMemoryNetwork();
	private final InternalGarbageCollector collector = new InternalGarbageCollector();
	private final Reference<Object> root = Nx.reference("root");
	private final List<List<String>> offered = new ArrayList<List<String>>();
	private final GarbageMonitor recorder = (collector, candidates) -> offered.add(candidates);

	private void add(String... uris) {
		for (String uri : uris) {
			collector.addNewNode(uri);
		}
	}

	private HashSet<String> held() {
		// Asking for up to 100 candidates returns every id the collector still holds in these
		// tests, kept as a set because order is not checked.
		return new HashSet<String>(collector.getNodesToUnload(100));
	}

	@Test
	public void collectorOffersTheOldestGenerationFirstOnceItsThresholdIsPassed() {
		// With threshold 2 and batch size 2, holding two ids offers nothing; the third id passes
		// the threshold and produces a first batch of two.
		collector.addGarbageMonitor(recorder, 2, 2);
		add("a", "b");
		assertTrue(offered.isEmpty());
		add("c");
		assertEquals(2, offered.get(0).size());

		add("d", "e");
		// Of a to e, the four oldest are a to d, and the youngest, e, is left out.
		assertEquals(new HashSet<String>(asList("a", "b", "c", "d")), new HashSet<String>(collector.getNodesToUnload(4)));

		// After an unsuccessful unload, a is no longer among the three oldest candidates; marking
		// a and b unloaded drops them, leaving c, d and e.
		collector.notifyUnsuccessfulUnload(asList("a"));
		assertEquals(new HashSet<String>(asList("b", "c", "d")), new HashSet<String>(collector.getNodesToUnload(3)));
		collector.notifyNodesUnloaded(asList("a", "b"));
		assertEquals(new HashSet<String>(asList("c", "d", "e")), held());

		collector.removeGarbageListener(recorder);
		int calls = offered.size();
		add("f", "g", "h", "i");
		// After the monitor is removed, four more ids produce no new batch.
		assertEquals(calls, offered.size());
	}

	@Test
	public void watchingNetworkHandsTheHookTheModifiedAndTheNewNodesToTheCollector() {
		GCWatchingNetwork watching = new GCWatchingNetwork(collector, network);
		watching.processStatement(ForManagedNetwork.put().node(root));
		assertNotNull(watching.processStatement(ForManagedNetwork.append().node("value").to(root)).getUndoStatement());
		// The put records its new node root, and the append records its hook root and the new id
		// root/0.
		assertEquals(new HashSet<String>(asList("root", "root/0")), held());

		collector.notifyNodesUnloaded(asList("root", "root/0"));
		// Removing the connection records root again as hook and root/0 as modified node.
		watching.processStatement(ForManagedNetwork.remove().node(Nx.reference("root/0")).fromNode(root));
		assertEquals(new HashSet<String>(asList("root", "root/0")), held());

		collector.notifyNodesUnloaded(asList("root", "root/0"));
		// A retrieving statement records only its hook, even though its query reads root.
		assertFalse(watching.processStatement(new ManagedRetrievingStatement<>(Nx.reference("hook"), ForNetwork.check().ifNode(root).hasChild("value"))));
		assertEquals(new HashSet<String>(asList("hook")), held());
	}

	@Test
	public void gcUnloadsTheOfferedNodesThatAreSerializable() {
		UnloadingGarbageMonitor monitor = new UnloadingGarbageMonitor(network);
		// Threshold 1 with batches of up to 10; before gc is called, root/0 is still stored as a
		// plain node, so unloading waits for gc.
		collector.addGarbageMonitor(monitor, 1, 10);
		GCNetwork cached = new InternalGCNetwork(new GCWatchingNetwork(collector, network), monitor);
		cached.processStatement(ForManagedNetwork.put().node(root));
		cached.processStatement(ForManagedNetwork.append().node(new TestNode.Unserializable("u")).to(root));
		cached.processStatement(ForManagedNetwork.append().node("value").to(root));
		assertFalse(Nx.test().ifNodeId("root/0").isDefinedAsReference().in(network));

		// gc turns the serializable value root/0 into a reference, while the unserializable u
		// stays loaded and held; root's child order [u, root/0] is unchanged.
		cached.gc();
		assertTrue(Nx.test().ifNodeId("root/0").isDefinedAsReference().in(network));
		assertFalse(Nx.test().ifNodeId("u").isDefinedAsReference().in(network));
		assertEquals(new HashSet<String>(asList("u")), held());
		assertEquals(asList("u", "root/0"), Nx.getChildrenReferences().ofNode(root).in(network));
	}

	@Test
	public void aNodeThatCannotBeUnloadedGoesBackToTheYoungGenerationAndBatchesQueuedMeanwhileStay() {
		UnloadingGarbageMonitor monitor = new UnloadingGarbageMonitor(network);
		// Threshold 2 with batches of one, and "0" cannot be serialized.
		collector.addGarbageMonitor(monitor, 2, 1);
		network.putNode(new TestNode.Unserializable("0"));
		add("0", "a", "b", "c", "d");

		monitor.gc();
		// The first gc fails on "0", which goes back to the young generation, so the three oldest
		// are a, b and c; a is still held here.
		assertEquals(new HashSet<String>(asList("a", "b", "c")), new HashSet<String>(collector.getNodesToUnload(3)));
		monitor.gc();
		// The second gc unloads a, leaving b, c, d and "0".
		assertEquals(new HashSet<String>(asList("b", "c", "d", "0")), held());
	}

}
