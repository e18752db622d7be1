/*
 * Maps each value to the var set under which it applies, and looks values up by var set
 * intersection. The var sets of different values are meant to be pairwise disjoint. put re-checks
 * this through an assert, so the check runs only when assertions are enabled. Putting a value
 * already present widens its set with a union.
 */
package dk.au.cs.java.compiler.ifdef;

import dk.au.cs.java.compiler.Errors;
import dk.au.cs.java.compiler.node.Token;
import dk.brics.util.collection.CollectionUtil;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class IfDefMap<V> {
	private Map<V, IfDefVarSet> map = CollectionUtil.newMap();
	
	/**
	 * Walks the sets while keeping their union: a set meeting the union so far overlaps an earlier
	 * one, e.g. A then A or B fails.
	 */
	private boolean checkInvariant() {
		IfDefVarSet accumSet = IfDefVarSet.getEmptySet();
		for (IfDefVarSet varSet : map.values()) {
			if (accumSet.intersects(varSet))
				return false;
			accumSet = accumSet.or(varSet);
		}
		return true;
	}
	
	public void put(IfDefVarSet varSet, V value) {
		if (map.containsKey(value)) {
			// A value already present keeps one entry whose set is the union of old and new.
			map.put(value, map.get(value).or(varSet));
		} else {
			map.put(value, varSet);
		}
		assert checkInvariant();

	}
	
	/**
	 * Succeeds only when exactly one value applies; no match or several matches are reported as
	 * internal compiler errors, and null is returned if that report returns.
	 */
	public V get(Token token, IfDefVarSet varSet, String type) {
		final Set<V> set = get(varSet);
		if (set.isEmpty()) {
			Errors.internalCompilerError(token, "No "+type+" found for feature set: " + varSet);
		} else if (set.size() > 1) {
			Errors.internalCompilerError(token, "Ambiguous "+type+" for feature set: " + varSet);
		} else {
			return set.iterator().next();
		}
		return null;
	}

	public Set<V> get(IfDefVarSet varSet) {
		final Set<V> values = CollectionUtil.newSet();
		// Collects every value whose set overlaps the query at all, so a query spanning two
		// values' sets returns both.
		for (Map.Entry<V, IfDefVarSet> entry : map.entrySet()) {
			if (entry.getValue().intersects(varSet))
				values.add(entry.getKey());
		}
		return values;
	}

	/**
	 * These return live views of the backing map, not copies.
	 */
	public Collection<? extends IfDefVarSet> getVarSets() {
		return map.values();
	}

	public Collection<? extends V> values() {
		return map.keySet();
	}

}
