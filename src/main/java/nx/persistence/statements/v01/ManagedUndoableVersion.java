/*
 * Holds a do statement together with its undo statement; both are set once in the constructor, and
 * no setters are provided.
 */
package nx.persistence.statements.v01;

import nx.persistence.ModifyingStatement;
import nx.persistence.UndoableVersion;

public class ManagedUndoableVersion implements UndoableVersion {

	private ModifyingStatement doStatement;
	private ModifyingStatement undoStatement;
	
	@Override
	public ModifyingStatement getDoStatement() {
		return doStatement;
	}

	@Override
	public ModifyingStatement getUndoStatement() {
		return undoStatement;
	}
	
	public ManagedUndoableVersion(ModifyingStatement doStatement,
			ModifyingStatement undoStatement) {
		this.doStatement = doStatement;
		this.undoStatement = undoStatement;
	}

	@Deprecated
	private ManagedUndoableVersion() {}

}
