package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Answer;

/**
 * The condition of an #ifdef.
 */
public abstract class PIfdefExp extends Node {
	/** Calls the answer's case method for this node's kind and returns its result. */
	public abstract <A> A apply(Answer<A> answer);
}
