package dk.au.cs.java.compiler;

/**
 * The kind of a reported error.
 */
public enum ErrorType {
	IFDEF
}
