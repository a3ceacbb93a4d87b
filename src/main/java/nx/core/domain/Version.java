package nx.core.domain;

/**
 * The outcome of a change: the statement that does it.
 */
public interface Version<GStatement> {

	/**
	 * The statement recorded for a change once it has run.
	 */
	GStatement getDoStatement();

}
