/*
 * Builds the rejection text for a RemoveStatement whose which-node still has children, listing the
 * children supplied at construction.
 */
package nx.persistence.validationmessages.v01;

import java.util.List;

import nx.core.statements.v01.RemoveStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

public class NodeToBeRemovedHasChildren implements Impossible {

	private static final long serialVersionUID = 1L;

	/**
	 * Printed through List.toString: for children a and b, the message ends "It still has
	 * children: [[a, b]]."
	 */
	public List<String> children;

	@Override
	public String asMessage(final AddressableStatement<?> _forStatement) {
		assert _forStatement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement<?> forStatement = (ManagedModifiyingStatement<?>) _forStatement;
		assert forStatement.getStatement() instanceof RemoveStatement : "Invalid statement type for generating message: ["
				+ forStatement + "]";
		final RemoveStatement removeStatement = (RemoveStatement) forStatement.getStatement();
		return "Node [" + removeStatement.getWhichNode()
				+ "] cannot be removed from its primary parents. It still has children: [" + children + "].";

	}

	/**
	 * Stores the caller's list as given, so later changes to that list show in the message.
	 */
	public NodeToBeRemovedHasChildren(final List<String> children) {
		this.children = children;
	}

	/**
	 * Leaves children null, so asMessage prints "[null]" in place of the list.
	 */
	@Deprecated
	public NodeToBeRemovedHasChildren() {
	}

}
