/*
 * Builds the rejection text for a RemoveNodeFromNetworkStatement whose node is not in the network,
 * naming that node.
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

public class NodeNotDefined implements Impossible {

	private static final long serialVersionUID = 1L;

	@Override
	public String asMessage(final AddressableStatement<?> _forStatement) {
		// Expects a ManagedModifiyingStatement wrapping a RemoveNodeFromNetworkStatement; the
		// assertions check this only under -ea, and otherwise a mismatch surfaces as
		// ClassCastException at the casts.
		assert _forStatement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement<?> forStatement = (ManagedModifiyingStatement<?>) _forStatement;
		assert forStatement.getStatement() instanceof RemoveNodeFromNetworkStatement : "Invalid statement type for generating message: ["
				+ forStatement + "]";
		final RemoveNodeFromNetworkStatement removeStatement = (RemoveNodeFromNetworkStatement) forStatement
				.getStatement();
		return "Node to be removed [" + removeStatement.getNode()
				+ "] is not defined in network. Node cannot be removed from network.";
	}

}
