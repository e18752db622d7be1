/*
 * Common supertype of declaration nodes, plain and conditional alike.
 */
package dk.au.cs.java.compiler.node;

public abstract class PDecl extends Node {
}
