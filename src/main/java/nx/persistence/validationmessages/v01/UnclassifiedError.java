/*
 * Carries free-form rejection text given at construction; asMessage ignores the statement and
 * returns it unchanged.
 */
package nx.persistence.validationmessages.v01;

import nx.persistence.AddressableStatement;
import nx.persistence.validationmessages.Impossible;

public class UnclassifiedError implements Impossible {

	private static final long serialVersionUID = 1L;

	private String message;

	@Override
	public String asMessage(final AddressableStatement<?> forStatement) {
		return message;
	}

	public UnclassifiedError(final String _message) {
		this.message = _message;
	}

	/**
	 * Leaves message null, so asMessage returns null.
	 */
	@Deprecated
	private UnclassifiedError() {
	}

}
