/*
 * Represents the logical negation of one sub-formula. normalize and reduce first rewrite the
 * child, then fold a constant child into the opposite constant and unwrap a double negation. toNNF
 * pushes the negation inward through conjunctions and disjunctions by De Morgan's laws. Equality
 * and hashing depend only on the sub-formula, so equal negations collapse to one member of the
 * sets held by the conjunction and disjunction formulas.
 */
package dk.au.cs.java.compiler.ifdef;

import java.util.LinkedHashSet;
import java.util.Set;

class NotFormula extends Formula {

	private final Formula subFormula;

	public NotFormula(Formula subFormula) {
		this.subFormula = subFormula;
	}

	@Override
	String getText() {
		StringBuilder sb = new StringBuilder();
		sb.append("!");
		// Parentheses are added only around conjunctions and disjunctions, so "a | b" prints as
		// "!(a | b)" while an identifier a prints as "!a".
		if (getSubFormula().isConjunction() || getSubFormula().isDisjunction()) {
			sb.append("(");
			sb.append(getSubFormula().getText());
			sb.append(")");
		} else {
			sb.append(getSubFormula().getText());
		}
		return sb.toString();
	}

	@Override
	Formula normalize() {
		Formula normalizedSubFormula = subFormula.normalize();

		if (normalizedSubFormula.isTrue()) {
			return new ConstFormula(false);
		} else if (normalizedSubFormula.isFalse()) {
			return new ConstFormula(true);
		}

		// The inner formula is already normalized, so !!x can return x without further work.
		if (normalizedSubFormula instanceof NotFormula) {
			return ((NotFormula) normalizedSubFormula).getSubFormula();
		}

		return new NotFormula(normalizedSubFormula);
	}

	@Override
	Formula reduce() {
		Formula reducedSubFormula = getSubFormula().reduce();

		if (reducedSubFormula.isTrue()) {
			return new ConstFormula(false);
		} else if (reducedSubFormula.isFalse()) {
			return new ConstFormula(true);
		}

		if (reducedSubFormula instanceof NotFormula) {
			return ((NotFormula) reducedSubFormula).getSubFormula();
		}

		return new NotFormula(reducedSubFormula);
	}

	@Override
	Formula toNNF() {
		// Each conjunct is negated and converted recursively, e.g. !(a & (b | c)) becomes !a | (!b
		// & !c).
		if (subFormula instanceof AndFormula) {
			AndFormula andFormula = (AndFormula) getSubFormula();

			Set<Formula> orSubFormulaList = new LinkedHashSet<Formula>();
			for (Formula andSubFormula : andFormula.getSubFormulaList()) {
				orSubFormulaList.add(new NotFormula(andSubFormula).toNNF());
			}

			return new OrFormula(orSubFormulaList);
		} else if (subFormula instanceof OrFormula) {
			OrFormula orFormula = (OrFormula) getSubFormula();

			Set<Formula> andSubFormulaList = new LinkedHashSet<Formula>();
			for (Formula orSubFormula : orFormula.getSubFormulaList()) {
				andSubFormulaList.add(new NotFormula(orSubFormula).toNNF());
			}

			return new AndFormula(andSubFormulaList);

		} else if (subFormula instanceof NotFormula) {
			NotFormula notFormula = (NotFormula) getSubFormula();

			// !!x has both negations cancel, and only x still needs converting.
			return notFormula.getSubFormula().toNNF();

		} else if (subFormula instanceof ConstFormula) {
			ConstFormula constFormula = (ConstFormula) subFormula;

			return new ConstFormula(!constFormula.getValue());

		} else {
			assert (subFormula instanceof IdFormula);

			// A negated identifier is already in negation normal form, so the same object is
			// returned.
			return this;
		}
	}

	@Override
	Formula toCNF() {
		return this;
	}

	/**
	 * The hash is derived only from the sub-formula, matching equals, so two separately built
	 * negations of equal formulas hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((getSubFormula() == null) ? 0 : getSubFormula().hashCode());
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
		NotFormula other = (NotFormula) obj;
		if (getSubFormula() == null) {
			if (other.getSubFormula() != null)
				return false;
		} else if (!getSubFormula().equals(other.getSubFormula()))
			return false;
		return true;
	}

	Formula getSubFormula() {
		return subFormula;
	}

}
