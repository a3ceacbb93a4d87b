/*
 * Wraps an InsertStatement as a managed, undoable modification: the target node is both the hook
 * and the only modified node, and the inserted node is the only new node. isPossible uses the same
 * two checks as appending: a defined target and, for an Addressable inserted node, no existing
 * connection to it. defineDo wraps a fresh insert at the same index in another
 * ManagedInsertStatement. defineUndo removes the connection between target and inserted node
 * through ManagedRemoveConnectionStatement.
 */
package nx.persistence.statements.v01;

import java.util.Arrays;
import java.util.List;

import mx.gwtutils.Preconditions;

import nx.core.Addressable;
import nx.core.ForNetwork;
import nx.core.Network;
import nx.core.Nx;
import nx.core.NxExt;
import nx.core.statements.v01.InsertStatement;
import nx.persistence.ModifyingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

/**
 * Adds a new connection for a given node to an indexed list of connections of
 * this node. The element at index+1 and following elements will be shifted to
 * index+2 etc.
 * 
 */
public class ManagedInsertStatement
		extends ManagedModifiyingStatement<InsertStatement>
{

	private static final long serialVersionUID = 1L;

	public ManagedInsertStatement(InsertStatement _statement)
	{
		super(_statement);

	}

	@Override
	public ModifyingStatement defineDo(InsertStatement statement)
	{
		// Only defineDo checks the target with a precondition; defineUndo casts the target to
		// Addressable directly.
		Preconditions.checkArgument(NxExt.isAddressable(statement.getToNode()));
		return new ManagedInsertStatement(
				ForNetwork.insert().node(statement.getWhichNode())
						.to((Addressable) statement.getToNode())
						.atIndex(statement.getAtIndex()));
	}

	@Override
	public ModifyingStatement defineUndo(InsertStatement statement)
	{
		// The undo is built from the two endpoint nodes alone, without the index the insert used.
		return new ManagedRemoveConnectionStatement(
				(Addressable) statement.getToNode(),
				NxExt.asAddressable(statement.getWhichNode()));

	}

	@Override
	public Addressable getHook()
	{

		return (Addressable) getStatement().getToNode();
	}

	@Override
	public ValidationMessage isPossible(Network inNetwork)
	{
		if (!Nx.test().ifNode(getStatement().getToNode()).isDefined()
				.in(inNetwork))
		{
			// TODO check if we must check if node is also addressable
			return ValidationMessages.nodeToBeAppendedToNotDefined();
		}
		if ((getStatement().getWhichNode() instanceof Addressable)
				&& inNetwork
						.processStatement(NxExt.leaveUntranslated(
								ForNetwork.check()
										.ifNode(getStatement().getToNode())
										.hasChild(getStatement().getWhichNode()))))
		{

			return ValidationMessages.connectionAlreadyDefined();

		}
		return ValidationMessages.possible();
	}

	@Override
	public List<Addressable> getModifiedNodeIds()
	{
		return Arrays.asList((Addressable) this.getStatement().getToNode());

	}

	@Override
	public List<Object> getNewNodes()
	{
		return Arrays.asList(this.getStatement().getWhichNode());
	}

	@Deprecated
	private ManagedInsertStatement()
	{

	}
}
