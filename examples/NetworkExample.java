/*
 * Drives one in-memory network through the managed API: a root with three children, a statement
 * checked but never run, an append and its undo, then four appends through a garbage-collected
 * wrapper. Each step runs through processStatement on the same network, so state carries from one
 * step to the next.
 */
import java.util.ArrayList;
import java.util.List;

import nx.core.Nx;
import nx.core.internal.InternalMemoryNetwork;
import nx.persistence.ForManagedNetwork;
import nx.persistence.ModifyingStatement;
import nx.persistence.UndoableVersion;
import nx.persistence.cache.GCNetwork;
import nx.persistence.cache.GarbageCollector;
import nx.persistence.internal.cache.GCWatchingNetwork;
import nx.persistence.internal.cache.InternalGCNetwork;
import nx.persistence.internal.cache.InternalGarbageCollector;
import nx.persistence.internal.cache.UnloadingGarbageMonitor;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

/**
 * Runs the library as a caller would: managed statements with validation and undo, then the
 * cache that unloads the oldest nodes.
 */
public class NetworkExample {

	public static void main(String[] args) {
		InternalMemoryNetwork network = new InternalMemoryNetwork();
		// The root is put as a reference, so its id is the URI "root" that the later statements
		// point to.
		network.processStatement(ForManagedNetwork.put().node(Nx.reference("root")));
		for (String value : new String[] { "a", "b", "c" }) {
			network.processStatement(ForManagedNetwork.append().node(value).to(Nx.reference("root")));
		}
		System.out.println("children of root: " + Nx.getChildrenReferences().ofNode(Nx.reference("root")).in(network));

		// "missing" was never put, and isPossible judges the statement against the network without
		// running it.
		ModifyingStatement rejected = ForManagedNetwork.append().node("d").to(Nx.reference("missing"));
		ValidationMessage message = rejected.isPossible(network);
		if (ValidationMessages.isImpossible(message)) {
			System.out.println("rejected: " + message.asMessage(rejected));
		}

		// The version pairs this append with an undo statement, which the next line runs on the
		// same network before root's children are printed again.
		UndoableVersion version = network.processStatement(ForManagedNetwork.append().node(Nx.reference("child")).to(Nx.reference("root")));
		network.processStatement(version.getUndoStatement());
		System.out.println("after undo: " + Nx.getChildrenReferences().ofNode(Nx.reference("root")).in(network));

		GarbageCollector collector = new InternalGarbageCollector();
		UnloadingGarbageMonitor monitor = new UnloadingGarbageMonitor(network);
		collector.addGarbageMonitor(monitor, 3, 2);
		// Both wrappers are built around the same network object, so the loop below reads that
		// object directly.
		GCNetwork cached = new InternalGCNetwork(new GCWatchingNetwork(collector, network), monitor);
		for (String value : new String[] { "e", "f", "g", "h" }) {
			cached.processStatement(ForManagedNetwork.append().node(value).to(Nx.reference("root")));
		}
		cached.gc();

		List<String> unloaded = new ArrayList<String>();
		// A child counts as unloaded when the object stored under its id is a Reference, which is
		// what NxUtils.unloadNode leaves behind.
		for (String id : Nx.getChildrenReferences().ofNode(Nx.reference("root")).in(network)) {
			if (Nx.test().ifNodeId(id).isDefinedAsReference().in(network)) unloaded.add(id);
		}
		System.out.println("unloaded: " + unloaded);
	}

}
