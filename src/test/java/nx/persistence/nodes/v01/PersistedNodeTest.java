/*
 * Checks PersistedNode, which stores a node together with its connection URIs, writing those that
 * lie below a given prefix in short relative form and restoring them on read.
 */
package nx.persistence.nodes.v01;

import static java.util.Arrays.asList;
import static nx.TestNode.roundTrip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import nx.TestNode;

public class PersistedNodeTest {

	@Test
	public void urisBelowTheParentAreCompressedAndRestored() {
		// The prefix "a/b/" becomes "./", so "a/b/c" is stored as "./c"; "x/y" lies outside the
		// prefix and is kept unchanged both ways.
		assertEquals("./c", PersistedNode.compressUri("a/b/", "a/b/c"));
		assertEquals("a/b/c", PersistedNode.uncompressUri("a/b/", "./c"));
		assertEquals("x/y", PersistedNode.compressUri("a/b/", "x/y"));
		assertEquals("x/y", PersistedNode.uncompressUri("a/b/", "x/y"));
	}

	@Test
	public void emptyConnectionsAreStoredAsNull() {
		// An empty connection list is stored as a null field, yet the getter returns an empty
		// list.
		PersistedNode node = new PersistedNode("value", Collections.<String> emptyList());
		assertNull(node.connections);
		assertTrue(node.getConnections().isEmpty());
	}

	@Test
	public void aNodeComesBackFromSerializationWithItsConnections() throws Exception {
		TestNode node = new TestNode("a/", "content");
		// With the node URI "a/" as prefix, "a/b" is stored as "./b" and "x/y" unchanged;
		// getConnections restores the full URIs.
		PersistedNode persisted = roundTrip(new PersistedNode(node, asList("a/b", "x/y")));
		assertEquals(asList("./b", "x/y"), persisted.connections);
		assertEquals(node, persisted.getNode());
		assertEquals(asList("a/b", "x/y"), persisted.getConnections());
	}

}
