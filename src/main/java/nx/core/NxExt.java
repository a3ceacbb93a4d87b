package nx.core;

import nx.core.grammars.network.AbstractNetworkStatement;

/**
 * Helpers for code that works on statements and nodes of any kind.
 */
public class NxExt {

	/**
	 * Marks a statement to be run as it is; this network translates no statement, so it is the
	 * statement as given.
	 */
	public static <GResult, GNetwork extends Network> AbstractNetworkStatement<GResult, GNetwork> leaveUntranslated(
			AbstractNetworkStatement<GResult, GNetwork> statement) {
		// No translation is done, so the same instance comes back.
		return statement;
	}

	public static boolean isAddressable(Object node) {
		return node instanceof Addressable;
	}

	/**
	 * Throws ClassCastException for anything not Addressable, so check with isAddressable first.
	 */
	public static Addressable asAddressable(Object node) {
		return (Addressable) node;
	}

}
