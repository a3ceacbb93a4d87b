package nx.persistence;

import nx.core.domain.Version;

/**
 * A change with the statement that does it and the statement that undoes it.
 */
public interface UndoableVersion extends Version<ModifyingStatement> {

	/**
	 * Runs like any other managed statement to revert the change.
	 */
	ModifyingStatement getUndoStatement();

}
