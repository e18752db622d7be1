/*
 * Token for '|', disjunction, the loosest-binding model operator.
 */
package dk.au.cs.java.compiler.ifdef.node;

public final class TOr extends Token {
	public TOr(int line, int pos) {
		super("|", line, pos);
	}
}
