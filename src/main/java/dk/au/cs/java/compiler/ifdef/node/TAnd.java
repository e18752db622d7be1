/*
 * Token for '&', conjunction in the feature model.
 */
package dk.au.cs.java.compiler.ifdef.node;

public final class TAnd extends Token {
	public TAnd(int line, int pos) {
		super("&", line, pos);
	}
}
