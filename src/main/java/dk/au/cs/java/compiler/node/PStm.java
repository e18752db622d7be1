/*
 * Common supertype of statement nodes, plain and conditional alike.
 */
package dk.au.cs.java.compiler.node;

public abstract class PStm extends Node {
}
