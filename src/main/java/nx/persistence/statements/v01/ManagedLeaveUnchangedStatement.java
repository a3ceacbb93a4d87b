/*
 * Wraps a LeaveUnchangedStatement as a managed statement that changes nothing. It is always
 * possible and reports no modified and no new nodes. Its do and undo are both new instances built
 * from the given statement with the same hook. The hook is a public field supplied by the caller
 * rather than taken from the statement.
 */
package nx.persistence.statements.v01;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.statements.v01.LeaveUnchangedStatement;
import nx.core.utils.NxUtils;
import nx.persistence.ModifyingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

public class ManagedLeaveUnchangedStatement extends
		ManagedModifiyingStatement<LeaveUnchangedStatement>
{

	private static final long serialVersionUID = 1L;

	@Override
	public Addressable getHook()
	{
		return this.hook;
	}

	@Override
	public ValidationMessage isPossible(Network inNetwork)
	{
		return ValidationMessages.possible();
	}

	@Override
	public List<Addressable> getModifiedNodeIds()
	{
		return NxUtils.emptyAddressableList();
	}

	@Override
	public List<Object> getNewNodes()
	{
		return NxUtils.emptyNodeList();
	}

	/**
	 * Do and undo are built the same way, because leaving a node unchanged has nothing to reverse.
	 */
	@Override
	public ModifyingStatement defineDo(LeaveUnchangedStatement _statement)
	{
		return new ManagedLeaveUnchangedStatement(_statement, this.hook);
	}

	@Override
	public ModifyingStatement defineUndo(LeaveUnchangedStatement forStatement)
	{
		return new ManagedLeaveUnchangedStatement(forStatement, this.hook);
	}

	public Addressable hook;

	public ManagedLeaveUnchangedStatement(LeaveUnchangedStatement _statement,
			Addressable hook)
	{
		super(_statement);
		this.hook = hook;
	}

	@Deprecated
	public ManagedLeaveUnchangedStatement()
	{

	}
}
