/*
 * Wraps a ReplaceStatement that swaps an existing node for a replacement value. The replaced node
 * is the hook and the only modified id, and the replacement value is the only new node. isPossible
 * checks only that the node to be replaced is defined. defineDo builds a managed replace on the
 * addressable target. defineUndo swaps the two roles: it replaces the replacement, or the root of
 * a replacement Tree, with the original, and it rejects any other kind of replacement.
 */
package nx.persistence.statements.v01;

import java.util.Arrays;
import java.util.List;

import mx.gwtutils.Preconditions;

import nx.core.Addressable;
import nx.core.ForNetwork;
import nx.core.Network;
import nx.core.NxExt;
import nx.core.domain.Tree;
import nx.core.statements.v01.ReplaceStatement;
import nx.persistence.ForManagedNetwork;
import nx.persistence.ModifyingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

public class ManagedReplaceStatement extends ManagedModifiyingStatement<ReplaceStatement> {

	private static final long serialVersionUID = 1L;

	@Deprecated
	public ManagedReplaceStatement() {}

	@Override
	public List<Addressable> getModifiedNodeIds() {
		return Arrays.asList( (Addressable)getStatement().getToReplace() );
	}

	public ManagedReplaceStatement(ReplaceStatement statement) {
		super(statement);
	}

	public ManagedReplaceStatement(Addressable nodeToReplace, Object replaceWith) {
		// A convenience constructor that builds the wrapped ReplaceStatement from a target and a
		// replacement.
		super(ForNetwork.replace().theNode( nodeToReplace).withNode(replaceWith));
	}

	
	@Override
	public Addressable getHook() {
		return (Addressable)getStatement().getToReplace();
	}

	@Override
	public List<Object> getNewNodes() {
		// Returns a one-element list holding the replacement value.
		return Arrays.asList(getStatement().getReplaceWith());
	}

	@SuppressWarnings("rawtypes")
	@Override
	public ValidationMessage isPossible(Network inNetwork) {
		// The check's result is unboxed, so it must be a non-null Boolean.
		if ( !inNetwork.processStatement(ForNetwork.check().ifNode(getStatement().getToReplace()).isDefined())) {
			return ValidationMessages.nodeToBeReplacedNotDefined();
		}
		return ValidationMessages.possible();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public ModifyingStatement defineDo(ReplaceStatement statement) {
		Preconditions.checkArgument( NxExt.isAddressable( statement.getToReplace() ));
		// Only the target is converted; the replacement is passed through unchanged.
		return ForManagedNetwork.replace().node( NxExt.asAddressable( statement.getToReplace()) ).with( (statement.getReplaceWith()));
	}

	@Override
	public ModifyingStatement defineUndo(ReplaceStatement forStatement) {
		ModifyingStatement undoStatement = null;
		// The Addressable test runs first, so a replacement that is both Addressable and a Tree
		// takes this branch.
		if (forStatement.getReplaceWith() instanceof Addressable) {
			undoStatement = ForManagedNetwork.replace().node(
					NxExt.asAddressable( forStatement.getReplaceWith())).with(forStatement.getToReplace());
		} else if (forStatement.getReplaceWith() instanceof Tree) {
			// For example, replacing A with a Tree rooted at B gives the undo "replace B with A",
			// and the root must be Addressable.
			undoStatement = ForManagedNetwork.replace().node(
					(Addressable) ((Tree) forStatement.getReplaceWith()).getRootNode()).with( (forStatement.getToReplace()));
		} else {
			// Any other replacement type cannot be located afterwards, so no undo can be built for
			// it.
			throw new IllegalArgumentException(
					new StringBuilder()
							.append("Cannot define undo statement for [")
							.append(forStatement)
							.append("]. Replace with must be Addressable or Tree<?>")
							.toString());
		}
		return undoStatement;
	}

}
