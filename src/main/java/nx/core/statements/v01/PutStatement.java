/*
 * Records adding a single node to an InternalNetwork and applies it, producing a Version that
 * describes the put. The node is kept in a transient field and copied into a public Serializable
 * field when possible. getNode and readResolve restore it from that copy after deserialization.
 */
package nx.core.statements.v01;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.ForNetwork;
import nx.core.domain.InternalNetwork;
import nx.core.domain.Version;
import nx.core.statements.IsModifiying;
import nx.core.statements.OneNodeStatement;
import nx.core.utils.NxUtils;

public class PutStatement implements IsModifiying<InternalNetwork>,  OneNodeStatement<Object> {
    
  private static final long serialVersionUID = 1L;

  private transient Object node;
  public Serializable serializableNode;
  
  /** {@inheritDoc} */
  @Override
  public Version<?> now(InternalNetwork context) {
    // When putNode reports false, the method returns null instead of a Version, so callers must
    // handle a null result when nothing was put.
    if (!context.putNode(getNode())) return null;
    Addressable nodeAsserted = NxUtils.assertIdentifiable( getNode(), context );
    return NxUtils.asVersion(ForNetwork.put().node(nodeAsserted));
  }
  
  public PutStatement(Object node) {
    NxUtils.checkNodeArgument(node);
    this.node = node;
	  if (node instanceof Serializable) {
	    this.serializableNode = (Serializable) node;
	  }
  }

  @Override
  public Object getNode() {
  	// Null after deserialization or the no-arg constructor, so the value is taken from the
  	// Serializable copy and cached.
  	if (node != null) return node;
    node = serializableNode;
    return node;
  }
	/** {@inheritDoc} */
	@Override
	public String toString() {
		return "ForNetwork.put().node(" + getNode() + ")";
	}
  
  /** {@inheritDoc} */
	@Override
	public Modification getKind() {
		return Modification.PUT;
	}

  
  // --- SERIALIZATION ---
  
  @Deprecated
  public PutStatement() {
    // Deserialization constructor.
  }

  /**
   * Runs after Java deserialization to restore the transient node from its Serializable copy; it
   * returns this same instance.
   */
  private Object readResolve() throws Exception {
    node = serializableNode;
    return this;
  }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the node through getNode so that the value matches equals, which also compares
		// through getNode.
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
		PutStatement other = (PutStatement) obj;
		if (getNode() == null) {
			if (other.getNode() != null)
				return false;
		} else if (!getNode().equals(other.getNode()))
			return false;
		return true;
	}
  
}
