package dk.au.cs.java.compiler;

/**
 * A fault in the compiler itself rather than in the program it compiles.
 */
public class InternalCompilerError extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public InternalCompilerError(String message) {
		super(message);
	}
}
