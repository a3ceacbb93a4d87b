/*
 * Keeps the whole network in two maps: stored objects by id, and the ordered child ids of each id.
 * Statements run directly against this object. Plain values have no URI, so they are found by an
 * equals scan, and new ids come from probing for the first free "/n" suffix. The methods keep the
 * two maps in step only as far as storeNode and removeNode do; cutting ids out of other nodes'
 * child lists is left to callers.
 */
package nx.core.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.domain.InternalNetwork;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;

/**
 * The network held in memory: nodes by id, and the ordered child ids of each node.
 */
public class InternalMemoryNetwork implements InternalNetwork {

	/**
	 * Insertion order matters: getNodeId scans in this order, so among equal values the one stored
	 * first gives the id.
	 */
	private final Map<String, Object> nodes = new LinkedHashMap<String, Object>();
	private final Map<String, List<String>> children = new HashMap<String, List<String>>();

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public <GPResult, GPNetwork extends Network> GPResult processStatement(AbstractNetworkStatement<GPResult, GPNetwork> statement) {
		// The cast is unchecked, so a statement typed for any network subtype is simply handed
		// this object.
		return statement.now((GPNetwork) this);
	}

	/**
	 * A plain value is stored under a new id, the first of "/0", "/1", ... not yet taken.
	 */
	@Override
	public boolean putNode(Object node) {
		String id = getNodeId(node);
		// Returns false for an Addressable whose URI is taken, and for a plain value already
		// stored equal to it. A second put of "x" finds the first one's id and stops here.
		if (id != null && nodes.containsKey(id)) return false;
		storeNode((id == null) ? newChildId("") : id, node);
		return true;
	}

	@Override
	public String newChildId(String parentId) {
		int n = 0;
		while (nodes.containsKey(parentId + "/" + n)) n++;
		return parentId + "/" + n;
	}

	@Override
	public boolean remove(Reference<?> from, Reference<?> which) {
		List<String> fromChildren = children.get(from.getURI());
		// List.remove drops only the first occurrence; an unknown parent or a missing child gives
		// false.
		return fromChildren != null && fromChildren.remove(which.getURI());
	}

	@Override
	public Object getNode(String id) {
		return nodes.get(id);
	}

	@Override
	public String getNodeId(Object node) {
		if (node instanceof Addressable) return ((Addressable) node).getURI();
		for (Map.Entry<String, Object> entry : nodes.entrySet()) {
			// Each lookup of a plain value costs a full scan, and matching uses the value's
			// equals.
			if (entry.getValue().equals(node)) return entry.getKey();
		}
		return null;
	}

	@Override
	public List<String> getChildren(String id) {
		return children.get(id);
	}

	@Override
	public void storeNode(String id, Object node) {
		nodes.put(id, node);
		// An existing list is kept, so storing under an id that is still listed carries over its
		// children. ReplaceWorker removes the node first to avoid this.
		if (!children.containsKey(id)) children.put(id, new ArrayList<String>());
	}

	@Override
	public void removeNode(String id) {
		nodes.remove(id);
		// The id is not taken out of other nodes' child lists; callers such as
		// RemoveNodeFromNetworkStatement do that.
		children.remove(id);
	}

	@Override
	public Set<String> getNodeIds() {
		// A live key view in insertion order; changing nodes while iterating over it fails fast.
		return nodes.keySet();
	}

}
