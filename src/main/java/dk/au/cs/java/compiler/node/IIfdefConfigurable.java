package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.ifdef.IfDefVarSet;

/**
 * A node that exists only under some feature assignments: the set of those assignments.
 */
public interface IIfdefConfigurable {
	IfDefVarSet getVarSet();

	void setVarSet(IfDefVarSet varSet);
}
