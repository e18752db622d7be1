/*
 * Stand-in for the brics collection utilities, which no registry serves: only the factory
 * methods that this code calls, backed by java.util.
 */
package dk.brics.util.collection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CollectionUtil {

	public static <K, V> Map<K, V> newMap() {
		return new HashMap<K, V>();
	}

	/** A new map holding the entries of the given one. */
	public static <K, V> Map<K, V> newMap(Map<? extends K, ? extends V> map) {
		return new HashMap<K, V>(map);
	}

	public static <E> Set<E> newSet() {
		return new HashSet<E>();
	}

	/** Iterates in insertion order. */
	public static <K, V> Map<K, V> newInsertOrderMap() {
		return new LinkedHashMap<K, V>();
	}

	/** Iterates in insertion order. */
	public static <E> Set<E> newInsertOrderSet() {
		return new LinkedHashSet<E>();
	}

	/** Iterates in the same order on every run: insertion order. */
	public static <E> Set<E> newDeterministicSet() {
		return new LinkedHashSet<E>();
	}
}
