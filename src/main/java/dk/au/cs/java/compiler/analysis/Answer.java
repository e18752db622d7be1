package dk.au.cs.java.compiler.analysis;

import dk.au.cs.java.compiler.node.AAndIfdefExp;
import dk.au.cs.java.compiler.node.AIdIfdefExp;
import dk.au.cs.java.compiler.node.ANotIfdefExp;
import dk.au.cs.java.compiler.node.AOrIfdefExp;

/**
 * A visitor of #ifdef conditions that returns a value of type A for each node.
 */
public interface Answer<A> {
	A caseAIdIfdefExp(AIdIfdefExp node);

	A caseANotIfdefExp(ANotIfdefExp node);

	A caseAAndIfdefExp(AAndIfdefExp node);

	A caseAOrIfdefExp(AOrIfdefExp node);
}
