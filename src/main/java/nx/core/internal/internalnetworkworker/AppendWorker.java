package nx.core.internal.internalnetworkworker;

import java.util.List;

import nx.core.Addressable;
import nx.core.Nx;
import nx.core.domain.InternalNetwork;

/**
 * Connects whichNode to toNode at atIndex, or at the end when atIndex is null.
 */
public class AppendWorker<GNode> {

	private final Object toNode;
	private final Object whichNode;
	private final Integer atIndex;

	public AppendWorker(Object toNode, Object whichNode, Integer atIndex) {
		this.toNode = toNode;
		this.whichNode = whichNode;
		this.atIndex = atIndex;
	}

	/**
	 * Returns the appended node: an Addressable as it is, put into the network if missing; for a
	 * plain value a reference to the new id it is stored under, below toNode's URI. Null when toNode
	 * is not defined.
	 */
	@SuppressWarnings("unchecked")
	public GNode now(InternalNetwork network) {
		String toUri = network.getNodeId(toNode);
		// An unknown plain toNode has a null id and getNode(null) is null, so nothing is changed.
		if (network.getNode(toUri) == null) return null;

		Object appendedNode;
		String whichUri;
		if (whichNode instanceof Addressable) {
			// A node already stored is kept as it is. Only the connection is added.
			network.putNode(whichNode);
			appendedNode = whichNode;
			whichUri = ((Addressable) whichNode).getURI();
		} else {
			// With "root/0" to "root/2" taken, a value appended to "root" is stored as "root/3".
			whichUri = network.newChildId(toUri);
			network.storeNode(whichUri, whichNode);
			appendedNode = Nx.reference(whichUri);
		}

		List<String> children = network.getChildren(toUri);
		// atIndex must be 0 to size, else ArrayList throws IndexOutOfBoundsException. An existing
		// child added again is listed twice.
		children.add(atIndex == null ? children.size() : atIndex, whichUri);
		return (GNode) appendedNode;
	}

}
