package nx.core.grammars.network;

import java.io.Serializable;

import nx.core.Network;

/**
 * A statement that runs against a network and gives back a result.
 */
public interface AbstractNetworkStatement<GResult, GContext extends Network> extends Serializable {

	/**
	 * Statements are Serializable, so a lambda written for this type is serializable when all it
	 * captures is.
	 */
	GResult now(GContext context);

}
