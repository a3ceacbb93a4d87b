package nx.core.statements;

/**
 * A statement about one node.
 */
public interface OneNodeStatement<GNode> {

	GNode getNode();

}
