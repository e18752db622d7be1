package dk.au.cs.java.compiler.node;

/**
 * The base of every node of the program tree.
 */
public abstract class Node implements NodeInterface {
}
