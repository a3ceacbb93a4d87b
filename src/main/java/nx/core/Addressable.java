package nx.core;

/**
 * A node that is known by its URI.
 */
public interface Addressable {

	/**
	 * The URI is also the id the node is stored under in a network.
	 */
	String getURI();

}
