/*
 * Represents a disjunction over an insertion-ordered set of sub-formulas, so an equal disjunct
 * added twice is kept once. normalize and reduce rewrite each child, flatten child disjunctions
 * into this level, return at once on a true disjunct and drop false ones. reduce then tries
 * absorption and factoring rewrites on disjuncts that contain no top-level negation. toNNF
 * converts each child, and toCNF flattens child disjunctions and folds constants. Equality
 * compares the sub-formula sets, which ignores order.
 */
package dk.au.cs.java.compiler.ifdef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class OrFormula extends Formula {

	/**
	 * The LinkedHashSet keeps insertion order for getText and drops equal duplicates; the getter
	 * returns this same set, which both constructors fill.
	 */
	private final Set<Formula> subFormulaList = new LinkedHashSet<Formula>();

	/**
	 * Building a | a leaves a set of one element, because the two arguments are equal.
	 */
	public OrFormula(Formula leftFormula, Formula rightFormula) {
		getSubFormulaList().add(leftFormula);
		getSubFormulaList().add(rightFormula);
	}

	public OrFormula(Collection<? extends Formula> subFormulaList) {
		getSubFormulaList().addAll(subFormulaList);
	}

	@Override
	boolean isDisjunction() {
		return true;
	}

	@Override
	String getText() {
		StringBuilder sb = new StringBuilder();

		boolean first = true;
		// Disjuncts are joined with " | " and no parentheses; a negation that wraps this formula
		// supplies its own.
		for (Formula subFormula : getSubFormulaList()) {
			if (!first) {
				sb.append(" | ");
			}
			sb.append(subFormula.getText());
			first = false;
		}

		return sb.toString();
	}

	@Override
	Formula normalize() {
		Set<Formula> normalizedSubFormulaList = new LinkedHashSet<Formula>();
		for (Formula subFormula : getSubFormulaList()) {
			Formula formula = subFormula.normalize();

			// A child that normalizes to a disjunction is spliced into this level, so a | (b | c)
			// yields the set {a, b, c}.
			List<Formula> formulaList = new ArrayList<Formula>();
			if (formula instanceof OrFormula) {
				formulaList.addAll(((OrFormula) formula).getSubFormulaList());
			} else {
				formulaList.add(formula);
			}

			for (Formula normalizedSubFormula : formulaList) {
				// Any true disjunct makes the whole disjunction true, so that constant is returned
				// before the other children are processed.
				if (normalizedSubFormula.isTrue()) {
					return normalizedSubFormula;
				} else if (normalizedSubFormula.isFalse()) {
					continue;
				}
				normalizedSubFormulaList.add(normalizedSubFormula);
			}
		}

		// With every disjunct false or dropped, the result is false, the identity of disjunction;
		// a single survivor is returned without an Or wrapper.
		if (normalizedSubFormulaList.isEmpty()) {
			return new ConstFormula(false);
		} else if (normalizedSubFormulaList.size() == 1) {
			return normalizedSubFormulaList.iterator().next();
		}

		return new OrFormula(normalizedSubFormulaList);
	}

	@Override
	Formula reduce() {
		Set<Formula> reducedSubFormulaList = new LinkedHashSet<Formula>();
		// Disjuncts are split by whether they are negations; reducedSubFormulaList keeps all of
		// them in their original order for the plain result.
		Set<Formula> positiveSubFormulaList = new LinkedHashSet<Formula>();
		Set<NotFormula> negativeSubFormulaList = new LinkedHashSet<NotFormula>();

		for (Formula subFormula : getSubFormulaList()) {
			Formula formula = subFormula.reduce();

			List<Formula> formulaList = new ArrayList<Formula>();
			if (formula instanceof OrFormula) {
				formulaList.addAll(((OrFormula) formula).getSubFormulaList());
			} else {
				formulaList.add(formula);
			}

			for (Formula reducedSubFormula : formulaList) {
				if (reducedSubFormula.isTrue()) {
					return reducedSubFormula;
				} else if (reducedSubFormula.isFalse()) {
					continue;
				}
				reducedSubFormulaList.add(reducedSubFormula);
				if (reducedSubFormula instanceof NotFormula) {
					negativeSubFormulaList.add((NotFormula) reducedSubFormula);
				} else {
					positiveSubFormulaList.add(reducedSubFormula);
				}
			}
		}

		// Zero disjuncts give false, and a single disjunct from either group is returned
		// unwrapped.
		if (positiveSubFormulaList.isEmpty()
				&& negativeSubFormulaList.isEmpty()) {
			return new ConstFormula(false);
		} else if (positiveSubFormulaList.size() == 1
				&& negativeSubFormulaList.isEmpty()) {
			return positiveSubFormulaList.iterator().next();
		} else if (positiveSubFormulaList.isEmpty()
				&& negativeSubFormulaList.size() == 1) {
			return negativeSubFormulaList.iterator().next();
		} else if (!negativeSubFormulaList.isEmpty()) {
			// the simplifications below only look at the positive disjuncts
			return new OrFormula(reducedSubFormulaList);
		}

		IdFormula idFormula = null;
		NotFormula notFormula = null;
		Set<AndFormula> andFormulaList = new LinkedHashSet<AndFormula>();

		// Classifies the positive disjuncts; a second identifier or a disjunct of any other kind
		// ends the search and returns the plain disjunction, e.g. a | b is returned unchanged.
		for (Formula formula : positiveSubFormulaList) {
			if (formula instanceof AndFormula) {
				andFormulaList.add((AndFormula) formula);
			} else if (formula instanceof IdFormula) {
				if (idFormula != null) {
					return new OrFormula(positiveSubFormulaList);
				}
				idFormula = (IdFormula) formula;
			} else if (formula instanceof NotFormula) {
				if (notFormula != null) {
					return new OrFormula(positiveSubFormulaList);
				}
				notFormula = (NotFormula) formula;
			} else {
				return new OrFormula(positiveSubFormulaList);
			}
		}

		if (idFormula != null && notFormula != null
				&& andFormulaList.isEmpty()) {
			if (notFormula.getSubFormula() instanceof OrFormula) {
				OrFormula orFormula = (OrFormula) notFormula.getSubFormula();
				NotFormula negatedIdFormula = new NotFormula(idFormula);
				if (orFormula.getSubFormulaList().contains(negatedIdFormula)) {
					Set<Formula> otherFormulaList = new LinkedHashSet<Formula>(
							orFormula.getSubFormulaList());
					otherFormulaList.remove(negatedIdFormula);
					if (otherFormulaList.size() == 1) {
						return new OrFormula(idFormula, new NotFormula(
								otherFormulaList.iterator().next())).reduce();
					} else {
						return new OrFormula(idFormula, new NotFormula(
								new OrFormula(otherFormulaList))).reduce();
					}
				}
			}
		} else if (idFormula != null && notFormula == null
				&& andFormulaList.size() == 1) {
			AndFormula andFormula = andFormulaList.iterator().next();
			NotFormula negatedIdFormula = new NotFormula(idFormula);

			if (andFormula.getSubFormulaList().contains(negatedIdFormula)) {
				Set<Formula> otherFormulaList = new LinkedHashSet<Formula>(
						andFormula.getSubFormulaList());
				otherFormulaList.remove(negatedIdFormula);
				if (otherFormulaList.size() == 1) {
					return new OrFormula(idFormula, otherFormulaList.iterator()
							.next());
				} else {
					return new OrFormula(idFormula, new AndFormula(
							otherFormulaList));
				}
			}
		} else if (idFormula == null && notFormula == null) {
			// Intersects the conjunct sets of all conjunctions, starting from a copy of the first,
			// to find factors every disjunct shares.
			Set<Formula> commonFormulaList = null;
			for (AndFormula andFormula : andFormulaList) {
				if (commonFormulaList == null) {
					commonFormulaList = new LinkedHashSet<Formula>(
							andFormula.getSubFormulaList());
				} else {
					commonFormulaList.retainAll(andFormula.getSubFormulaList());
				}
			}
			// Factors the shared part out, e.g. (a & b) | (a & c) has common {a} and remainders b
			// and c, giving a & (b | c), which is reduced again.
			if (commonFormulaList != null && !commonFormulaList.isEmpty()) {
				Formula commonFormula;
				if (commonFormulaList.size() == 1) {
					commonFormula = commonFormulaList.iterator().next();
				} else {
					commonFormula = new AndFormula(commonFormulaList);
				}

				Set<Formula> orFormulaList = new LinkedHashSet<Formula>();
				for (AndFormula andFormula : andFormulaList) {
					Set<Formula> remainingAndFormulaList = new LinkedHashSet<Formula>(
							andFormula.getSubFormulaList());
					remainingAndFormulaList.removeAll(commonFormulaList);
					// A conjunction made only of the common factors absorbs the rest, e.g. (a & b)
					// | (a & b & c) reduces to a & b.
					if (remainingAndFormulaList.isEmpty()) {
						return commonFormula;
					} else if (remainingAndFormulaList.size() == 1) {
						orFormulaList.add(remainingAndFormulaList.iterator()
								.next());
					} else {
						orFormulaList.add(new AndFormula(
								remainingAndFormulaList));
					}
				}
				if (orFormulaList.isEmpty()) {
					return commonFormula.reduce();
				} else if (orFormulaList.size() == 1) {
					return new AndFormula(commonFormula, orFormulaList
							.iterator().next()).reduce();
				} else {
					return new AndFormula(commonFormula, new OrFormula(
							orFormulaList)).reduce();
				}
			}
		}
		// No rewrite applied; by this point every disjunct is positive, so this set holds the same
		// disjuncts as reducedSubFormulaList.
		return new OrFormula(positiveSubFormulaList);

	}

	@Override
	Formula toNNF() {
		Set<Formula> nnfSubFormulaList = new LinkedHashSet<Formula>();
		for (Formula subFormula : subFormulaList) {
			nnfSubFormulaList.add(subFormula.toNNF());
		}
		return new OrFormula(nnfSubFormulaList);
	}

	@Override
	Formula toCNF() {
		Set<Formula> cnfSubFormulaList = new LinkedHashSet<Formula>();

		// Disjunctions from children are spliced in, a true constant returns at once, and a false
		// constant is added to nothing and so dropped; any other result is kept as one disjunct.
		for (Formula subFormula : subFormulaList) {
			Formula cnfSubFormula = subFormula.toCNF();

			if (cnfSubFormula instanceof OrFormula) {
				OrFormula orFormula = (OrFormula) cnfSubFormula;
				for (Formula orSubFormula : orFormula.getSubFormulaList()) {
					cnfSubFormulaList.add(orSubFormula);
				}
			} else if (cnfSubFormula instanceof ConstFormula) {
				ConstFormula constFormula = (ConstFormula) cnfSubFormula;
				if (constFormula.getValue()) {
					return constFormula;
				}
			} else {
				cnfSubFormulaList.add(cnfSubFormula);
			}
		}

		// Nothing left means every child was false, giving false; a single disjunct is returned
		// unwrapped.
		if (cnfSubFormulaList.isEmpty()) {
			return new ConstFormula(false);
		} else if (cnfSubFormulaList.size() == 1) {
			return cnfSubFormulaList.iterator().next();
		}

		return new OrFormula(cnfSubFormulaList);
	}

	/**
	 * The set hash sums its element hashes, so it does not depend on order and stays consistent
	 * with the set-based equals.
	 */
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
		OrFormula other = (OrFormula) obj;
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
