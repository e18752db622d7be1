package dk.au.cs.java.compiler.ifdef.node;

/**
 * A token of a feature specification: its text and where it starts, lines and positions counted
 * from 1.
 */
public abstract class Token extends Node {
	private final String text;
	private final int line;
	private final int pos;

	protected Token(String text, int line, int pos) {
		this.text = text;
		this.line = line;
		this.pos = pos;
	}

	public String getText() {
		return this.text;
	}

	public int getLine() {
		return this.line;
	}

	public int getPos() {
		return this.pos;
	}
}
