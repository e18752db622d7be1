/*
 * A leaf of a feature formula that holds one feature name. A bare name is already in negation and
 * conjunctive normal form, so normalize, reduce, toNNF and toCNF all return this object unchanged.
 * Equality compares names, so two formulas on the same feature are equal.
 */
package dk.au.cs.java.compiler.ifdef;

/**
 * A feature name. Every transformation returns this same instance.
 */
class IdFormula extends Formula {
	private final String name;

	public IdFormula(String name) {
		this.name = name;
	}

	@Override
	String getText() {
		return name;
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
		// A null name hashes to 0, which matches equals treating two null names as equal.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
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
		IdFormula other = (IdFormula) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}
}
