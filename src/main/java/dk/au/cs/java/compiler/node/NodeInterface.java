package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Analysis;

/**
 * A node of the program tree that a visitor can walk.
 */
public interface NodeInterface {
	/** Calls the analysis' case method for this node's kind. */
	void apply(Analysis sw);
}
