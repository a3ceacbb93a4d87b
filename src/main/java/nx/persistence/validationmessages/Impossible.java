package nx.persistence.validationmessages;

/**
 * Any implementation of this class indicates that a statement is not possible.
 * It is not necessary that invalid data exists for this message to apply.
 * Implementations may add specific information describing exactly why the statement is
 * not possible.
 *
 */
public interface Impossible extends ValidationMessage{

}
