package dk.au.cs.java.compiler;

import dk.au.cs.java.compiler.node.Token;

import java.io.File;

/**
 * Reports errors to System.err and counts them until the next {@link #check()}.
 */
public class Errors {
	private static int errorCount = 0;

	/**
	 * Thrown by {@link #check()} to stop the compilation.
	 */
	public static class CompilationStopped extends RuntimeException {
		private static final long serialVersionUID = 1L;

		CompilationStopped(int count) {
			super(count + (count == 1 ? " error" : " errors"));
		}
	}

	/**
	 * Reports an error at a position in a file. With stop set, the compilation stops at once, as
	 * in {@link #check()}.
	 */
	public static void error(ErrorType type, File file, int line, int pos, String message, boolean stop) {
		report(file.getPath() + ":" + line + ":" + pos + ": " + type + " error: " + message);
		if (stop) {
			check();
		}
	}

	/** Reports an error that has no position. */
	public static void errorMessage(ErrorType type, String message) {
		report(type + " error: " + message);
	}

	private static void report(String text) {
		System.err.println(text);
		errorCount++;
	}

	public static void internalCompilerError(Token token, String message) {
		throw new InternalCompilerError("[" + token.getLine() + "," + token.getPos() + "] " + message);
	}

	/**
	 * Stops the compilation if errors were reported since the last check, and forgets them.
	 */
	public static void check() {
		if (errorCount > 0) {
			int count = errorCount;
			errorCount = 0;
			throw new CompilationStopped(count);
		}
	}
}
