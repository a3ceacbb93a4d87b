package nx.core;

import nx.core.grammars.network.AbstractNetworkStatement;

/**
 * A network of nodes that runs statements against itself.
 */
public interface Network {

	<GPResult, GPNetwork extends Network> GPResult processStatement(AbstractNetworkStatement<GPResult, GPNetwork> statement);

}
