/*
 * Keyword token that must open every specification, before the feature names.
 */
package dk.au.cs.java.compiler.ifdef.node;

public final class TFeatures extends Token {
	public TFeatures(int line, int pos) {
		super("features", line, pos);
	}
}
