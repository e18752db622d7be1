/*
 * Keeps, for each value, the IfDefVarSet of configurations under which that value appears, so
 * `put` merges every set given for the same value into one set. `getMap` and `entrySet` then
 * present this inverted store the other way round, keyed by set.
 */
package dk.au.cs.java.compiler.ifdef;

import dk.brics.util.collection.CollectionUtil;

import java.util.Iterator;
import java.util.Map;

public class InverseMap<V> implements IfDefVarSetMap<V> {
    private final Map<V, IfDefVarSet> map = CollectionUtil.newMap();

    public InverseMap() {
    }

    /**
     * The assertion expects no two keys of the given map to share a value, since each value can
     * hold only one set.
     */
    public InverseMap(Map<IfDefVarSet, V> map) {
        for (Map.Entry<IfDefVarSet, V> entry : map.entrySet()) {
            assert (!this.map.containsKey(entry.getValue()));
            this.map.put(entry.getValue(), entry.getKey());
        }
    }

    public void put(IfDefVarSet varSet, V variable) {
        IfDefVarSet currentSet = map.get(variable);
        // A value seen for the first time keeps the given set. Later sets are joined by `or`, so
        // putting v under A and then under B leaves A | B.
        if (currentSet == null) {
            map.put(variable, varSet);
        } else {
            currentSet = currentSet.or(varSet);
            map.put(variable, currentSet);
        }
    }

    /**
     * Builds a new map on each call. If two values hold equal sets, only one of them survives
     * under that key.
     */
    public Map<IfDefVarSet, V> getMap() {
        Map<IfDefVarSet, V> result = CollectionUtil.newMap();
        for (Map.Entry<V, IfDefVarSet> entry : map.entrySet()) {
            result.put(entry.getValue(), entry.getKey());
        }
        return result;
    }

    public Iterable<Map.Entry<IfDefVarSet, V>> entrySet() {
        return new Iterable<Map.Entry<IfDefVarSet, V>>() {
            public Iterator<Map.Entry<IfDefVarSet, V>> iterator() {
                return new Iterator<Map.Entry<IfDefVarSet, V>>() {
                    Iterator<Map.Entry<V, IfDefVarSet>> iterator = map.entrySet()
                            .iterator();

                    public boolean hasNext() {
                        return iterator.hasNext();
                    }

                    public Map.Entry<IfDefVarSet, V> next() {
                        final Map.Entry<V, IfDefVarSet> entry = iterator.next();

                        // Each entry swaps the stored key and value. `setValue` is refused, while
                        // `remove` acts on the underlying map.
                        return new Map.Entry<IfDefVarSet, V>() {
                            public IfDefVarSet getKey() {
                                return entry.getValue();
                            }

                            public V getValue() {
                                return entry.getKey();
                            }

                            public V setValue(V value) {
                                throw new UnsupportedOperationException();
                            }
                        };
                    }

                    public void remove() {
                        iterator.remove();
                    }
                };
            }
        };
    }

    public String toString() {
        return map.toString();
    }

}
