/*
 * Token for '=', separating a config's name from its features.
 */
package dk.au.cs.java.compiler.ifdef.node;

public final class TAssign extends Token {
	public TAssign(int line, int pos) {
		super("=", line, pos);
	}
}
