package dk.au.cs.java.compiler.ifdef.lexer;

import dk.au.cs.java.compiler.ifdef.node.EOF;
import dk.au.cs.java.compiler.ifdef.node.TAnd;
import dk.au.cs.java.compiler.ifdef.node.TAssign;
import dk.au.cs.java.compiler.ifdef.node.TConfig;
import dk.au.cs.java.compiler.ifdef.node.TFeatures;
import dk.au.cs.java.compiler.ifdef.node.TId;
import dk.au.cs.java.compiler.ifdef.node.TLPar;
import dk.au.cs.java.compiler.ifdef.node.TModel;
import dk.au.cs.java.compiler.ifdef.node.TNot;
import dk.au.cs.java.compiler.ifdef.node.TOr;
import dk.au.cs.java.compiler.ifdef.node.TRPar;
import dk.au.cs.java.compiler.ifdef.node.TSemicolon;
import dk.au.cs.java.compiler.ifdef.node.Token;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;

/**
 * Splits a feature specification into tokens. White space between tokens is skipped; a name
 * is letters, digits and '_', not starting with a digit, and the names features, model and
 * config are keywords.
 */
public class Lexer {
	private final PushbackReader in;
	private int line = 1;
	private int pos = 1;

	public Lexer(InputStream in) {
		this.in = new PushbackReader(new InputStreamReader(in), 1);
	}

	/**
	 * Returns the next token, and EOF at the end of the input.
	 */
	public Token next() throws LexerException, IOException {
		while (peek() == ' ' || peek() == '\t' || peek() == '\r' || peek() == '\n') {
			advance();
		}
		int line = this.line;
		int pos = this.pos;
		int c = peek();
		if (c == -1) {
			return new EOF(line, pos);
		}
		if (isLetter(c)) {
			StringBuilder text = new StringBuilder();
			while (isLetter(peek()) || (peek() >= '0' && peek() <= '9')) {
				text.append((char) advance());
			}
			switch (text.toString()) {
			case "features":
				return new TFeatures(line, pos);
			case "model":
				return new TModel(line, pos);
			case "config":
				return new TConfig(line, pos);
			default:
				return new TId(text.toString(), line, pos);
			}
		}
		advance();
		switch (c) {
		case ';':
			return new TSemicolon(line, pos);
		case '=':
			return new TAssign(line, pos);
		case '!':
			return new TNot(line, pos);
		case '&':
			return new TAnd(line, pos);
		case '|':
			return new TOr(line, pos);
		case '(':
			return new TLPar(line, pos);
		case ')':
			return new TRPar(line, pos);
		default:
			throw new LexerException("[" + line + "," + pos + "] Unknown token: " + (char) c, line, pos);
		}
	}

	private static boolean isLetter(int c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_';
	}

	private int peek() throws IOException {
		int c = in.read();
		if (c != -1) {
			in.unread(c);
		}
		return c;
	}

	/** Consumes one character and moves the line and position past it. */
	private int advance() throws IOException {
		int c = in.read();
		if (c == '\n') {
			line++;
			pos = 1;
		} else {
			pos++;
		}
		return c;
	}
}
