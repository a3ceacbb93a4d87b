/*
 * Fluent builders for the managed statements. Most of them wrap a core statement, so that
 * statement's argument checks run as the builder finishes: Append.to fails on a null node, as does
 * the nodeWithoutParent and fromNetwork path. Remove has two endings: fromNode cuts one
 * connection, while fromNetwork removes the node everywhere. Replace passes its nodes on
 * unchecked.
 */
package nx.persistence;

import nx.core.Addressable;
import nx.core.ForNetwork;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.statements.v01.ManagedPutStatement;
import nx.persistence.statements.v01.ManagedRemoveConnectionStatement;
import nx.persistence.statements.v01.ManagedRemoveFromNetworkStatement;
import nx.persistence.statements.v01.ManagedReplaceStatement;

/**
 * Builds the managed statements, for example
 * <code>ForManagedNetwork.append().node(child).to(parent)</code>. Inserts are built with
 * {@link nx.persistence.statements.v01.ManagedInsertStatement}'s constructor.
 */
public class ForManagedNetwork {

	public static class Append {
		private Object node;

		public Append node(Object node) {
			this.node = node;
			return this;
		}

		public ManagedAppendStatement to(Addressable toNode) {
			// toNode is taken as an Addressable, but AppendStatement stores it as a plain Object,
			// so its own null checks decide whether the statement can be built.
			return new ManagedAppendStatement(new AppendStatement(toNode, node));
		}
	}

	public static class Put {
		public ManagedPutStatement node(Addressable node) {
			// Only the core put statement is wrapped; no node is checked here.
			return new ManagedPutStatement(ForNetwork.put().node(node));
		}
	}

	public static class Remove {
		private Addressable node;

		public Remove node(Addressable node) {
			this.node = node;
			return this;
		}

		public ManagedRemoveConnectionStatement fromNode(Addressable fromNode) {
			return new ManagedRemoveConnectionStatement(fromNode, node);
		}

		public Remove nodeWithoutParent(Addressable node) {
			// This is the same as node(): it sets the node that fromNetwork later removes.
			return node(node);
		}

		public ManagedRemoveFromNetworkStatement fromNetwork() {
			return new ManagedRemoveFromNetworkStatement(new RemoveNodeFromNetworkStatement(node));
		}
	}

	public static class Replace {
		private Addressable node;

		public Replace node(Addressable node) {
			this.node = node;
			return this;
		}

		public ManagedReplaceStatement with(Object replaceWith) {
			// A node that was never set reaches ManagedReplaceStatement as null.
			return new ManagedReplaceStatement(node, replaceWith);
		}
	}

	public static Append append() {
		return new Append();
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

}
