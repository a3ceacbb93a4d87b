package nx.core.statements;

import nx.core.Network;
import nx.core.domain.Version;
import nx.core.grammars.network.AbstractNetworkStatement;

/**
 * A statement that changes the network and gives back the version of that change.
 */
public interface IsModifiying<GNetwork extends Network> extends AbstractNetworkStatement<Version<?>, GNetwork> {

	public enum Modification {
		INSERT, APPEND, PUT, REMOVE, REPLACE, LEAVE_UNCHANGED
	}

	Modification getKind();

}
