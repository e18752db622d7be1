/*
 * Boolean constant leaf. isTrue and isFalse report its value, which lets conjunction
 * simplification drop a true operand or return a false one. Every transformation returns the
 * constant unchanged, and getText prints "true" or "false".
 */
package dk.au.cs.java.compiler.ifdef;

class ConstFormula extends Formula{
	private final boolean value;
	
	public ConstFormula(boolean value) {
		this.value = value;
	}
	
	@Override
	boolean isTrue() {
		return value;
	}

	@Override
	boolean isFalse() {
		return !value;
	}

	boolean getValue() {
		return value;
	}
	
	@Override
	String getText() {
		return ""+value;
	}

	@Override
	Formula normalize() {
		return this;
	}

	@Override
	Formula reduce() {
		return this;
	}

	@Override
	Formula toNNF() {
		return this;
	}
	
	@Override
	Formula toCNF() {
		return this;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same constants that Boolean.hashCode uses for true and false.
		result = prime * result + (value ? 1231 : 1237);
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ConstFormula other = (ConstFormula) obj;
		if (value != other.value)
			return false;
		return true;
	}
}
