/*
 * Fluent builders for the core statements. Each static entry point returns a fresh, mutable
 * builder, and its last call creates the statement. Check instead yields lambdas that run against
 * an InternalNetwork and compare nodes by id, so a node is matched by its URI or by the id its
 * value is stored under.
 */
package nx.core;

import java.util.List;

import nx.core.domain.InternalNetwork;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;

/**
 * Builds the core statements, for example
 * <code>ForNetwork.insert().node(child).to(parent).atIndex(0)</code>.
 */
public class ForNetwork {

	public static class Insert {
		private Object node;
		private Object toNode;

		public Insert node(Object node) {
			this.node = node;
			return this;
		}

		public Insert to(Object toNode) {
			this.toNode = toNode;
			return this;
		}

		public InsertStatement atIndex(Integer atIndex) {
			// The target goes first to InsertStatement. Nothing here checks for null; an atIndex
			// never set through node or to passes null fields on.
			return new InsertStatement(toNode, node, atIndex);
		}
	}

	public static class Put {
		public PutStatement node(Object node) {
			return new PutStatement(node);
		}
	}

	public static class Remove {
		private Addressable node;

		public Remove node(Addressable node) {
			this.node = node;
			return this;
		}

		public RemoveStatement fromNode(Addressable fromNode) {
			// The argument order is (from, which): the parent first, the removed child second.
			return new RemoveStatement(fromNode, node);
		}
	}

	public static class Replace {
		private Object node;

		public Replace theNode(Object node) {
			this.node = node;
			return this;
		}

		public ReplaceStatement withNode(Object replaceWith) {
			return new ReplaceStatement(node, replaceWith);
		}
	}

	public static class Check {
		private Object node;

		public Check ifNode(Object node) {
			this.node = node;
			return this;
		}

		public AbstractNetworkStatement<Boolean, InternalNetwork> isDefined() {
			// The node is copied at build time, so a later ifNode on the same builder leaves
			// statements already built unchanged.
			final Object node = this.node;
			// An unknown value gives a null id; on the in-memory network, getNode(null) finds
			// nothing and the answer is false.
			return context -> context.getNode(context.getNodeId(node)) != null;
		}

		public AbstractNetworkStatement<Boolean, InternalNetwork> hasChild(final Object child) {
			final Object node = this.node;
			return context -> {
				List<String> children = context.getChildren(context.getNodeId(node));
				// Both nodes are compared by id. A parent with no child list, such as an undefined
				// one, yields false rather than failing.
				return children != null && children.contains(context.getNodeId(child));
			};
		}
	}

	public static Insert insert() {
		return new Insert();
	}

	public static Put put() {
		return new Put();
	}

	public static Remove remove() {
		return new Remove();
	}

	public static Replace replace() {
		return new Replace();
	}

	public static Check check() {
		return new Check();
	}

}
