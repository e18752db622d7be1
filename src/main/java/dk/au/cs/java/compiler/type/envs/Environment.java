package dk.au.cs.java.compiler.type.envs;

/**
 * An environment of the type checker, binding names to entities of type E.
 */
public interface Environment<E> {
}
