/*
 * Builds the rejection text for a ReplaceStatement whose node to replace is not in the network,
 * naming that node and its intended replacement.
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.ReplaceStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

public class NodeToBeReplacedNotDefined implements Impossible {

	private static final long serialVersionUID = 1L;

	@Override
	public String asMessage(final AddressableStatement<?> _forStatement) {
		// Expects a ManagedModifiyingStatement wrapping a ReplaceStatement; the assertions check
		// this only under -ea, and otherwise a mismatch fails at a cast.
		assert _forStatement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement<?> forStatement = (ManagedModifiyingStatement<?>) _forStatement;
		assert forStatement.getStatement() instanceof ReplaceStatement : "Invalid statement type for generating message: ["
				+ forStatement + "]";
		final ReplaceStatement replaceStatement = (ReplaceStatement) forStatement.getStatement();
		return "Node [" + replaceStatement.getToReplace() + "] cannot be replaced with ["
				+ replaceStatement.getReplaceWith() + "] as it is not defined in network.";
	}

}
