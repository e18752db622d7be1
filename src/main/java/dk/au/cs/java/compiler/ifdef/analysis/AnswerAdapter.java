/*
 * Default visitor for feature model expressions: each case forwards to defaultNode. A subclass
 * such as IfDefCalculator overrides only the cases it answers, and every other kind yields null.
 */
package dk.au.cs.java.compiler.ifdef.analysis;

import dk.au.cs.java.compiler.ifdef.node.AAndExp;
import dk.au.cs.java.compiler.ifdef.node.AIdExp;
import dk.au.cs.java.compiler.ifdef.node.ANotExp;
import dk.au.cs.java.compiler.ifdef.node.AOrExp;
import dk.au.cs.java.compiler.ifdef.node.Node;

/**
 * Answers every case with defaultNode, which returns null.
 */
public class AnswerAdapter<A> implements Answer<A> {

	public A defaultNode(Node node) {
		return null;
	}

	public A caseAIdExp(AIdExp node) {
		return defaultNode(node);
	}

	public A caseANotExp(ANotExp node) {
		return defaultNode(node);
	}

	public A caseAAndExp(AAndExp node) {
		return defaultNode(node);
	}

	public A caseAOrExp(AOrExp node) {
		return defaultNode(node);
	}
}
