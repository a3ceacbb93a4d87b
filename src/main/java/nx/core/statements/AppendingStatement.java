package nx.core.statements;

/**
 * A statement that connects whichNode to toNode.
 */
public interface AppendingStatement {

	Object getToNode();

	Object getWhichNode();

}
