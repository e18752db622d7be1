/*
 * End-of-input token with empty text, placed where the input ran out.
 */
package dk.au.cs.java.compiler.ifdef.node;

public final class EOF extends Token {
	public EOF(int line, int pos) {
		super("", line, pos);
	}
}
