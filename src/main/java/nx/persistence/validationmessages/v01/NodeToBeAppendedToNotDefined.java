/*
 * Builds the rejection text when the node that an insert or append targets (getToNode) is not in
 * the network, naming both that target and the node being added. The insert wording also reports
 * the requested index, and the append wording does not.
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

public class NodeToBeAppendedToNotDefined implements Impossible {

	private static final long serialVersionUID = 1L;

	@Override
	public String asMessage(final AddressableStatement<?> _forStatement) {
		// Expects a ManagedModifiyingStatement wrapping an InsertStatement or AppendStatement; the
		// assertions enforce this only under -ea.
		assert _forStatement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement<?> forStatement = (ManagedModifiyingStatement<?>) _forStatement;
		assert forStatement.getStatement() instanceof InsertStatement
				|| forStatement.getStatement() instanceof AppendStatement : "Invalid statement type for generating message: ["
				+ forStatement + "]";
		if (forStatement.getStatement() instanceof InsertStatement) {
			final InsertStatement insertStatement = (InsertStatement) forStatement.getStatement();
			return "Node to be inserted to [" + insertStatement.getToNode()
					+ "] is not defined in network. Cannot insert ["
					+ insertStatement.getWhichNode()
					+ "] at position ["
					+ insertStatement.getAtIndex() + "]";
		} else if (forStatement.getStatement() instanceof AppendStatement) {
			final AppendStatement appendStatement = (AppendStatement) forStatement.getStatement();
			return "Node to be appended to [" + appendStatement.getToNode()
					+ "] is not defined in network. Cannot append ["
					+ appendStatement.getWhichNode()
					+ "]";
		} else {
			// Reachable only with assertions disabled and a wrapped statement that is neither an
			// insert nor an append.
			throw new IllegalStateException("Invalid statement type for generating message: [" + forStatement + "]");
		}
	}

}
