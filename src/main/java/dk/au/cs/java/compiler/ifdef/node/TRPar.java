/*
 * Token for ')', which closes a group opened by '('.
 */
package dk.au.cs.java.compiler.ifdef.node;

public final class TRPar extends Token {
	public TRPar(int line, int pos) {
		super(")", line, pos);
	}
}
