package dk.au.cs.java.compiler.ifdef.parser;

import dk.au.cs.java.compiler.ifdef.node.Token;

/**
 * A token that the grammar does not allow where it stands.
 */
public class ParserException extends Exception {
	private static final long serialVersionUID = 1L;

	private final Token token;

	public ParserException(Token token, String message) {
		super(message);
		this.token = token;
	}

	public Token getToken() {
		return this.token;
	}
}
