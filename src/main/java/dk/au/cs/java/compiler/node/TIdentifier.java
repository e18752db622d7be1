/*
 * An identifier token; Token keeps its text, line and position, and apply dispatches to
 * caseTIdentifier.
 */
package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Analysis;

public final class TIdentifier extends Token {
	public TIdentifier(String text, int line, int pos) {
		super(text, line, pos);
	}

	@Override
	public void apply(Analysis sw) {
		sw.caseTIdentifier(this);
	}
}
