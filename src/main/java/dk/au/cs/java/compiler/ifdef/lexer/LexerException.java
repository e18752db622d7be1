package dk.au.cs.java.compiler.ifdef.lexer;

/**
 * A character that starts no token, at the given line and position.
 */
public class LexerException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int line;
	private final int pos;

	public LexerException(String message, int line, int pos) {
		super(message);
		this.line = line;
		this.pos = pos;
	}

	public int getLine() {
		return this.line;
	}

	public int getPos() {
		return this.pos;
	}
}
