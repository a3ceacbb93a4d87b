/*
 * Records an insertion of one node into another node's children at a given index, applies it to an
 * InternalNetwork and reports it as a Version. The two nodes are kept in transient fields and
 * copied into public Serializable fields when they implement Serializable. After Java
 * deserialization, the getters and readResolve restore the nodes from those copies, so a node that
 * was not Serializable comes back as null. now() hands the insertion to AppendWorker, then builds
 * the Version from the inserted node, a reference to the target and the index.
 */
package nx.core.statements.v01;

import java.io.Serializable;

import mx.gwtutils.Preconditions;

import nx.core.Addressable;
import nx.core.ForNetwork;
import nx.core.Nx;
import nx.core.domain.InternalNetwork;
import nx.core.domain.Version;
import nx.core.internal.internalnetworkworker.AppendWorker;
import nx.core.statements.AppendingStatement;
import nx.core.statements.IsModifiying;
import nx.core.utils.NxUtils;

public class InsertStatement implements IsModifiying<InternalNetwork>, AppendingStatement, Serializable {

  private static final long serialVersionUID = 1L;
  
  /**
   * Transient, so Java serialization skips these; the public Serializable copies below carry the
   * values instead.
   */
  private transient Object toNode;
  private transient Object whichNode;
  /**
   * Not transient, because Integer is itself Serializable.
   */
  private Integer atIndex;
  
  /**
   * Set only by the constructor, and only when the node is Serializable; otherwise they stay null.
   */
  public Serializable serializableToNode;
  public Serializable serializableWhichNode;

  public InsertStatement(Object toNode, Object whichNode, Integer atIndex) {
  	// All three values are required, because now() and the Version it builds use each of them.
  	Preconditions.checkArgument(toNode != null, "toNode should not be null.");
  	Preconditions.checkArgument(whichNode != null, "whichNode should not be null.");
  	Preconditions.checkArgument(atIndex != null, "atIndex should not be null.");
  	
  	this.toNode = toNode;
  	this.whichNode = whichNode;
  	this.atIndex = atIndex;
  	
  	if (toNode instanceof Serializable) {
  	  this.serializableToNode = (Serializable) toNode;
  	}
  	
  	if (whichNode instanceof Serializable) {
  	  this.serializableWhichNode = (Serializable) whichNode;
  	}
  	
  }

  /** {@inheritDoc} */
	@Override
	public Version<?> now(InternalNetwork context) {
		// The Version records the node that AppendWorker returns, not the whichNode argument.
		Object appendedNode = new AppendWorker<Object>(getToNode(), getWhichNode(), atIndex).now(context);
		// A null result means the insert did not happen; this statement fails through checkState
		// here instead of returning null.
		Preconditions.checkState(appendedNode != null, "Node [%s] could not be inserted into network.", getWhichNode());

		// The target must be identifiable in this network; its Addressable form is turned into an
		// Nx reference for the Version.
		Addressable toNodeAssert = NxUtils.assertIdentifiable( getToNode(), context );
		return NxUtils.asVersion(ForNetwork.insert().node(appendedNode).to(Nx.reference(toNodeAssert)).atIndex(atIndex));
	}

  /** {@inheritDoc} */
	@Override
  public Object getToNode() {
	  // After deserialization or the no-arg constructor this field is null, so it is filled from
	  // the Serializable copy and cached.
	  if (toNode != null) return toNode;
	  toNode = serializableToNode;
    return toNode;
  }

  /** {@inheritDoc} */
	@Override
  public Object getWhichNode() {
	  if (whichNode != null) return whichNode;
	  whichNode = serializableWhichNode;
    return whichNode;
  }
	
  public Integer getAtIndex() {
    return atIndex;
  }

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return "Nx.insert()" +
				".node(" + getWhichNode() + ")" +
				".to(" + getToNode() + ")" +
				".atIndex(" + atIndex + ")";
	}
	
	/** {@inheritDoc} */
	@Override
	public Modification getKind() {
		return Modification.INSERT;
	} 

  // --- SERIALIZATION ---
  
  @Deprecated
  public InsertStatement() {
    // deserialization constructor.
  }
  
  /**
   * Called by Java serialization after reading; it copies the Serializable fields back into the
   * transient ones and keeps this same instance.
   */
  private Object readResolve() throws Exception {
	  whichNode = serializableWhichNode;
	  toNode = serializableToNode;
    return this;
  }
  
	@Override
	public int hashCode() {
		// Combines the index and both nodes with the usual factor of 31. It reads the nodes
		// through the getters so that a deserialized copy hashes like the original.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((atIndex == null) ? 0 : atIndex.hashCode());
		result = prime * result
				+ ((getToNode() == null) ? 0 : getToNode().hashCode());
		result = prime * result
				+ ((getWhichNode() == null) ? 0 : getWhichNode().hashCode());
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
		InsertStatement other = (InsertStatement) obj;
		if (atIndex == null) {
			if (other.atIndex != null)
				return false;
		} else if (!atIndex.equals(other.atIndex))
			return false;
		if (getToNode() == null) {
			if (other.getToNode() != null)
				return false;
		} else if (!getToNode().equals(other.getToNode()))
			return false;
		if (getWhichNode() == null) {
			if (other.getWhichNode() != null)
				return false;
		} else if (!getWhichNode().equals(other.getWhichNode()))
			return false;
		return true;
	}

}
