/*
 * Name token whose text is the name read from the input.
 */
package dk.au.cs.java.compiler.ifdef.node;

public final class TId extends Token {
	public TId(String text, int line, int pos) {
		super(text, line, pos);
	}
}
