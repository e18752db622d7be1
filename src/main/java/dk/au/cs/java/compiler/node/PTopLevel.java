/*
 * Common supertype of top-level nodes, plain and conditional alike.
 */
package dk.au.cs.java.compiler.node;

public abstract class PTopLevel extends Node {
}
