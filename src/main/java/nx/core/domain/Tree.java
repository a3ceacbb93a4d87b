package nx.core.domain;

/**
 * A tree of nodes, handed in by the caller.
 */
public interface Tree<GNode> {

	/**
	 * Replace and unload use the root node in place of the tree.
	 */
	GNode getRootNode();

}
