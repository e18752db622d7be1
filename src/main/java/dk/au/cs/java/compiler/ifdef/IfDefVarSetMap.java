package dk.au.cs.java.compiler.ifdef;

import java.util.Map;

/** A simple map that hold values associated with IfDef variable sets */
public interface IfDefVarSetMap<V> {

    /** Put a variable under the key */
    public void put(IfDefVarSet varSet, V variable);

    /** Get the default map */
    public Map<IfDefVarSet, V> getMap();

    /** Entry set - an iterable over the entries */
    public Iterable<Map.Entry<IfDefVarSet, V>> entrySet();

}
