/*
 * An Addressable that carries only a URI. Equality and hashing use that URI alone, so references
 * built separately for "root" are equal. toString prints the URI unquoted, as in
 * Nx.reference(root).
 */
package nx.core.nodes.v01;

import java.io.Serializable;

import nx.core.Addressable;

/**
 * A node known by its URI only.
 */
public class Reference<GNode> implements Addressable, Serializable {

	private static final long serialVersionUID = 1L;

	private String uri;

	public Reference(String uri) {
		this.uri = uri;
	}

	@Override
	public String getURI() {
		return uri;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null URI hashes as 0, so it matches the null case in equals.
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Reference<?> other = (Reference<?>) obj;
		if (uri == null) {
			if (other.uri != null)
				return false;
		} else if (!uri.equals(other.uri))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Nx.reference(" + uri + ")";
	}

}
