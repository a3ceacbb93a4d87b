/*
 * Wraps an AppendStatement as a managed, undoable modification whose hook and only modified node
 * are the target node, and whose only new node is the appended node. isPossible rejects the append
 * when the target is not defined in the network, or when the appended node is Addressable and
 * already a child of the target. defineDo rebuilds the append through ForManagedNetwork, and
 * defineUndo builds the matching removal of the appended node from the target. Both require the
 * target to be Addressable, and the undo also requires the appended node to be Addressable.
 */
package nx.persistence.statements.v01;

import java.util.Arrays;
import java.util.List;

import mx.gwtutils.MxroGWTUtils;
import mx.gwtutils.Preconditions;

import nx.core.Addressable;
import nx.core.ForNetwork;
import nx.core.Network;
import nx.core.Nx;
import nx.core.NxExt;
import nx.core.statements.v01.AppendStatement;
import nx.persistence.ForManagedNetwork;
import nx.persistence.ModifyingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

/**
 * Represents a {@link #do(Network)} of {@link AppendStatement}s
 * 
 */
public class ManagedAppendStatement
		extends ManagedModifiyingStatement<AppendStatement>
{

	private static final long serialVersionUID = 1L;

	@Override
	public List<Addressable> getModifiedNodeIds()
	{
		return MxroGWTUtils.asList((Addressable) getStatement().getToNode());
	}

	public ManagedAppendStatement(AppendStatement _statement)
	{
		super(_statement);

	}

	@Override
	public ValidationMessage isPossible(Network inNetwork)
	{
		if (!Nx.test().ifNode(getStatement().getToNode()).isDefined()
				.in(inNetwork))
		{
			return ValidationMessages.nodeToBeAppendedToNotDefined();
		}

		// The duplicate-connection check runs only for Addressable appended nodes; any other node
		// value skips it and is judged possible once the target exists.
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
	public ModifyingStatement defineDo(AppendStatement statement)
	{
		Preconditions.checkArgument(NxExt.isAddressable(statement.getToNode()));
		return ForManagedNetwork.append().node(statement.getWhichNode())
				.to((Addressable) statement.getToNode());
	}

	@Override
	public ModifyingStatement defineUndo(AppendStatement statement)
	{
		Preconditions.checkArgument(NxExt.isAddressable(statement.getToNode()));
		Preconditions
				.checkArgument(NxExt.isAddressable(statement.getWhichNode()));
		return ForManagedNetwork.remove()
				.node(NxExt.asAddressable(statement.getWhichNode()))
				.fromNode((Addressable) statement.getToNode());

	}

	@Deprecated
	public ManagedAppendStatement()
	{

	}

	@Override
	public Addressable getHook()
	{
		return (Addressable) getStatement().getToNode();
	}

	@Override
	public List<Object> getNewNodes()
	{
		return Arrays.asList(getStatement().getWhichNode());
	}
}
