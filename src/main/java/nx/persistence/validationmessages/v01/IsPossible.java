/*
 * Reports that validation found no violations; it implements ValidationMessage directly rather
 * than Impossible.
 */
package nx.persistence.validationmessages.v01;

import nx.persistence.AddressableStatement;
import nx.persistence.validationmessages.ValidationMessage;

public class IsPossible implements ValidationMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * A shared instance works because asMessage ignores its argument and the class holds no state.
	 */
	public static final ValidationMessage INSTANCE = new IsPossible();

	@Override
	public String asMessage(final AddressableStatement<?> forStatement) {
		return "No violations. Statement can be applied on network";
	}

}
