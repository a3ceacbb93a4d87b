/*
 * A statement that changes nothing. Every instance equals every other and hashes to the same
 * value, and its version holds the very instance that ran.
 */
package nx.core.statements.v01;

import java.io.Serializable;

import nx.core.domain.InternalNetwork;
import nx.core.domain.Version;
import nx.core.statements.IsModifiying;
import nx.core.utils.NxUtils;

/**
 * Changes nothing; its version is itself.
 */
public class LeaveUnchangedStatement implements IsModifiying<InternalNetwork>, Serializable {

  private static final long serialVersionUID = 1L;

  public LeaveUnchangedStatement() {
  }

  /** {@inheritDoc} */
  @Override
  public Version<?> now(InternalNetwork context) {
    // The version returns this same object as its do-statement.
    return NxUtils.asVersion(this);
  }

	/** {@inheritDoc} */
	@Override
	public Modification getKind() {
		return Modification.LEAVE_UNCHANGED;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return "ForNetwork.leaveUnchanged()";
	}

	@Override
	public int hashCode() {
		// A constant hash fits equals, which treats all instances as equal.
		return 31;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		return true;
	}

}
