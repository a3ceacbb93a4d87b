package nx.persistence.validationmessages;

import java.io.Serializable;

import nx.persistence.AddressableStatement;

/**
 * Describes the result of validating a statement against an underlying network.
 *
 */
public interface ValidationMessage extends Serializable {

	/**
	 * Renders this validation result as text for the given statement.
	 */
	String asMessage(AddressableStatement<?> statement);

}
