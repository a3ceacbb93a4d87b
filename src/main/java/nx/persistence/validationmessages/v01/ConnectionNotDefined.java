/*
 * Builds the rejection text for a RemoveStatement whose from-node and which-node are not
 * connected, shown as [from -> which].
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.RemoveStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

public class ConnectionNotDefined implements Impossible {

	private static final long serialVersionUID = 1L;

	@Override
	public String asMessage(final AddressableStatement<?> _forStatement) {
		// Expects a ManagedModifiyingStatement wrapping a RemoveStatement; the assertions check
		// this only under -ea, and otherwise a mismatch fails at a cast with ClassCastException.
		assert _forStatement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement<?> forStatement = (ManagedModifiyingStatement<?>) _forStatement;
		assert forStatement.getStatement() instanceof RemoveStatement : "Invalid statement type for generating message: ["
				+ forStatement + "]";
		final RemoveStatement removeStatement = (RemoveStatement) forStatement.getStatement();
		return "Nodes are not connected [" + removeStatement.getFromNode() + " -> " + removeStatement.getWhichNode()
				+ "]. Connection between nodes cannot be removed.";
	}

}
