/*
 * Records replacing one node in an InternalNetwork with another, applies it through ReplaceWorker
 * and returns a Version that names both nodes. Both nodes are kept in public transient fields, and
 * the constructor copies them into Serializable fields when possible. The getters and readResolve
 * restore the nodes from those copies after deserialization, so a node that was not Serializable
 * is null afterwards. getNode exposes the node being replaced as the statement's single node.
 */
package nx.core.statements.v01;

import java.io.Serializable;

import mx.gwtutils.Preconditions;

import nx.core.ForNetwork;
import nx.core.domain.InternalNetwork;
import nx.core.domain.Tree;
import nx.core.domain.Version;
import nx.core.internal.internalnetworkworker.ReplaceWorker;
import nx.core.statements.IsModifiying;
import nx.core.statements.OneNodeStatement;
import nx.core.utils.NxUtils;

public class ReplaceStatement implements IsModifiying<InternalNetwork>, OneNodeStatement<Object>, Serializable {
	
  private static final long serialVersionUID = 1L;
  
  /**
   * Transient, so Java serialization writes only the Serializable copies below.
   */
  public transient Object toReplace;
  public transient Object replaceWith;
  
	public Serializable serializableToReplace;
	public Serializable serializableReplaceWith;
  
  /** {@inheritDoc} */
  @Override
  public Version<?> now(InternalNetwork context) {
  	
  	// The old node is resolved before ReplaceWorker runs: it is looked up in the network by its
  	// id, so the Version refers to the stored node as it was before the change rather than to the
  	// argument.
  	Object toReplaceAsserted = NxUtils.assertIdentifiable( context.getNode( context.getNodeId(getToReplace()) ), context );
  	
  	ReplaceWorker worker = new ReplaceWorker(getToReplace(), getReplaceWith());
  	// If the worker reports false, no replacement took place, and the method returns null instead
  	// of a Version.
  	if (!worker.now(context)) return null;
  		
  	Object replaceWithAsserted;
  	// The cast makes the compiler choose the overload of assertIdentifiable that takes a Tree,
  	// because overloads are picked by static type and getReplaceWith returns Object.
  	if(getReplaceWith() instanceof Tree) {
  		replaceWithAsserted = NxUtils.assertIdentifiable( (Tree) getReplaceWith(), context );
  	} else {
  		replaceWithAsserted = NxUtils.assertIdentifiable( getReplaceWith(), context );
  	}
  	
  	return NxUtils.asVersion(ForNetwork
  			.replace()
  			.theNode(toReplaceAsserted)
  			.withNode(replaceWithAsserted));
  }
  
  public ReplaceStatement(Object toReplace, Object replaceWith) {
  	// Both nodes are required, because now() resolves and records each of them.
  	Preconditions.checkArgument(toReplace != null, "toReplace must not be null.");
  	Preconditions.checkArgument(replaceWith != null, "replaceWith must not be null.");
  	this.toReplace = toReplace;
  	this.replaceWith = replaceWith;
  	
	  // The copy is made only for Serializable nodes; otherwise it stays null.
	  if (toReplace instanceof Serializable) {
	    this.serializableToReplace = (Serializable) toReplace;
	  }
	  if (replaceWith instanceof Serializable) {
		  this.serializableReplaceWith = (Serializable) replaceWith;
	  }
  }
  
  

  // --- SERIALIZATION ---

  @Deprecated
  public ReplaceStatement() {
    // deserialization constructor.
  }
  
	/** {@inheritDoc} */
  @Override
  public Modification getKind() {
    return Modification.REPLACE;
  }

  public Object getToReplace() {
  	// After deserialization or the no-arg constructor these fields are null, so the value is taken
  	// from the Serializable copy and cached.
  	if (toReplace != null) return toReplace;
  	toReplace = serializableToReplace;
    return toReplace;
  }

  public Object getReplaceWith() {
  	if (replaceWith != null) return replaceWith;
  	replaceWith = serializableReplaceWith;
    return replaceWith;
  }

	   /** {@inheritDoc} */
  @Override
  public String toString() {
    return "ForNetwork.replace()" +
    		".node(" + getToReplace() + ")" +
    		".with(" + getReplaceWith() + ")";
  }
  
  /**
   * Runs after Java deserialization to copy both Serializable fields back into the transient ones.
   */
  private Object readResolve() throws Exception {
	  replaceWith = serializableReplaceWith;
	  toReplace = serializableToReplace;
    return this;
  }

  @Override
	public int hashCode() {
		// Hashes replaceWith first and then toReplace, through the getters, matching the fields
		// that equals compares.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((getReplaceWith() == null) ? 0 : getReplaceWith().hashCode());
		result = prime * result
				+ ((getToReplace() == null) ? 0 : getToReplace().hashCode());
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
		ReplaceStatement other = (ReplaceStatement) obj;
		if (getReplaceWith() == null) {
			if (other.getReplaceWith() != null)
				return false;
		} else if (!getReplaceWith().equals(other.getReplaceWith()))
			return false;
		if (getToReplace() == null) {
			if (other.getToReplace() != null)
				return false;
		} else if (!getToReplace().equals(other.getToReplace()))
			return false;
		return true;
	}

	@Override
	public Object getNode() {
		return getToReplace();
	}
}
