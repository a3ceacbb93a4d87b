// Stand-in for the maker's utility library (mx.gwtutils), which no registry serves:
// only the members this library calls.
package mx.gwtutils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MxroGWTUtils {

	@SafeVarargs
	public static <T> List<T> asList(T... items) {
		return Arrays.asList(items);
	}

	/**
	 * Returns a reversed copy of the list; the list itself is left as it is.
	 */
	public static <T> List<T> flip(List<T> list) {
		List<T> flipped = new ArrayList<T>(list);
		Collections.reverse(flipped);
		return flipped;
	}

}
