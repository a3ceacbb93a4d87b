/*
 * Wraps a RemoveNodeFromNetworkStatement, which takes a single node out of the network as a whole
 * rather than out of one parent. That node acts as both the hook and the only modified id, and it
 * is cast to Addressable. isPossible checks only that the node is defined. defineDo builds a
 * managed remove of the node without its parent from the network, and defineUndo builds a put of
 * the same node.
 */
package nx.persistence.statements.v01;

import java.util.Arrays;
import java.util.List;

import mx.gwtutils.Preconditions;

import nx.core.Addressable;
import nx.core.ForNetwork;
import nx.core.Network;
import nx.core.NxExt;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.utils.NxUtils;
import nx.persistence.ForManagedNetwork;
import nx.persistence.ModifyingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

@SuppressWarnings("rawtypes")
public class ManagedRemoveFromNetworkStatement extends
		ManagedModifiyingStatement<RemoveNodeFromNetworkStatement> {

	private static final long serialVersionUID = 1L;

	@Override
	public Addressable getHook() {
		return (Addressable)getStatement().getNode();
	}
	
	@Override
	public List<Addressable> getModifiedNodeIds() {
		// The node must be Addressable, or this cast throws a ClassCastException.
		return Arrays.asList( (Addressable)getStatement().getNode());
	}
	
	@Override
	public List<Object> getNewNodes() {
		return NxUtils.emptyNodeList();
	}

	public ManagedRemoveFromNetworkStatement(RemoveNodeFromNetworkStatement statement) {
		super(statement);
	}

	@Override
	public ValidationMessage isPossible( Network inNetwork ) {
		
		// The check statement's result is unboxed, so it must yield a non-null Boolean.
		if ( !inNetwork.processStatement( ForNetwork.check().ifNode(getStatement().getNode()).isDefined() )) {
			
			// A missing node is the only failure this statement reports.
			return ValidationMessages.nodeNotDefined();
			
			
		}
		
		return ValidationMessages.possible();
	}

	@Override
	public ModifyingStatement defineDo( RemoveNodeFromNetworkStatement statement) {

		// Rejects a node that cannot be addressed before it is converted.
		Preconditions.checkArgument( NxExt.isAddressable( statement.getNode() ));
		// The removal is built with nodeWithoutParent, so it targets the network rather than a
		// parent connection.
		return ForManagedNetwork.remove().nodeWithoutParent( NxExt.asAddressable( statement.getNode()) ).fromNetwork();
	}


	@Override
	public ModifyingStatement defineUndo(RemoveNodeFromNetworkStatement forStatement) {
		Preconditions.checkArgument( NxExt.isAddressable( forStatement.getNode() ));
		// The undo puts the node back into the network under the same address.
		return ForManagedNetwork.put().node(  NxExt.asAddressable( forStatement.getNode()) );
	}
	
	@Deprecated
	private ManagedRemoveFromNetworkStatement() {}

}
