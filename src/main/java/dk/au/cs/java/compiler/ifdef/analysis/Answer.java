package dk.au.cs.java.compiler.ifdef.analysis;

import dk.au.cs.java.compiler.ifdef.node.AAndExp;
import dk.au.cs.java.compiler.ifdef.node.AIdExp;
import dk.au.cs.java.compiler.ifdef.node.ANotExp;
import dk.au.cs.java.compiler.ifdef.node.AOrExp;

/**
 * A visitor of feature model expressions that returns a value of type A for each node.
 */
public interface Answer<A> {
	A caseAIdExp(AIdExp node);

	A caseANotExp(ANotExp node);

	A caseAAndExp(AAndExp node);

	A caseAOrExp(AOrExp node);
}
