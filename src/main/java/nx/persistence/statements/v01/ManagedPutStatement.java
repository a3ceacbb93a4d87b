/*
 * Wraps a PutStatement as a managed, undoable modification: the put node is the hook and the only
 * new node, and no node is reported as modified. isPossible refuses the put when the node is
 * already defined. defineDo rebuilds the put through ForManagedNetwork, and defineUndo builds a
 * removal of that node from the network through nodeWithoutParent. Both require the node to be
 * Addressable.
 */
package nx.persistence.statements.v01;

import java.util.Arrays;
import java.util.List;

import mx.gwtutils.Preconditions;

import nx.core.Addressable;
import nx.core.ForNetwork;
import nx.core.Network;
import nx.core.NxExt;
import nx.core.statements.v01.PutStatement;
import nx.core.utils.NxUtils;
import nx.persistence.ForManagedNetwork;
import nx.persistence.ModifyingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

/**
 * Represents a {@link #do(Network)} of {@link PutStatement}s
 * 
 */
public class ManagedPutStatement
		extends ManagedModifiyingStatement<PutStatement>
{

	private static final long serialVersionUID = 1L;

	@Override
	public Addressable getHook()
	{
		return (Addressable) getStatement().getNode();
	}

	@Override
	public List<Addressable> getModifiedNodeIds()
	{
		return NxUtils.emptyAddressableList();
	}

	@Override
	public List<Object> getNewNodes()
	{
		return Arrays.asList(getStatement().getNode());
	}

	public ManagedPutStatement(PutStatement _statement)
	{
		super(_statement);

	}

	@Override
	public ValidationMessage isPossible(Network inNetwork)
	{

		// This defined check goes straight to the network, without the NxExt.leaveUntranslated
		// wrapping used by the append and insert checks.
		if (inNetwork.processStatement(ForNetwork.check()
				.ifNode(getStatement().getNode()).isDefined()))
		{
			return ValidationMessages.nodeAlreadyDefined();
		}
		return ValidationMessages.possible();
	}

	@Override
	public ModifyingStatement defineDo(PutStatement statement)
	{
		Preconditions.checkArgument(NxExt.isAddressable(statement.getNode()));
		return ForManagedNetwork.put()
				.node((Addressable) statement.getNode());
	}

	@Override
	public ModifyingStatement defineUndo(PutStatement forStatement)
	{
		Preconditions
				.checkArgument(NxExt.isAddressable(forStatement.getNode()));
		return ForManagedNetwork.remove()
				.nodeWithoutParent((Addressable) forStatement.getNode())
				.fromNetwork();
	}

	@Deprecated
	private ManagedPutStatement()
	{

	}
}
