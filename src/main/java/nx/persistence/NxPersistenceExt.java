package nx.persistence;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.Nx;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.persistence.statements.v01.Affecting;
import nx.persistence.statements.v01.ManagedUndoableVersion;

/**
 * Helpers for the managed statements. The add...NodeIds methods skip nulls and statements that do
 * not carry the nodes asked for.
 */
public class NxPersistenceExt {

	public static ManagedUndoableVersion asVersion(ModifyingStatement doStatement, ModifyingStatement undoStatement) {
		return new ManagedUndoableVersion(doStatement, undoStatement);
	}

	/**
	 * Adds the URI of an {@link AddressableStatement}'s hook.
	 */
	public static void addRequiredNodeIds(List<String> ids, AbstractNetworkStatement<?, ?> statement, Network network) {
		if (!(statement instanceof AddressableStatement)) return;
		Addressable hook = ((AddressableStatement<?>) statement).getHook();
		// A null hook adds nothing.
		if (hook != null) ids.add(hook.getURI());
	}

	/**
	 * Adds the URIs of an {@link Affecting}'s modified nodes.
	 */
	public static void addModifiedNodeIds(List<String> ids, AbstractNetworkStatement<?, ?> statement, Network network) {
		if (!(statement instanceof Affecting)) return;
		for (Addressable node : ((Affecting) statement).getModifiedNodeIds()) {
			if (node != null) ids.add(node.getURI());
		}
	}

	/**
	 * Adds the ids that an {@link Affecting}'s new nodes have in the network, once the statement ran.
	 */
	public static void addNewNodeIds(List<String> ids, AbstractNetworkStatement<?, ?> statement, Network network) {
		if (!(statement instanceof Affecting)) return;
		for (Object node : ((Affecting) statement).getNewNodes()) {
			// A plain value resolves to the first id it is stored under. A node that is not found
			// adds nothing.
			String id = (node == null) ? null : Nx.get().uriOf(node).in(network);
			if (id != null) ids.add(id);
		}
	}

}
