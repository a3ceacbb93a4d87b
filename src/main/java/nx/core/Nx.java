/*
 * Entry points for references and read-only queries. A Query holds a statement until in(network)
 * hands it to that network's processStatement, so one query can run against several networks. Test
 * keeps a node and a node id apart: isDefinedAsReference reads only the id, and the other checks
 * read only the node.
 */
package nx.core;

import java.util.List;

import nx.core.domain.InternalNetwork;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;

/**
 * References to nodes, and queries that run in a network given to <code>in(network)</code>, for
 * example <code>Nx.test().ifNode(node).isDefined().in(network)</code>.
 */
public class Nx {

	public static <GNode> Reference<GNode> reference(String uri) {
		return new Reference<GNode>(uri);
	}

	public static <GNode> Reference<GNode> reference(Addressable node) {
		// Only the URI is kept; the new reference equals any other with that URI.
		return new Reference<GNode>(node.getURI());
	}

	/**
	 * A statement waiting for the network to run in.
	 */
	public static class Query<GResult> {
		private final AbstractNetworkStatement<GResult, InternalNetwork> statement;

		public Query(AbstractNetworkStatement<GResult, InternalNetwork> statement) {
			this.statement = statement;
		}

		public GResult in(Network network) {
			// The result is whatever the network's processStatement returns for this statement.
			return network.processStatement(statement);
		}
	}

	public static class Test {
		private Object node;
		private String nodeId;

		public Test ifNode(Object node) {
			this.node = node;
			return this;
		}

		public Test ifNodeId(String nodeId) {
			this.nodeId = nodeId;
			return this;
		}

		public Query<Boolean> isDefined() {
			return new Query<Boolean>(ForNetwork.check().ifNode(node).isDefined());
		}

		public Query<Boolean> hasChild(Object child) {
			return new Query<Boolean>(ForNetwork.check().ifNode(node).hasChild(child));
		}

		public Query<Boolean> isDefinedAsReference() {
			// The id is captured now, so later setter calls on this Test do not change the built
			// query.
			final String nodeId = this.nodeId;
			// True when the stored object is itself a Reference, for example a node whose value
			// was unloaded. An unknown id gives null, and null is never an instance, so the result
			// is false.
			return new Query<Boolean>(context -> context.getNode(nodeId) instanceof Reference);
		}
	}

	public static class Get {
		public Query<String> uriOf(final Object node) {
			return new Query<String>(context -> context.getNodeId(node));
		}
	}

	public static class ChildrenReferences {
		public Query<List<String>> ofNode(final Object node) {
			// On the in-memory network this is the live child list of the node, or null when its
			// id is unknown.
			return new Query<List<String>>(context -> context.getChildren(context.getNodeId(node)));
		}
	}

	public static Test test() {
		return new Test();
	}

	public static Get get() {
		return new Get();
	}

	public static ChildrenReferences getChildrenReferences() {
		return new ChildrenReferences();
	}

}
