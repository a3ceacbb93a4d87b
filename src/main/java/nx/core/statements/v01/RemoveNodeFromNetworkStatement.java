/*
 * Removes one node from the whole network. Its id is resolved and the stored object is captured,
 * then the node and its child list are dropped, and its id is cut from every other child list. The
 * version carries a statement naming the captured object. An undefined node gives null, and
 * nothing changes. A plain value is kept across serialization only when it is Serializable, as in
 * AppendStatement.
 */
package nx.core.statements.v01;

import java.io.Serializable;
import java.util.Collections;

import nx.core.Addressable;
import nx.core.domain.InternalNetwork;
import nx.core.domain.Version;
import nx.core.statements.IsModifiying;
import nx.core.statements.OneNodeStatement;
import nx.core.utils.NxUtils;

/**
 * Removes a node from the network as a whole: the node, its list of children and every connection
 * to it. Only a Serializable node survives serialization.
 */
public class RemoveNodeFromNetworkStatement implements IsModifiying<InternalNetwork>, OneNodeStatement<Object>, Serializable {

  private static final long serialVersionUID = 1L;

  private transient Object node;
  public Serializable serializableNode;

  public RemoveNodeFromNetworkStatement(Object node) {
    // A null node is refused at build time.
    NxUtils.checkNodeArgument(node);
    this.node = node;
    if (node instanceof Serializable) {
      this.serializableNode = (Serializable) node;
    }
  }

  /** {@inheritDoc} */
  @Override
  public Version<?> now(InternalNetwork context) {
    String id = context.getNodeId(getNode());
    // An unknown node is not an error here: the method returns null and leaves the network
    // unchanged.
    if (context.getNode(id) == null) return null;
    // The version names the node as it was stored, so that putting it back restores it.
    Addressable removed = NxUtils.assertIdentifiable( context.getNode(id), context );

    // This must come after the capture above, because a plain value can only be given a reference
    // while its id is still stored.
    context.removeNode(id);
    for (String parentId : context.getNodeIds()) {
      // removeAll with a singleton drops every occurrence of the id, and List.remove would drop
      // only the first. The removed node's own children keep their stored objects; only the list
      // under the removed id is gone.
      context.getChildren(parentId).removeAll(Collections.singleton(id));
    }
    return NxUtils.asVersion(new RemoveNodeFromNetworkStatement(removed));
  }

  @Override
  public Object getNode() {
    if (node != null) return node;
    node = serializableNode;
    return node;
  }

	/** {@inheritDoc} */
	@Override
	public Modification getKind() {
		return Modification.REMOVE;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return "ForNetwork.remove().nodeWithoutParent(" + getNode() + ").fromNetwork()";
	}

  // --- SERIALIZATION ---

  @Deprecated
  public RemoveNodeFromNetworkStatement() {
    // deserialization constructor.
  }

  private Object readResolve() throws Exception {
    node = serializableNode;
    return this;
  }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((getNode() == null) ? 0 : getNode().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RemoveNodeFromNetworkStatement other = (RemoveNodeFromNetworkStatement) obj;
		if (getNode() == null) {
			if (other.getNode() != null)
				return false;
		} else if (!getNode().equals(other.getNode()))
			return false;
		return true;
	}

}
