package nx.persistence;

import nx.core.statements.IsModifiying;
import nx.persistence.statements.v01.Affecting;

/**
 * A statement that changes the network and gives back a version that can be undone.
 */
public interface ModifyingStatement extends AddressableStatement<UndoableVersion>, Affecting {

	/**
	 * The core statement that the managed statement runs.
	 */
	@Override
	IsModifiying<?> getStatement();

	IsModifiying.Modification getKind();

}
