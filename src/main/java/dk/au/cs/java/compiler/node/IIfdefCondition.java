package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.ifdef.IfDefVarSet;

/**
 * An #ifdef node: its condition and the feature set under which the condition holds.
 */
public interface IIfdefCondition {
	PIfdefExp getExp();

	IfDefVarSet getOnTrueSet();

	void setOnTrueSet(IfDefVarSet onTrueSet);
}
