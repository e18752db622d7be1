/*
 * Keyword token that starts each config line of a specification.
 */
package dk.au.cs.java.compiler.ifdef.node;

public final class TConfig extends Token {
	public TConfig(int line, int pos) {
		super("config", line, pos);
	}
}
