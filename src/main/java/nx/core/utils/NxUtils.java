package nx.core.utils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import mx.gwtutils.Preconditions;

import nx.core.Addressable;
import nx.core.ForNetwork;
import nx.core.Network;
import nx.core.Nx;
import nx.core.domain.InternalNetwork;
import nx.core.domain.Tree;
import nx.core.domain.Version;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;

public class NxUtils {

	/**
	 * Returns an Addressable node itself, else a reference to the id the node is stored under.
	 * 
	 * @throws IllegalStateException when the node is not in the network
	 */
	public static Addressable assertIdentifiable(Object node, InternalNetwork network) {
		if (node instanceof Addressable) return (Addressable) node;
		// Finds a plain value by equality, so an equal value stored earlier gives that earlier id.
		String id = network.getNodeId(node);
		Preconditions.checkState(id != null, "Node [%s] is not defined in network.", node);
		return Nx.reference(id);
	}

	/**
	 * Returns the tree once its root node is identifiable.
	 */
	public static <GNode> Tree<GNode> assertIdentifiable(Tree<GNode> tree, InternalNetwork network) {
		// Only the root node is checked. The rest of the tree is not.
		assertIdentifiable(tree.getRootNode(), network);
		return tree;
	}

	public static <GStatement> Version<GStatement> asVersion(final GStatement statement) {
		// The version holds the statement as given, with no copy.
		return () -> statement;
	}

	public static void checkNodeArgument(Object node) {
		Preconditions.checkArgument(node != null, "node should not be null.");
	}

	public static List<Addressable> emptyAddressableList() {
		// The returned list cannot be modified.
		return Collections.emptyList();
	}

	public static List<Object> emptyNodeList() {
		return Collections.emptyList();
	}

	/**
	 * The URI before its last '/', "" when it has none.
	 */
	public static String getPrimaryParent(String uri) {
		int lastSlash = uri.lastIndexOf('/');
		// "root/3" gives "root", "/0" gives "", and "root" gives "".
		return (lastSlash < 0) ? "" : uri.substring(0, lastSlash);
	}

	/**
	 * A node can be unloaded when the node stored for it is Serializable.
	 */
	public static boolean canUnload(Reference<?> node, Network network) {
		final String uri = node.getURI();
		// A Reference is Serializable, so a node already unloaded passes this check again.
		AbstractNetworkStatement<Boolean, InternalNetwork> isSerializable = context -> context.getNode(uri) instanceof Serializable;
		return network.processStatement(isSerializable);
	}

	/**
	 * Replaces the stored node by its reference.
	 */
	public static void unloadNode(Reference<?> node, Network network) {
		// Replacing a node by its own reference keeps its id, its children and its place in its
		// parents' lists. Only the stored value changes.
		network.processStatement(ForNetwork.replace().theNode(node).withNode(node));
	}

}
