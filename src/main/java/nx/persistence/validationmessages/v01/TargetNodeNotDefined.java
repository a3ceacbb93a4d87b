/*
 * Builds the rejection text for a RemoveStatement whose which-node is not in the network, naming
 * that node and the connection [from -> which] that could not be removed.
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.RemoveStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

public class TargetNodeNotDefined implements Impossible {

	private static final long serialVersionUID = 1L;

	@Override
	public String asMessage(final AddressableStatement<?> _forStatement) {
		// Expects a ManagedModifiyingStatement wrapping a RemoveStatement; the assertions check
		// this only under -ea, and otherwise a mismatch fails at a cast.
		assert _forStatement instanceof ManagedModifiyingStatement;
		ManagedModifiyingStatement<?> forStatement = (ManagedModifiyingStatement<?>) _forStatement;
		assert forStatement.getStatement() instanceof RemoveStatement : "Invalid statement type for generating message: ["
				+ forStatement + "]. Should be a RemoveStatement.";
		RemoveStatement removeStatement = (RemoveStatement) forStatement.getStatement();
		return "Target node [" + removeStatement.getWhichNode()
				+ "] is not defined in network. Cannot remove connection ["
				+ removeStatement.getFromNode() + " -> "
				+ removeStatement.getWhichNode() + "].";
	}

}
