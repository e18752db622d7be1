/*
 * Token for '!', negation, the tightest-binding model operator.
 */
package dk.au.cs.java.compiler.ifdef.node;

public final class TNot extends Token {
	public TNot(int line, int pos) {
		super("!", line, pos);
	}
}
