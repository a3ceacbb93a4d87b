/*
 * Appends a node to the end of a parent's child list and records the change as an addressable
 * AppendStatement. Each node is held twice: once in a transient field for live use, and once as a
 * Serializable copy for the stream. After deserialization the getters and readResolve refill the
 * transient fields from the copies, so equality and hashing behave the same before and after. A
 * node that is not Serializable comes back as null.
 */
package nx.core.statements.v01;

import java.io.Serializable;

import mx.gwtutils.Preconditions;

import nx.core.Addressable;
import nx.core.Nx;
import nx.core.domain.InternalNetwork;
import nx.core.domain.Version;
import nx.core.internal.internalnetworkworker.AppendWorker;
import nx.core.statements.AppendingStatement;
import nx.core.statements.IsModifiying;
import nx.core.utils.NxUtils;

/**
 * Appends whichNode to the end of toNode's connections. The nodes are held like in
 * {@link InsertStatement}: only Serializable nodes survive serialization.
 */
public class AppendStatement implements IsModifiying<InternalNetwork>, AppendingStatement, Serializable {

  private static final long serialVersionUID = 1L;

  private transient Object toNode;
  private transient Object whichNode;

  public Serializable serializableToNode;
  public Serializable serializableWhichNode;

  public AppendStatement(Object toNode, Object whichNode) {
  	// Both nodes are required at build time, so a builder left incomplete fails here rather than
  	// when the statement runs.
  	Preconditions.checkArgument(toNode != null, "toNode should not be null.");
  	Preconditions.checkArgument(whichNode != null, "whichNode should not be null.");

  	this.toNode = toNode;
  	this.whichNode = whichNode;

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
		// The version records the node returned by the worker, a reference for a plain value.
		Object appendedNode = new AppendWorker<Object>(getToNode(), getWhichNode(), null).now(context);
		// A null worker result means toNode is not defined in the network, so the append fails and
		// no version is returned.
		Preconditions.checkState(appendedNode != null, "Node [%s] could not be appended to network.", getWhichNode());

		// This is resolved after the append, and the parent's URI is rebuilt as a bare Reference.
		// Appending "a" to Nx.reference("root") gives the version
		// Nx.append().node(Nx.reference(root/0)).to(Nx.reference(root)).
		Addressable toNodeAssert = NxUtils.assertIdentifiable( getToNode(), context );
		return NxUtils.asVersion(new AppendStatement(Nx.reference(toNodeAssert), appendedNode));
	}

  /** {@inheritDoc} */
	@Override
  public Object getToNode() {
	  if (toNode != null) return toNode;
	  // Once a transient field has been set, later calls return it; before that, the serialized
	  // copy is used, and may be null.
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

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return "Nx.append()" +
				".node(" + getWhichNode() + ")" +
				".to(" + getToNode() + ")";
	}

	/** {@inheritDoc} */
	@Override
	public Modification getKind() {
		return Modification.APPEND;
	}

  // --- SERIALIZATION ---

  @Deprecated
  public AppendStatement() {
    // deserialization constructor.
  }

  private Object readResolve() throws Exception {
	  // The transient fields are empty after the stream is read, so they are refilled here from
	  // the copies.
	  whichNode = serializableWhichNode;
	  toNode = serializableToNode;
    return this;
  }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The getters are used instead of the fields, so a deserialized statement hashes like the
		// original.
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
		AppendStatement other = (AppendStatement) obj;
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
