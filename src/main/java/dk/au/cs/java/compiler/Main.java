package dk.au.cs.java.compiler;

import java.util.EnumSet;
import java.util.Set;

public class Main {
	/** The options in force, filled by the compiler's driver. */
	public static final Set<Flags> FLAGS = EnumSet.noneOf(Flags.class);
}
