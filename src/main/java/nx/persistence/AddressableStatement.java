package nx.persistence;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.persistence.validationmessages.ValidationMessage;

/**
 * A statement hooked to a node of the network, that can be validated before it runs.
 */
public interface AddressableStatement<GResult> extends AbstractNetworkStatement<GResult, Network> {

	/**
	 * The node the statement is about. Its URI is reported as a required node id.
	 */
	Addressable getHook();

	/**
	 * Checks without running the statement.
	 */
	ValidationMessage isPossible(Network inNetwork);

	AbstractNetworkStatement<?, ?> getStatement();

}
