package dk.au.cs.java.compiler;

/**
 * Options of the compiler, held in {@link Main#FLAGS}.
 */
public enum Flags {
	/** Prints the BDD factory's garbage collections, resizes and reorderings. */
	SHOW_STATS
}
