package dk.au.cs.java.compiler.ifdef.node;

/**
 * The base of every node of a feature specification's tree.
 */
public abstract class Node {
}
