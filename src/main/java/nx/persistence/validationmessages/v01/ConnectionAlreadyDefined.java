/*
 * Builds the rejection text for an insert or append whose connection already exists in the
 * network, reading both endpoint nodes from the wrapped statement. The argument must be a
 * ManagedModifiyingStatement wrapping an InsertStatement or AppendStatement. Only the insert
 * wording also reports the target index.
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

public class ConnectionAlreadyDefined implements Impossible {

	private static final long serialVersionUID = 1L;

	@Override
	public String asMessage(final AddressableStatement<?> _forStatement) {
		// These assertions run only under -ea; without them, a wrong wrapper type fails at the
		// next cast with ClassCastException.
		assert _forStatement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement<?> forStatement = (ManagedModifiyingStatement<?>) _forStatement;
		assert forStatement.getStatement() instanceof InsertStatement
				|| forStatement.getStatement() instanceof AppendStatement : "Invalid statement type for generating message: ["
				+ forStatement + "]";
		if (forStatement.getStatement() instanceof InsertStatement) {
			final InsertStatement insertStatement = (InsertStatement) forStatement.getStatement();
			return "Connection between nodes ["
					+ insertStatement.getToNode()
					+ " -> "
					+ insertStatement.getWhichNode()
					+ "] is already defined in network. Cannot insert node at position ["
					+ insertStatement.getAtIndex() + "]";
		} else if (forStatement.getStatement() instanceof AppendStatement) {
			final AppendStatement appendStatement = (AppendStatement) forStatement.getStatement();
			return "Connection between nodes ["
					+ appendStatement.getToNode()
					+ " -> "
					+ appendStatement.getWhichNode()
					+ "] is already defined in network. Cannot append node.";
		} else {
			// Reached only when assertions are off and the wrapped statement is neither an insert
			// nor an append.
			throw new IllegalStateException("Invalid statement type for generating message: [" + forStatement + "]");
		}
	}

	@Override
	public String toString() {
		// Returns a fixed lowercase key, not the text that asMessage builds.
		return "connectionalreadydefined";
	}

}
