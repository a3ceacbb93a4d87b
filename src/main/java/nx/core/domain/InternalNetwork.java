package nx.core.domain;

import java.util.List;
import java.util.Set;

import nx.core.Network;
import nx.core.nodes.v01.Reference;

/**
 * The primitives that statements and workers run on: nodes stored under ids, each with an ordered
 * list of child ids.
 */
public interface InternalNetwork extends Network {

	/**
	 * Puts the node under its id; false when a node with that id is there.
	 */
	boolean putNode(Object node);

	/**
	 * Cuts the connection from one node to another; false when there is none.
	 */
	boolean remove(Reference<?> from, Reference<?> which);

	/**
	 * Null when no node is stored under the id, including a null id.
	 */
	Object getNode(String id);

	/**
	 * The URI of an Addressable; for a plain value the id it is stored under; null when unknown.
	 */
	String getNodeId(Object node);

	/**
	 * The ordered child ids of a node, as the network holds them; null when unknown.
	 */
	List<String> getChildren(String id);

	/**
	 * The first id of the form parentId + "/" + n that no node is stored under.
	 */
	String newChildId(String parentId);

	/**
	 * Stores the node under the id, keeping the children already listed under it.
	 */
	void storeNode(String id, Object node);

	/**
	 * Removes the node and its list of children.
	 */
	void removeNode(String id);

	/**
	 * The ids of all nodes stored. Callers iterate it while changing child lists, but must not add
	 * or remove nodes meanwhile.
	 */
	Set<String> getNodeIds();

}
