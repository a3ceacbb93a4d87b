/*
 * Exercises managed statements, which check themselves against a network through isPossible and,
 * when processed, give an undoable version whose undo statement reverses them. The run helper
 * requires a statement to pass validation before it is processed. The tests then check children
 * lists and defined nodes, the type and text of each rejection message, and the hook, modified ids
 * and new nodes each statement reports. They also check serialization round trips.
 */
package nx.persistence;

import static java.util.Arrays.asList;
import static nx.TestNode.roundTrip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import nx.TestNode;
import nx.core.Addressable;
import nx.core.ForNetwork;
import nx.core.Nx;
import nx.core.domain.Tree;
import nx.core.internal.InternalMemoryNetwork;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.LeaveUnchangedStatement;
import nx.persistence.statements.v01.ManagedInsertStatement;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;
import nx.persistence.statements.v01.ManagedReplaceStatement;
import nx.persistence.statements.v01.ManagedRetrievingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.persistence.validationmessages.v01.ConnectionAlreadyDefined;
import nx.persistence.validationmessages.v01.ConnectionNotDefined;
import nx.persistence.validationmessages.v01.NodeAlreadyDefined;
import nx.persistence.validationmessages.v01.NodeNotDefined;
import nx.persistence.validationmessages.v01.NodeToBeRemovedHasChildren;
import nx.persistence.validationmessages.v01.NodeToBeReplacedNotDefined;
import nx.persistence.validationmessages.v01.OriginatingNodeNotDefined;
import nx.persistence.validationmessages.v01.TargetNodeNotDefined;

public class ManagedStatementsTest {

	private final InternalMemoryNetwork network = new InternalMemoryNetwork();
	private final Reference<Object> root = Nx.reference("root");

	/** Validates the statement, runs it and gives back its version. */
	private UndoableVersion run(ModifyingStatement statement) {
		// Any statement passed here must validate as possible, otherwise the test fails before the
		// network is touched.
		assertEquals(ValidationMessages.possible(), statement.isPossible(network));
		return network.processStatement(statement);
	}

	private Object children(Object node) {
		return Nx.getChildrenReferences().ofNode(node).in(network);
	}

	private boolean defined(Object node) {
		return Nx.test().ifNode(node).isDefined().in(network);
	}

	@Test
	public void putIsDoneUndoneAndRejectedTwice() {
		ModifyingStatement put = ForManagedNetwork.put().node(root);
		UndoableVersion version = run(put);
		assertEquals(put, version.getDoStatement());

		// A second check of the same put yields NodeAlreadyDefined, whose text names the node.
		ValidationMessage message = put.isPossible(network);
		assertTrue(message instanceof NodeAlreadyDefined);
		assertTrue(message.asMessage(put).contains(root.toString()));

		network.processStatement(version.getUndoStatement());
		assertFalse(defined(root));
	}

	@Test
	public void appendIsDoneAndUndoneForNodesAndPlainValues() {
		run(ForManagedNetwork.put().node(root));
		UndoableVersion node = run(ForManagedNetwork.append().node(Nx.reference("a")).to(root));
		// A plain value gets an id below its parent, independent of its position: a sits at index
		// 0 with its own id, while the value becomes "root/0", giving [a, root/0].
		UndoableVersion value = run(ForManagedNetwork.append().node("value").to(root));
		assertEquals(asList("a", "root/0"), children(root));

		// The undo statements run in reverse order of the appends.
		network.processStatement(value.getUndoStatement());
		network.processStatement(node.getUndoStatement());
		assertEquals(Collections.emptyList(), children(root));
	}

	@Test
	public void appendIsRejectedForAMissingParentOrAKnownConnection() {
		ModifyingStatement toMissing = ForManagedNetwork.append().node("value").to(root);
		// Appending to a parent that is not defined is reported as an unavailable target, and the
		// message begins "Cannot append [value]".
		assertTrue(ValidationMessages.isNodeToBeAppendedToUnavailable(toMissing.isPossible(network)));
		assertTrue(toMissing.isPossible(network).asMessage(toMissing).contains("Cannot append [value]"));

		run(ForManagedNetwork.put().node(root));
		run(ForManagedNetwork.append().node(Nx.reference("a")).to(root));
		ModifyingStatement again = ForManagedNetwork.append().node(Nx.reference("a")).to(root);
		// Appending the same reference twice is rejected as ConnectionAlreadyDefined, while
		// appending the same plain value again is possible because each plain value receives a
		// fresh id.
		assertTrue(again.isPossible(network) instanceof ConnectionAlreadyDefined);
		assertEquals(ValidationMessages.possible(), ForManagedNetwork.append().node("value").to(root).isPossible(network));
	}

	@Test
	public void insertLandsAtItsIndexAndIsUndone() {
		ModifyingStatement toMissing = new ManagedInsertStatement(ForNetwork.insert().node("value").to(root).atIndex(0));
		// Even for a missing parent, the insert's message names the requested position.
		assertTrue(toMissing.isPossible(network).asMessage(toMissing).contains("at position [0]"));

		run(ForManagedNetwork.put().node(root));
		run(ForManagedNetwork.append().node(Nx.reference("a")).to(root));
		// Inserting b at index 0 before the existing a gives [b, a].
		UndoableVersion version = run(new ManagedInsertStatement(ForNetwork.insert().node(Nx.reference("b")).to(root).atIndex(0)));
		assertEquals(asList("b", "a"), children(root));

		ModifyingStatement again = new ManagedInsertStatement(ForNetwork.insert().node(Nx.reference("b")).to(root).atIndex(1));
		// b is already a child, so inserting it again at index 1 is rejected and the message names
		// position 1.
		assertTrue(again.isPossible(network).asMessage(again).contains("at position [1]"));

		network.processStatement(version.getUndoStatement());
		assertEquals(asList("a"), children(root));
	}

	@Test
	public void removeConnectionIsDoneAndUndone() {
		run(ForManagedNetwork.put().node(root));
		run(ForManagedNetwork.append().node(Nx.reference("a")).to(root));
		run(ForManagedNetwork.append().node(Nx.reference("b")).to(root));

		UndoableVersion version = run(ForManagedNetwork.remove().node(Nx.reference("a")).fromNode(root));
		assertEquals(asList("b"), children(root));
		network.processStatement(version.getUndoStatement());
		// The undo reconnects a at the end, [b, a], rather than at its former index 0.
		assertEquals(asList("b", "a"), children(root));
	}

	@Test
	public void removeConnectionIsRejectedForMissingNodesAndConnections() {
		Reference<Object> a = Nx.reference("a");
		// Checks run in this order: originating node, then target node, then the connection; each
		// step supplies the missing piece so that the next message appears.
		assertTrue(ForManagedNetwork.remove().node(a).fromNode(root).isPossible(network) instanceof OriginatingNodeNotDefined);
		run(ForManagedNetwork.put().node(root));
		assertTrue(ForManagedNetwork.remove().node(a).fromNode(root).isPossible(network) instanceof TargetNodeNotDefined);
		run(ForManagedNetwork.put().node(a));
		assertTrue(ForManagedNetwork.remove().node(a).fromNode(root).isPossible(network) instanceof ConnectionNotDefined);
	}

	@Test
	public void aNodeWithChildrenIsCutOnlyFromParentsOtherThanItsPrimaryOne() {
		// "root/child" has root as its primary parent, because root is the text before its last
		// slash.
		Reference<Object> child = Nx.reference("root/child");
		Reference<Object> other = Nx.reference("other");
		run(ForManagedNetwork.put().node(root));
		run(ForManagedNetwork.put().node(other));
		run(ForManagedNetwork.append().node(child).to(root));
		run(ForManagedNetwork.append().node(child).to(other));
		run(ForManagedNetwork.append().node("grandchild").to(child));

		ModifyingStatement fromPrimary = ForManagedNetwork.remove().node(child).fromNode(root);
		// Cutting the child from its primary parent while it has children is rejected, and the
		// message names the grandchild's id "root/child/0"; cutting it from "other" still passes
		// validation.
		ValidationMessage message = fromPrimary.isPossible(network);
		assertTrue(message instanceof NodeToBeRemovedHasChildren);
		assertTrue(message.asMessage(fromPrimary).contains("[root/child/0]"));
		run(ForManagedNetwork.remove().node(child).fromNode(other));
	}

	@Test
	public void removeFromNetworkTakesTheNodeAndItsConnectionsAndIsUndone() {
		TestNode a = new TestNode("a", "content");
		run(ForManagedNetwork.put().node(root));
		run(ForManagedNetwork.append().node(a).to(root));
		ModifyingStatement remove = ForManagedNetwork.remove().nodeWithoutParent(Nx.reference("a")).fromNetwork();

		// Removing from the network also drops the connection from root; checking the same
		// statement again yields NodeNotDefined, and the undo restores the node with its content.
		UndoableVersion version = run(remove);
		assertFalse(defined(a));
		assertEquals(Collections.emptyList(), children(root));
		assertTrue(remove.isPossible(network) instanceof NodeNotDefined);

		network.processStatement(version.getUndoStatement());
		assertEquals(a, network.getNode("a"));
	}

	@Test
	public void replaceWithANodeOrATreeIsUndone() {
		TestNode a = new TestNode("a", "old");
		run(ForManagedNetwork.put().node(root));
		run(ForManagedNetwork.append().node(a).to(root));

		UndoableVersion withNode = run(ForManagedNetwork.replace().node(a).with(new TestNode("a", "new")));
		assertEquals(new TestNode("a", "new"), network.getNode("a"));
		network.processStatement(withNode.getUndoStatement());
		assertEquals(a, network.getNode("a"));

		// Replacing with a tree puts its root reference t in a's place, and the undo restores both
		// a's position and its content.
		UndoableVersion withTree = run(ForManagedNetwork.replace().node(a).with(new Tree<Reference<Object>>() {
			@Override
			public Reference<Object> getRootNode() {
				return Nx.reference("t");
			}
		}));
		assertEquals(asList("t"), children(root));
		network.processStatement(withTree.getUndoStatement());
		assertEquals(asList("a"), children(root));
		assertEquals(a, network.getNode("a"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void replaceIsRejectedForAMissingNodeAndHasNoUndoForAPlainValue() {
		ManagedReplaceStatement replace = ForManagedNetwork.replace().node(root).with("value");
		assertTrue(replace.isPossible(network) instanceof NodeToBeReplacedNotDefined);
		replace.defineUndo(ForNetwork.replace().theNode(root).withNode("value"));
	}

	@Test
	public void leaveUnchangedKeepsItsHook() {
		run(ForManagedNetwork.put().node(root));
		// Both the do and the undo statement keep the very same hook instance, and the statement
		// changes no children.
		UndoableVersion version = run(new ManagedLeaveUnchangedStatement(new LeaveUnchangedStatement(), root));
		assertSame(root, version.getDoStatement().getHook());
		assertSame(root, version.getUndoStatement().getHook());
		assertEquals(Collections.emptyList(), children(root));
	}

	@Test
	public void retrievingGivesTheQuerysAnswer() {
		run(ForManagedNetwork.put().node(root));
		run(ForManagedNetwork.append().node(Nx.reference("a")).to(root));
		// processStatement hands back the query's own answer, here a boolean about whether root
		// has child a.
		assertTrue(network.processStatement(new ManagedRetrievingStatement<>(root, ForNetwork.check().ifNode(root).hasChild(Nx.reference("a")))));
		assertFalse(network.processStatement(new ManagedRetrievingStatement<>(root, ForNetwork.check().ifNode(root).hasChild(root))));
	}

	@Test
	public void statementsReportTheirHookAndTheNodesTheyTouch() {
		Reference<Object> a = Nx.reference("a");
		// Append reports root as hook and modified id, and a as its new node; remove reports both
		// ends as modified and no new nodes.
		ModifyingStatement append = ForManagedNetwork.append().node(a).to(root);
		assertEquals(root, append.getHook());
		assertEquals(asList(root), append.getModifiedNodeIds());
		assertEquals(asList((Object) a), append.getNewNodes());

		ModifyingStatement remove = ForManagedNetwork.remove().node(a).fromNode(root);
		assertEquals(root, remove.getHook());
		assertEquals(asList((Addressable) root, a), remove.getModifiedNodeIds());
		assertEquals(Collections.emptyList(), remove.getNewNodes());

		// Put modifies nothing, replace modifies the replaced node and adds its substitute,
		// removal from the network modifies the removed node, and insert modifies its parent.
		ModifyingStatement put = ForManagedNetwork.put().node(a);
		assertEquals(Collections.emptyList(), put.getModifiedNodeIds());
		assertEquals(asList((Object) a), put.getNewNodes());

		ModifyingStatement replace = ForManagedNetwork.replace().node(a).with(root);
		assertEquals(asList((Addressable) a), replace.getModifiedNodeIds());
		assertEquals(asList((Object) root), replace.getNewNodes());

		assertEquals(asList((Addressable) a), ForManagedNetwork.remove().nodeWithoutParent(a).fromNetwork().getModifiedNodeIds());
		assertEquals(asList(root), new ManagedInsertStatement(ForNetwork.insert().node("value").to(root).atIndex(0)).getModifiedNodeIds());
	}

	@Test
	public void managedStatementsComeBackFromSerialization() throws Exception {
		Reference<Object> a = Nx.reference("a");
		// Every kind of managed statement must come back from serialization equal to itself.
		Object[] statements = { ForManagedNetwork.put().node(a), ForManagedNetwork.append().node("value").to(a),
				new ManagedInsertStatement(ForNetwork.insert().node(a).to(root).atIndex(1)), ForManagedNetwork.remove().node(a).fromNode(root),
				ForManagedNetwork.remove().nodeWithoutParent(a).fromNetwork(), ForManagedNetwork.replace().node(a).with(root),
				new ManagedLeaveUnchangedStatement(new LeaveUnchangedStatement(), a) };
		for (Object statement : statements) {
			assertEquals(statement, roundTrip(statement));
		}
	}

	@Test
	public void onlyThePossibleMessageIsPossible() {
		// An unclassified message returns its text unchanged, even for a null statement, and
		// counts as impossible; possible() is the message here that is not impossible.
		ValidationMessage unclassified = ValidationMessages.unclassified("text");
		assertEquals("text", unclassified.asMessage(null));
		assertTrue(ValidationMessages.isImpossible(unclassified));
		assertFalse(ValidationMessages.isImpossible(ValidationMessages.possible()));
	}

}
