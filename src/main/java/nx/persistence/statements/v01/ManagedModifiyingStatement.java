/*
 * Base for managed statements: it holds a modifying statement and, when run against a network,
 * turns it into an undoable version. now() first has the context network process the held
 * statement and takes the do-statement from that result. It passes that do-statement to the
 * subclass's defineDo and defineUndo, so both versions are built from the statement as the network
 * returned it. Equality and hash code depend only on the held statement and on the exact runtime
 * class.
 */
package nx.persistence.statements.v01;

import java.io.Serializable;

import nx.core.Network;
import nx.core.statements.IsModifiying;
import nx.persistence.ModifyingStatement;
import nx.persistence.NxPersistenceExt;
import nx.persistence.UndoableVersion;

/**
 * The executable version (defined with {@link #do(Network)} for a
 * {@link IsModifiying} statement, contains information to automatically
 * generate an {@link UndoableVersion}
 * 
 */
public abstract class ManagedModifiyingStatement<GStatement extends IsModifiying<? extends Network>>
		implements
		ModifyingStatement,
		Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * the original statement
	 */
	public GStatement statement;

	public ManagedModifiyingStatement(GStatement statement)
	{
		super();
		this.statement = statement;
	}

	@Override
	public UndoableVersion now(Network context)
	{
		GStatement doStatement = (GStatement) (context.processStatement(
				(IsModifiying<?>) this.statement)).getDoStatement();

		return NxPersistenceExt.asVersion(defineDo(doStatement),
				defineUndo(doStatement));
	}

	@Override
	public GStatement getStatement()
	{
		return this.statement;
	}

	public abstract ModifyingStatement defineDo(GStatement statement);

	public abstract ModifyingStatement defineUndo(GStatement statement);

	@Override
	public IsModifiying.Modification getKind()
	{

		return this.statement.getKind();
	}

	@Override
	public String toString()
	{
		return "ForManagedNetwork.do(" + getStatement().toString() + ")";
	}

	/**
	 * Should not be used!!
	 */
	@Deprecated
	public ManagedModifiyingStatement()
	{

	}

	@Override
	public int hashCode()
	{
		// With a null statement the hash is 31 * 1 + 0 = 31.
		final int prime = 31;
		int result = 1;
		result = (prime * result)
				+ ((this.statement == null) ? 0 : this.statement.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Comparing getClass rather than using instanceof keeps two different managed subclasses
		// wrapping equal statements from being equal.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		ManagedModifiyingStatement<?> other = (ManagedModifiyingStatement<?>) obj;
		if (this.statement == null)
		{
			if (other.statement != null)
			{
				return false;
			}
		} else if (!this.statement.equals(other.statement))
		{
			return false;
		}
		return true;
	}
}
