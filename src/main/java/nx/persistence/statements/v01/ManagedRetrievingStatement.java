/*
 * Pairs a network query with a hook address, so that a read can pass through the same managed
 * interface as modifying statements. now hands the context to the wrapped statement. isPossible
 * always reports possible, because nothing is checked before a read. Both fields are public and
 * can be reassigned after construction.
 */
package nx.persistence.statements.v01;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.persistence.RetrievingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

public class ManagedRetrievingStatement<GResult,GContext extends Network> implements RetrievingStatement<GResult>, Serializable {

	private static final long serialVersionUID = 1L;
	
	public AbstractNetworkStatement<GResult,GContext> statement;
	public Addressable hook;
	
	@Override
	public Addressable getHook() {
		return hook;
	}

	public ManagedRetrievingStatement(Addressable hook,
			AbstractNetworkStatement<GResult,GContext> statement) {
		this.statement = statement;
		this.hook = hook;
	}
	
	@Deprecated
	public ManagedRetrievingStatement() {}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public GResult now(Network context) {
		// The raw cast lets any Network reach the wrapped statement regardless of GContext, and
		// the result is cast back to GResult unchecked.
		return (GResult) ((AbstractNetworkStatement) statement).now(context);
	}

	@Override
	public ValidationMessage isPossible(Network inNetwork) {
		return ValidationMessages.possible();
	}

	@Override
	public AbstractNetworkStatement<GResult,GContext> getStatement() {
		return statement;
	}

}
