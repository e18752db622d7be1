/*
 * Common supertype of formal parameter nodes, plain and conditional.
 */
package dk.au.cs.java.compiler.node;

public abstract class PFormal extends Node {
}
