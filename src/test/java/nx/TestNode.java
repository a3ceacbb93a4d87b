/*
 * Gives the tests a node that is addressed by its URI and compared by both URI and content, an
 * Addressable that Java serialization cannot write, and a round trip through serialization. The
 * tests use this round trip to check that statements and persisted nodes come back equal.
 */
package nx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import nx.core.Addressable;

/**
 * A node with a URI and content, equal by both; and the helpers the tests share.
 */
public class TestNode implements Addressable, Serializable {

	private static final long serialVersionUID = 1L;

	public final String uri;
	public final String content;

	public TestNode(String uri, String content) {
		this.uri = uri;
		this.content = content;
	}

	@Override
	public String getURI() {
		return uri;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality needs both uri and content to match, while hashCode uses uri alone, which stays
		// consistent because equal nodes share a uri; TestNode("a", "old") and TestNode("a",
		// "new") hash alike but are not equal.
		return obj instanceof TestNode && uri.equals(((TestNode) obj).uri) && content.equals(((TestNode) obj).content);
	}

	@Override
	public int hashCode() {
		return uri.hashCode();
	}

	@Override
	public String toString() {
		return uri + "=" + content;
	}

	/** An Addressable that is not Serializable. */
	public static class Unserializable implements Addressable {
		private final String uri;

		public Unserializable(String uri) {
			this.uri = uri;
		}

		@Override
		public String getURI() {
			return uri;
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T roundTrip(T object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		// Closing the ObjectOutputStream flushes its buffered data into the byte array before
		// toByteArray is read.
		out.close();
		return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

}
