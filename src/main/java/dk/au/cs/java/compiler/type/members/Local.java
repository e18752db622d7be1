package dk.au.cs.java.compiler.type.members;

/**
 * A local variable.
 */
public class Local {
}
