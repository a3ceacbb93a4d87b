/*
 * Records removing one Addressable node from another and applies it to an InternalNetwork,
 * returning a Version for the removal. Both nodes are kept in non-transient public fields, which
 * Java serialization writes along with the statement, so this class needs no transient copies or
 * readResolve.
 */
package nx.core.statements.v01;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.ForNetwork;
import nx.core.Nx;
import nx.core.domain.InternalNetwork;
import nx.core.domain.Version;
import nx.core.statements.IsModifiying;
import nx.core.utils.NxUtils;

public class RemoveStatement implements IsModifiying<InternalNetwork>, Serializable {

  private static final long serialVersionUID = 1L;
  
  public Addressable fromObject;
  public Addressable whichObject;

  /** Constructor **/
  public RemoveStatement(Addressable fromObject, Addressable whichObject) {
    // These checks run only when assertions are enabled; otherwise null arguments are accepted.
    assert fromObject != null;
    assert whichObject != null;
    
    this.fromObject = fromObject;
    this.whichObject = whichObject;
  }
	
  /** {@inheritDoc} */
	@Override
	public Version<?> now(InternalNetwork context) {
		// The parent must be identifiable in this network. Its asserted form is used both for the
		// removal and in the Version.
		Addressable fromObjectAsserted = NxUtils.assertIdentifiable( getFromNode(), context );
	  // Both nodes are passed as references. A false result means nothing was removed: with
	  // assertions enabled this throws AssertionError, and otherwise the method returns null.
	  if (!context.remove(Nx.reference(fromObjectAsserted), Nx.reference(getWhichNode()))) {
	    assert false;
	    return null;
	  }
	  // The removed node goes into the Version as given, while the parent goes in as a reference
	  // to its asserted form.
	  return NxUtils.asVersion(ForNetwork.remove().node(getWhichNode()).fromNode(Nx.reference(fromObjectAsserted)));
	}
  
  public Addressable getFromNode() {
    return fromObject;
  }

	public Addressable getWhichNode() {
	  return whichObject;
	}

	/** {@inheritDoc} */
	@Override
	public Modification getKind() {
		return Modification.REMOVE;
	}

	
  // --- SERIALIZATION ---

  @Deprecated
  public RemoveStatement() {
    // deserialization constructor.
  }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines parent and child with the usual factor of 31, matching the two fields that
		// equals compares.
		result = prime * result
				+ ((getFromNode() == null) ? 0 : getFromNode().hashCode());
		result = prime * result
				+ ((whichObject == null) ? 0 : whichObject.hashCode());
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
		RemoveStatement other = (RemoveStatement) obj;
		if (getFromNode() == null) {
			if (other.getFromNode() != null)
				return false;
		} else if (!getFromNode().equals(other.getFromNode()))
			return false;
		if (whichObject == null) {
			if (other.whichObject != null)
				return false;
		} else if (!whichObject.equals(other.whichObject))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		return "Nx.remove(" + whichObject + ")" + ".from(" + fromObject + ")";
	}
}
