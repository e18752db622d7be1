package dk.au.cs.java.compiler.phases;

import dk.au.cs.java.compiler.analysis.DepthFirstAdapter;

/**
 * The base of a compiler phase: a walk over the program tree, run as program.apply(phase).
 */
public abstract class AbstractPhase extends DepthFirstAdapter {
}
