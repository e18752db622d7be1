package dk.au.cs.java.compiler.type.envs;

import dk.au.cs.java.compiler.type.members.Local;

/**
 * The environment of local variables.
 */
public class LocalEnvironment implements Environment<Local> {
}
