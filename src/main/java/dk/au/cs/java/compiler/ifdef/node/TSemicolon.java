/*
 * Token for ';', which ends the features, model and config sections.
 */
package dk.au.cs.java.compiler.ifdef.node;

public final class TSemicolon extends Token {
	public TSemicolon(int line, int pos) {
		super(";", line, pos);
	}
}
