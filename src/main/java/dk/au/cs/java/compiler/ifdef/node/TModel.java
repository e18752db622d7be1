/*
 * Keyword token that introduces the optional model expression.
 */
package dk.au.cs.java.compiler.ifdef.node;

public final class TModel extends Token {
	public TModel(int line, int pos) {
		super("model", line, pos);
	}
}
