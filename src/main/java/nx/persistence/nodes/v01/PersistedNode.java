/*
 * Holds a serializable node together with the URIs of its connections, stored in a compressed form
 * relative to the node's own URI. Connections are compressed when set and expanded again when
 * read, both using the node's Addressable URI as the parent, so the node must be present and
 * Addressable before either happens. An empty connection list is stored as null and read back as a
 * shared unmodifiable empty list.
 */
package nx.persistence.nodes.v01;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nx.core.Addressable;

/**
 * Represents a node in a persistence context,instances of this class are
 * either saved to filesystem or send over back-end.
 * 
 * 
 */
public class PersistedNode implements Serializable
{

	private static final long serialVersionUID = 1L;
	/**
	 * the actual node
	 */
	public Serializable node;

	/**
	 * the ids of all connected nodes
	 */
	public List<String> connections;

	/**
	 * The node is assigned before setConnections because compressing the connections reads its
	 * URI; a null connection list is not accepted, since its size is read.
	 */
	public PersistedNode(Object node, List<String> connections)
	{
		super();
		this.node = (Serializable) node;
		setConnections(connections);
	}

	public Object getNode()
	{
		return node;
	}

	public void setNode(java.io.Serializable node)
	{
		this.node = node;
	}

	private final static List<String> EMPTY_STRING_LIST = Collections
			.unmodifiableList(new ArrayList<String>(0));

	public List<String> getConnections()
	{
		if (this.connections != null)
		{
			return uncompressUris(this.connections);
		}
		return EMPTY_STRING_LIST;
	}

	private List<String> uncompressUris(List<String> _connections)
	{
		String parentUri = ((Addressable) this.node).getURI();
		List<String> uncompressedConnections = new ArrayList<String>(
				_connections.size());
		for (String child : _connections)
		{
			uncompressedConnections.add(uncompressUri(parentUri, child));
		}
		return uncompressedConnections;
	}

	public static String uncompressUri(String parentUri, String child)
	{

		String uncompressed;
		if (child.startsWith("./"))
		{
			// prepend parent to child uri
			uncompressed = parentUri + child.substring(2);

		} else
		{
			uncompressed = child;
		}
		return uncompressed;
	}

	public static String compressUri(String parentUri, String child)
	{
		String compressedUri;
		if (child.startsWith(parentUri))
		{
			compressedUri = "./" + child.substring(parentUri.length());

		} else
		{
			compressedUri = child;
		}
		return compressedUri;
	}

	public void setConnections(List<String> connections)
	{
		if (connections.size() > 0)
		{
			this.connections = compressConnections(connections);
		} else
		{
			this.connections = null;
		}
	}

	private List<String> compressConnections(List<String> _connections)
	{
		List<String> compressedConnections = new ArrayList<String>(
				_connections.size());
		String parentUri = ((Addressable) this.node).getURI();
		for (String child : _connections)
		{
			compressedConnections.add(compressUri(parentUri, child));
		}
		return compressedConnections;
	}

	/**
	 * Use {@link PersistedNode#PersistedNode(Object, List)} instead
	 */
	@Deprecated
	public PersistedNode()
	{

	}

	@Override
	public String toString()
	{
		return "new (PersistedNode(" + this.node + ", " + this.connections
				+ ")";
	}
}
