/*
 * Wraps a RemoveStatement that detaches one child node from one parent, so that the managed
 * network can check it, run it and reverse it. isPossible runs its checks in a fixed order: the
 * parent exists, then the child exists, then the connection exists, and finally a primary-parent
 * rule. defineDo rebuilds the removal as a managed statement over addressable nodes, and
 * defineUndo appends the child back under the same parent. Both endpoints are reported as
 * modified, the parent serves as the hook, and no new nodes are created.
 */
package nx.persistence.statements.v01;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nx.core.Addressable;
import nx.core.ForNetwork;
import nx.core.Network;
import nx.core.Nx;
import nx.core.NxExt;
import nx.core.statements.v01.RemoveStatement;
import nx.core.utils.NxUtils;
import nx.persistence.ForManagedNetwork;
import nx.persistence.ModifyingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

public class ManagedRemoveConnectionStatement extends ManagedModifiyingStatement<RemoveStatement> {

	private static final long serialVersionUID = 1L;

	@Override
	public List<Addressable> getModifiedNodeIds() {
		// Returns the parent first and the removed child second, as a fixed-size list.
		return Arrays.asList( getStatement().getFromNode(), getStatement().getWhichNode());
	}
	
	@Override
	public List<Object> getNewNodes() {
		// A removal creates no nodes.
		return NxUtils.emptyNodeList();
	}
	
	@Override
	public Addressable getHook() {
		return getStatement().getFromNode();
	}

	public ManagedRemoveConnectionStatement(RemoveStatement statement) {
		super(statement);
	}

	public ManagedRemoveConnectionStatement(Addressable fromNode,
			Addressable whichNode) {
		// Builds the wrapped statement from the two nodes: the child is passed as given, while the
		// parent is first passed through Nx.reference.
		super(ForNetwork.remove().node(whichNode).fromNode(Nx.reference(fromNode)));
	}

	@Override
	public ValidationMessage isPossible(Network inNetwork) 
	{
		// Each check returns on its first failure, so if both nodes are missing, only the missing
		// parent is reported.
		if ( !Nx.test().ifNode( getStatement().getFromNode() ).isDefined().in( inNetwork ) ) return ValidationMessages.originatingNodeNotDefined();
		
		if ( !Nx.test().ifNode( getStatement().getWhichNode() ).isDefined().in( inNetwork ) ) return ValidationMessages.targetNodeNotDefined();
		
		// The connection is tested only after both nodes are known to exist.
		if ( !Nx.test().ifNode( getStatement().getFromNode() ).hasChild( getStatement().getWhichNode() ).in( inNetwork ) ) return ValidationMessages.connectionNotDefined();

		// handle primary parent
		String fromNodeUri = Nx.get().uriOf( getStatement().getFromNode()).in(inNetwork);
		String removeNodeUri = Nx.get().uriOf( getStatement().getWhichNode()).in(inNetwork); 
		
		// The child's own children block the removal only when this parent equals the primary
		// parent that NxUtils derives from the child's URI; detaching from any other parent skips
		// the check.
		if ( NxUtils.getPrimaryParent( removeNodeUri ).equals( fromNodeUri ) ) {
			List<String> childrenOfNodeToBeRemoved = Nx.getChildrenReferences().ofNode( getStatement().getWhichNode()).in(inNetwork);
			if ( childrenOfNodeToBeRemoved.size() > 0 ) {
				// Passes a new ArrayList copy of the child references to the message.
				return ValidationMessages.nodeToBeRemovedHasChildren( new ArrayList<String>(childrenOfNodeToBeRemoved));
			}
		}
		
		return ValidationMessages.possible();
		
	}

	@Override
	public ModifyingStatement defineDo(RemoveStatement statement) {
		// These asserts run only with assertions enabled; asAddressable then converts both nodes
		// for the managed statement.
		assert NxExt.isAddressable( statement.getWhichNode());
		assert NxExt.isAddressable( statement.getFromNode());
		return ForManagedNetwork.remove().
				node( NxExt.asAddressable( statement.getWhichNode())).
				fromNode((NxExt.asAddressable( statement.getFromNode())));
	}

	@Override
	public ModifyingStatement defineUndo(RemoveStatement forStatement) {
		assert NxExt.isAddressable( forStatement.getFromNode());
		assert NxExt.isAddressable( forStatement.getFromNode());
		// The undo reverses the removal by appending the child under the parent; only the parent
		// is converted with asAddressable.
		return ForManagedNetwork.append().node( forStatement.getWhichNode()).to( 
				NxExt.asAddressable(forStatement.getFromNode()));
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Produces text such as "[class ...ManagedRemoveConnectionStatement: Remove <child> from
		// <parent>]", because appending getClass() adds the "class " prefix.
		sb.append("[").append(this.getClass())
		.append(": Remove <").append(this.getStatement().getWhichNode()).append(">")
		.append(" from <").append(this.getStatement().getFromNode()).append(">]");
		return sb.toString();
	};
	
	@Deprecated
	public ManagedRemoveConnectionStatement() {}

}
