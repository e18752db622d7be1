/*
 * Abstract node of a boolean formula tree: the flag queries default to false for subclasses to
 * override, and toString prints getText.
 */
package dk.au.cs.java.compiler.ifdef;

abstract class Formula {
	boolean isTrue() {
		return false;
	}

	boolean isFalse() {
		return false;
	}
	boolean isDisjunction() {
		return false;
	}

	boolean isConjunction() {
		return false;
	}
	
	abstract String getText();

	abstract Formula normalize();

	abstract Formula reduce();

	abstract Formula toNNF();

	abstract Formula toCNF();

	@Override
	public String toString() {
		return getText();
	}

}
