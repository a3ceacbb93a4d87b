/*
 * Builds the rejection text for a PutStatement whose node already exists in the network, so it
 * cannot be put again.
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.PutStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

public class NodeAlreadyDefined implements Impossible {

	private static final long serialVersionUID = 1L;

	@Override
	public String asMessage(final AddressableStatement<?> _forStatement) {
		// Expects a ManagedModifiyingStatement wrapping a PutStatement; the assertions check this
		// only under -ea, and otherwise a mismatch surfaces as ClassCastException at the casts.
		assert _forStatement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement<?> forStatement = (ManagedModifiyingStatement<?>) _forStatement;
		assert forStatement.getStatement() instanceof PutStatement : "Invalid statement type for generating message: ["
				+ forStatement + "]";
		final PutStatement putStatement = (PutStatement) forStatement.getStatement();
		return "Node [" + putStatement.getNode()
				+ "] is already defined in network. Node cannot be put into network.";
	}

}
