package nx.core.internal.internalnetworkworker;

import java.util.Collections;
import java.util.List;

import nx.core.Addressable;
import nx.core.domain.InternalNetwork;
import nx.core.domain.Tree;

/**
 * Puts a new node, or a tree's root node, in the place of an old one: the same position in the
 * children of its parents, and the same children.
 */
public class ReplaceWorker {

	private final Object toReplace;
	private final Object replaceWith;

	public ReplaceWorker(Object toReplace, Object replaceWith) {
		this.toReplace = toReplace;
		this.replaceWith = replaceWith;
	}

	/**
	 * An Addressable is then known by its own URI, a plain value by the old id. False when toReplace
	 * is not defined.
	 */
	public boolean now(InternalNetwork network) {
		String oldId = network.getNodeId(toReplace);
		if (network.getNode(oldId) == null) return false;

		Object newNode = (replaceWith instanceof Tree) ? ((Tree<?>) replaceWith).getRootNode() : replaceWith;
		String newId = (newNode instanceof Addressable) ? ((Addressable) newNode).getURI() : oldId;

		// Read before removeNode, which drops the id's list of children.
		List<String> children = network.getChildren(oldId);
		network.removeNode(oldId);
		// When newId equals oldId this stores a fresh empty list, so the saved children are added
		// back.
		network.storeNode(newId, newNode);
		network.getChildren(newId).addAll(children);
		// Parents list the old id, so every list is rewritten to the new id, keeping positions.
		for (String id : network.getNodeIds()) {
			Collections.replaceAll(network.getChildren(id), oldId, newId);
		}
		return true;
	}

}
