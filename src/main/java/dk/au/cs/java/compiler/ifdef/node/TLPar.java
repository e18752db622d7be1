/*
 * Token for '(', which opens a grouped model expression.
 */
package dk.au.cs.java.compiler.ifdef.node;

public final class TLPar extends Token {
	public TLPar(int line, int pos) {
		super("(", line, pos);
	}
}
