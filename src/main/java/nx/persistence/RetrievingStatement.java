package nx.persistence;

/**
 * A statement that reads from the network.
 */
public interface RetrievingStatement<GResult> extends AddressableStatement<GResult> {

}
