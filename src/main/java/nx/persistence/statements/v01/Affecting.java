package nx.persistence.statements.v01;

import java.util.List;

import nx.core.Addressable;

/**
 * Interface for {@link NetworkStatement}s and other Objects that contain
 * {@link Addressable}'s such as {@link AbstractNode}s, {@link SearchPath}s,
 * {@link TypeDefinition}s etc.
 * 
 */
public interface Affecting
{

	/**
	 * Returns a list of modified nodeIds
	 */
	List<Addressable> getModifiedNodeIds();

	/**
	 * Returns a list of all new Objects
	 */
	List<Object> getNewNodes();

}
