package dk.au.cs.java.compiler.ifdef.node;

import dk.au.cs.java.compiler.ifdef.analysis.Answer;

/**
 * An expression of the feature model.
 */
public abstract class PExp extends Node {
	/** Calls the answer's case method for this node's kind and returns its result. */
	public abstract <A> A apply(Answer<A> answer);
}
