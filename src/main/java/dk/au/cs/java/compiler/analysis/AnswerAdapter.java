/*
 * Gives each case of the #ifdef condition visitor a default that forwards to defaultNode. A
 * subclass overrides only the cases it needs, and any kind it leaves alone yields null to the
 * caller.
 */
package dk.au.cs.java.compiler.analysis;

import dk.au.cs.java.compiler.node.AAndIfdefExp;
import dk.au.cs.java.compiler.node.AIdIfdefExp;
import dk.au.cs.java.compiler.node.ANotIfdefExp;
import dk.au.cs.java.compiler.node.AOrIfdefExp;
import dk.au.cs.java.compiler.node.Node;

/**
 * Answers every case with defaultNode, which returns null.
 */
public class AnswerAdapter<A> implements Answer<A> {

	/**
	 * Overriding this one method changes the answer for every case the subclass does not override
	 * itself.
	 */
	public A defaultNode(Node node) {
		return null;
	}

	public A caseAIdIfdefExp(AIdIfdefExp node) {
		return defaultNode(node);
	}

	public A caseANotIfdefExp(ANotIfdefExp node) {
		return defaultNode(node);
	}

	public A caseAAndIfdefExp(AAndIfdefExp node) {
		return defaultNode(node);
	}

	public A caseAOrIfdefExp(AOrIfdefExp node) {
		return defaultNode(node);
	}
}
