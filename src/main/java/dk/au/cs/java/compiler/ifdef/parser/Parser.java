/*
 * Recursive-descent parser with one token of lookahead: the token field holds the next unconsumed
 * token, next advances it, and expect checks its kind before advancing. parse reads the sections
 * in a fixed order: features, then the optional model, then configs. exp, conjunction and negation
 * each handle one precedence level, and the binary levels loop to group to the left. An unexpected
 * token throws a ParserException that lists the kinds accepted at that point, and lexer failures
 * propagate unchanged.
 */
package dk.au.cs.java.compiler.ifdef.parser;

import dk.au.cs.java.compiler.ifdef.lexer.Lexer;
import dk.au.cs.java.compiler.ifdef.lexer.LexerException;
import dk.au.cs.java.compiler.ifdef.node.AAndExp;
import dk.au.cs.java.compiler.ifdef.node.AConfig;
import dk.au.cs.java.compiler.ifdef.node.AConfiguration;
import dk.au.cs.java.compiler.ifdef.node.AFeatures;
import dk.au.cs.java.compiler.ifdef.node.AIdExp;
import dk.au.cs.java.compiler.ifdef.node.AModel;
import dk.au.cs.java.compiler.ifdef.node.ANotExp;
import dk.au.cs.java.compiler.ifdef.node.AOrExp;
import dk.au.cs.java.compiler.ifdef.node.EOF;
import dk.au.cs.java.compiler.ifdef.node.PExp;
import dk.au.cs.java.compiler.ifdef.node.Start;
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
import java.util.LinkedList;
import java.util.List;

/**
 * Parses a feature specification:
 * <pre>
 * configuration = 'features' id* ';' ('model' exp ';')? config*
 * config = 'config' id '=' id* ';'
 * exp = exp '|' exp | exp '&amp;' exp | '!' exp | '(' exp ')' | id
 * </pre>
 * where '!' binds tightest, then '&amp;', then '|', and '&amp;' and '|' group to the left.
 */
public class Parser {
	private final Lexer lexer;

	/** The next token, not yet consumed. */
	private Token token;

	public Parser(Lexer lexer) {
		this.lexer = lexer;
	}

	public Start parse() throws ParserException, LexerException, IOException {
		// Primes the lookahead; every other method assumes token is already filled.
		token = lexer.next();
		expect(TFeatures.class, "'features'");
		AFeatures features = new AFeatures(ids());
		expect(TSemicolon.class, "id, ';'");
		AModel model = null;
		if (token instanceof TModel) {
			next();
			model = new AModel(exp());
			// The message lists '&' and '|' because exp stops at the first token that continues no
			// expression, so either of them could legally have stood here.
			expect(TSemicolon.class, "'&', '|', ';'");
		}
		List<AConfig> configs = new LinkedList<AConfig>();
		while (token instanceof TConfig) {
			// The cast holds because the loop condition has just checked the kind.
			TConfig keyword = (TConfig) next();
			TId name = (TId) expect(TId.class, "id");
			expect(TAssign.class, "'='");
			List<TId> ids = ids();
			expect(TSemicolon.class, "id, ';'");
			configs.add(new AConfig(keyword, name, ids));
		}
		// The accepted kinds depend on what was already read. For 'features a; x', model is null
		// and configs is empty, so the report is expecting 'model', 'config', EOF.
		expect(EOF.class, model == null && configs.isEmpty() ? "'model', 'config', EOF" : "'config', EOF");
		return new Start(new AConfiguration(features, model, configs));
	}

	private List<TId> ids() throws LexerException, IOException {
		List<TId> ids = new LinkedList<TId>();
		// Stops at the first token that is not a name, without consuming it. An empty list is
		// therefore allowed, and the caller's expect checks the terminator.
		while (token instanceof TId) {
			ids.add((TId) next());
		}
		return ids;
	}

	private PExp exp() throws ParserException, LexerException, IOException {
		PExp exp = conjunction();
		// Looping instead of recursing groups to the left, so a | b | c becomes Or(Or(a, b), c).
		while (token instanceof TOr) {
			next();
			exp = new AOrExp(exp, conjunction());
		}
		return exp;
	}

	private PExp conjunction() throws ParserException, LexerException, IOException {
		PExp exp = negation();
		while (token instanceof TAnd) {
			next();
			exp = new AAndExp(exp, negation());
		}
		return exp;
	}

	private PExp negation() throws ParserException, LexerException, IOException {
		if (token instanceof TNot) {
			next();
			// Recursing on negation, not exp, makes '!' bind tightest, so !a & b becomes
			// And(Not(a), b).
			return new ANotExp(negation());
		}
		if (token instanceof TLPar) {
			next();
			PExp exp = exp();
			expect(TRPar.class, "'&', '|', ')'");
			// Parentheses leave no node of their own; the inner expression is returned directly.
			return exp;
		}
		// expect returns only a TId here, so the cast holds.
		return new AIdExp((TId) expect(TId.class, "id, '!', '('"));
	}

	/** Consumes the current token and returns it. */
	private Token next() throws LexerException, IOException {
		Token current = token;
		token = lexer.next();
		return current;
	}

	/**
	 * Consumes the current token if it is of the given kind; otherwise reports what was expected.
	 */
	private Token expect(Class<? extends Token> kind, String expecting) throws ParserException, LexerException, IOException {
		if (!kind.isInstance(token)) {
			// The position comes from the offending token, which is left unconsumed.
			throw new ParserException(token, "[" + token.getLine() + "," + token.getPos() + "] expecting: " + expecting);
		}
		return next();
	}
}
