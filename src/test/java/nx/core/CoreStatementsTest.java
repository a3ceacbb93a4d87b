/*
 * Exercises the plain statements of an in-memory network: put, insert by index, removing a
 * connection, and replace with a node or with a tree. It also covers the append and replace
 * workers, serialization of statements, and the primary-parent rule for URIs. JUnit builds a fresh
 * instance for each test, so each test starts from an empty network. The helpers insert a node at
 * an index and read a node's children as a list of URIs.
 */
package nx.core;

import static java.util.Arrays.asList;
import static nx.TestNode.roundTrip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import nx.TestNode;
import nx.core.domain.Tree;
import nx.core.internal.InternalMemoryNetwork;
import nx.core.internal.internalnetworkworker.AppendWorker;
import nx.core.internal.internalnetworkworker.ReplaceWorker;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.core.utils.NxUtils;

public class CoreStatementsTest {

	private final InternalMemoryNetwork network = new InternalMemoryNetwork();
	private final Reference<Object> root = Nx.reference("root");

	private void insert(Object child, Object parent, int index) {
		network.processStatement(ForNetwork.insert().node(child).to(parent).atIndex(index));
	}

	private Object children(Object node) {
		return Nx.getChildrenReferences().ofNode(node).in(network);
	}

	@Test
	public void putsANodeOnce() {
		TestNode node = new TestNode("a", "content");
		// The first put returns a version whose do statement equals the put; putting the same node
		// again makes processStatement return null.
		assertEquals(ForNetwork.put().node(node), network.processStatement(ForNetwork.put().node(node)).getDoStatement());
		assertTrue(Nx.test().ifNode(Nx.reference("a")).isDefined().in(network));
		assertNull(network.processStatement(ForNetwork.put().node(node)));
	}

	@Test
	public void insertsInIndexOrderAndPlainValuesBelowTheirParent() {
		network.processStatement(ForNetwork.put().node(root));
		insert(Nx.reference("b"), root, 0);
		insert(Nx.reference("a"), root, 0);
		// A plain string is stored under an id below its parent, "root/0", and the version records
		// that reference rather than the string; after b at 0 and then a at 0, the children are
		// [a, b], and the value at 1 gives [a, root/0, b].
		Object version = network.processStatement(ForNetwork.insert().node("value").to(root).atIndex(1)).getDoStatement();

		assertEquals(asList("a", "root/0", "b"), children(root));
		assertEquals("value", network.getNode("root/0"));
		assertEquals(ForNetwork.insert().node(Nx.reference("root/0")).to(root).atIndex(1), version);
	}

	@Test(expected = IllegalStateException.class)
	public void insertIntoAMissingParentFails() {
		// root was never put, so inserting below it is expected to throw IllegalStateException.
		insert("value", root, 0);
	}

	@Test
	public void removesAConnection() {
		network.processStatement(ForNetwork.put().node(root));
		insert(Nx.reference("a"), root, 0);
		insert(Nx.reference("b"), root, 1);
		network.processStatement(ForNetwork.remove().node(Nx.reference("a")).fromNode(root));

		assertEquals(asList("b"), children(root));
		// Removing the connection leaves node a itself defined in the network.
		assertTrue(Nx.test().ifNode(Nx.reference("a")).isDefined().in(network));
	}

	@Test
	public void replacesANodeWithNewContentOrWithATreesRoot() {
		network.processStatement(ForNetwork.put().node(root));
		insert(new TestNode("a", "old"), root, 0);
		insert("child", Nx.reference("a"), 0);

		network.processStatement(ForNetwork.replace().theNode(Nx.reference("a")).withNode(new TestNode("a", "new")));
		assertEquals(new TestNode("a", "new"), network.getNode("a"));

		final TestNode treeRoot = new TestNode("t", "tree");
		// Replacing with a tree puts its root "t" in a's place under root and moves a's child,
		// which has the id "a/0", below t; a is then no longer defined.
		network.processStatement(ForNetwork.replace().theNode(Nx.reference("a")).withNode(new Tree<TestNode>() {
			@Override
			public TestNode getRootNode() {
				return treeRoot;
			}
		}));
		assertEquals(asList("t"), children(root));
		assertEquals(asList("a/0"), children(treeRoot));
		assertFalse(Nx.test().ifNode(Nx.reference("a")).isDefined().in(network));
	}

	@Test
	public void statementsComeBackFromSerialization() throws Exception {
		Object[] statements = { ForNetwork.insert().node("value").to(root).atIndex(2), ForNetwork.put().node(new TestNode("a", "content")),
				ForNetwork.remove().node(Nx.reference("a")).fromNode(root), ForNetwork.replace().theNode(root).withNode("value") };
		for (Object statement : statements) {
			assertEquals(statement, roundTrip(statement));
		}
		// A statement whose payload cannot be serialized still round-trips, but that payload comes
		// back null.
		assertNull(roundTrip(ForNetwork.put().node(new TestNode.Unserializable("u"))).getNode());
		assertNull(roundTrip(new ReplaceStatement(root, new Object())).getReplaceWith());
	}

	@Test
	public void appendWorkerAppendsAtTheEndAndTakesTheFirstFreeIdForPlainValues() {
		network.processStatement(ForNetwork.put().node(root));
		insert("first", root, 0);
		insert("second", root, 1);
		// "first" got root/0 and "second" got root/1; root/0 is now disconnected and removed,
		// which frees that id for the next plain value.
		network.processStatement(new RemoveStatement(root, Nx.reference("root/0")));
		network.processStatement(new RemoveNodeFromNetworkStatement(Nx.reference("root/0")));

		// AppendWorker returns the reference it created, reusing the free id root/0 but placing it
		// last, so the children are [root/1, root/0]; for a missing parent it returns null.
		assertEquals(Nx.reference("root/0"), new AppendWorker<Object>(root, "third", null).now(network));
		assertEquals(asList("root/1", "root/0"), children(root));
		assertNull(new AppendWorker<Object>(Nx.reference("missing"), "value", null).now(network));
	}

	@Test
	public void replaceWorkerKeepsPositionAndChildren() {
		network.processStatement(ForNetwork.put().node(root));
		insert(Nx.reference("a"), root, 0);
		insert(Nx.reference("b"), root, 1);
		insert(Nx.reference("c"), root, 2);
		insert("child", Nx.reference("b"), 0);

		// ReplaceWorker returns true and x takes b's slot at index 1 along with b's child b/0; a
		// second call finds no b and returns false.
		assertTrue(new ReplaceWorker(Nx.reference("b"), Nx.reference("x")).now(network));
		assertEquals(asList("a", "x", "c"), children(root));
		assertEquals(asList("b/0"), children(Nx.reference("x")));
		assertFalse(new ReplaceWorker(Nx.reference("b"), Nx.reference("y")).now(network));
	}

	@Test
	public void primaryParentIsTheUriBeforeItsLastSlash() {
		// The primary parent is the URI up to its last slash, so "a/b/c" gives "a/b".
		assertEquals("a/b", NxUtils.getPrimaryParent("a/b/c"));
		assertEquals("", NxUtils.getPrimaryParent("a"));
	}

}
