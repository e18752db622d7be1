/*
 * Represents a conjunction whose operands are kept in an insertion-ordered set, so repeated
 * operands collapse and equality compares operand sets. normalize and reduce rebuild the
 * conjunction bottom-up. Each operand is processed first, nested conjunctions are flattened into
 * this one and true operands are dropped. A false operand makes the whole result false at once.
 * toCNF distributes the operands over any disjunction among them and returns a disjunction of
 * conjunctions, and getText prints operands joined by " & ".
 */
package dk.au.cs.java.compiler.ifdef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class AndFormula extends Formula{
	/**
	 * The insertion order fixes the order getText prints in, and the set drops duplicates: equals
	 * and hashCode compare this set.
	 */
	private final Set<Formula> subFormulaList = new LinkedHashSet<Formula>();
	
	/**
	 * Equal operands collapse, so new AndFormula(a, a) holds a single operand.
	 */
	public AndFormula(Formula leftFormula, Formula rightFormula) {
		getSubFormulaList().add(leftFormula);
		getSubFormulaList().add(rightFormula);
	}
	
	public AndFormula(Collection<? extends Formula> subFormulaList) {
		getSubFormulaList().addAll(subFormulaList);
	}
	
	@Override
	boolean isConjunction() {
		return true;
	}

	@Override
	String getText() {
		final StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (Formula subFormula : getSubFormulaList()) {
			// A separator is written before every operand but the first; a disjunction operand is
			// wrapped in parentheses so it reads as one operand.
			if (!first)
				sb.append(" & ");
			if (subFormula.isDisjunction()) {
				sb.append("(");
				sb.append(subFormula.getText());
				sb.append(")");
			} else {
				sb.append(subFormula.getText());
			}
			first = false;
		}
		return sb.toString();
	}

	@Override
	Formula normalize() {
		final Set<Formula> normalizedSubFormulaList = new LinkedHashSet<Formula>();
		for (Formula subFormula : getSubFormulaList()) {
			final Formula formula = subFormula.normalize();
			final List<Formula> formulaList = new ArrayList<Formula>();
			// Flattening: a normalized operand that is itself a conjunction contributes its own
			// operands, so a & (b & c) becomes a & b & c.
			if (formula instanceof AndFormula) {
				formulaList.addAll(((AndFormula)formula).getSubFormulaList());
			} else {
				formulaList.add(formula);
			}
			for (Formula normalizedSubFormula : formulaList) {
				// True operands are neutral and skipped; the first false operand is returned at
				// once, without normalizing the remaining operands.
				if (normalizedSubFormula.isTrue())
					continue;
				else if (normalizedSubFormula.isFalse())
					return normalizedSubFormula;
				else
					normalizedSubFormulaList.add(normalizedSubFormula);
			}
		}
		// If every operand was true, the result is constant true; a single survivor is returned
		// unwrapped rather than as a one-operand conjunction.
		if (normalizedSubFormulaList.isEmpty())
			return new ConstFormula(true);
		else if (normalizedSubFormulaList.size()==1)
			return normalizedSubFormulaList.iterator().next();
		return new AndFormula(normalizedSubFormulaList);
	}

	@Override
	Formula reduce() {
		final Set<Formula> reducedSubFormulaList = new LinkedHashSet<Formula>();
		
		// Surviving operands are split into negations and the rest only to pick the result shape
		// below, e.g. {a} gives a, {!a} gives !a, and {a, !b} gives a new conjunction.
		final Set<Formula> positiveSubFormulaList = new LinkedHashSet<Formula>();
		final Set<NotFormula> negativeSubFormulaList = new LinkedHashSet<NotFormula>();
		for (Formula subFormula : getSubFormulaList()) {
			final Formula formula = subFormula.reduce();
			final List<Formula> formulaList = new ArrayList<Formula>();
			if (formula instanceof AndFormula) {
				formulaList.addAll(((AndFormula)formula).getSubFormulaList());
			} else {
				formulaList.add(formula);
			}
			for (Formula reducedSubFormula : formulaList) {
				if (reducedSubFormula.isTrue())
					continue;
				else if (reducedSubFormula.isFalse())
					return reducedSubFormula;
				else {
					reducedSubFormulaList.add(reducedSubFormula);
					if (reducedSubFormula instanceof NotFormula) {
						negativeSubFormulaList.add((NotFormula)reducedSubFormula);
					} else
						positiveSubFormulaList.add(reducedSubFormula);
				}
			}
		}
		if (positiveSubFormulaList.isEmpty() && negativeSubFormulaList.isEmpty())
			return new ConstFormula(true);
		else if (positiveSubFormulaList.size()==1 && negativeSubFormulaList.isEmpty())
			return positiveSubFormulaList.iterator().next();
		else if (positiveSubFormulaList.isEmpty() && negativeSubFormulaList.size()==1)
			return negativeSubFormulaList.iterator().next();
		else
			return new AndFormula(reducedSubFormulaList);
	}

	@Override
	Formula toNNF() {
		final Set<Formula> nnfSubFormulaList = new LinkedHashSet<Formula>();
		for (Formula subFormula : subFormulaList) {
			nnfSubFormulaList.add(subFormula.toNNF());
		}
		// Unlike normalize, this always builds a new conjunction, even for one operand, and does
		// not flatten.
		return new AndFormula(nnfSubFormulaList);
	}

	@Override
	Formula toCNF() {
		// Each inner set is a partial conjunction; starting with one empty set means the first
		// operand simply extends it.
		Set<Set<Formula>> cnfSubFormulaList = new LinkedHashSet<Set<Formula>>();
		cnfSubFormulaList.add(new LinkedHashSet<Formula>());
		for (Formula subFormula : subFormulaList) {
			final Formula cnfSubFormula = subFormula.toCNF();
			// Each operand of a conjunction operand is converted again and added to every partial
			// conjunction.
			if (cnfSubFormula instanceof AndFormula) {
				AndFormula andFormula = (AndFormula) cnfSubFormula;
				for (Formula andSubFormula : andFormula.getSubFormulaList()) {
					final Formula cnfAndSubFormula = andSubFormula.toCNF();
					for (Set<Formula> cnfFormulaList : cnfSubFormulaList) {
						cnfFormulaList.add(cnfAndSubFormula);
					}
				}
			} else if (cnfSubFormula instanceof OrFormula) {
				OrFormula orFormula = (OrFormula) cnfSubFormula;
				// For a disjunction with k operands, every partial conjunction is copied k times,
				// each copy extended by one disjunct, e.g. partials {a} and operand b | c give {a,
				// b} and {a, c}.
				Set<Set<Formula>> orCnfSubFormulaList = new LinkedHashSet<Set<Formula>>();
				for (Formula orSubFormula : orFormula.getSubFormulaList()) {
					final Formula cnfOrSubFormula = orSubFormula.toCNF();
					for (Set<Formula> cnfFormulaList : cnfSubFormulaList) {
						Set<Formula> orCnfFormulaList = new LinkedHashSet<Formula>(cnfFormulaList);
						orCnfFormulaList.add(cnfOrSubFormula);
						orCnfSubFormulaList.add(orCnfFormulaList);
					}
				}
				cnfSubFormulaList = orCnfSubFormulaList;
			} else {
				// Any other operand is appended to every partial conjunction.
				for (Set<Formula> cnfFormulaList : cnfSubFormulaList) {
					cnfFormulaList.add(cnfSubFormula);
				}
			}
		}
		// The partial conjunctions become the operands of the returned disjunction.
		final Set<Formula> orFormulaList = new LinkedHashSet<Formula>();
		for (Set<Formula> cnfFormulaList : cnfSubFormulaList) {
			orFormulaList.add(new AndFormula(cnfFormulaList));
		}
		return new OrFormula(orFormulaList);
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((getSubFormulaList() == null) ? 0 : getSubFormulaList()
						.hashCode());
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
		AndFormula other = (AndFormula) obj;
		if (getSubFormulaList() == null) {
			if (other.getSubFormulaList() != null)
				return false;
		} else if (!getSubFormulaList().equals(other.getSubFormulaList()))
			return false;
		return true;
	}

	Set<Formula> getSubFormulaList() {
		return subFormulaList;
	}
}
