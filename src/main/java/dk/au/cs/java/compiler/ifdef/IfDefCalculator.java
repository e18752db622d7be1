/*
 * Evaluates a parsed feature model expression bottom-up into an IfDefVarSet. A name becomes that
 * feature's variable set, and !, & and | map to not, and, and or on the operands' results. An
 * undeclared name is reported without stopping, so later unknown names are reported too. The
 * reports count until Errors.check.
 */
package dk.au.cs.java.compiler.ifdef;

import dk.au.cs.java.compiler.ErrorType;
import dk.au.cs.java.compiler.Errors;
import dk.au.cs.java.compiler.ifdef.analysis.AnswerAdapter;
import dk.au.cs.java.compiler.ifdef.node.AAndExp;
import dk.au.cs.java.compiler.ifdef.node.AIdExp;
import dk.au.cs.java.compiler.ifdef.node.ANotExp;
import dk.au.cs.java.compiler.ifdef.node.AOrExp;
import dk.au.cs.java.compiler.ifdef.node.TId;

import java.io.File;
import java.util.Set;

/**
 * Turns a feature model expression into a variable set. A name that is not among the declared
 * features is reported and gives the empty set.
 */
class IfDefCalculator extends AnswerAdapter<IfDefVarSet> {
	private final File file;
	private final Set<String> featureSet;

	IfDefCalculator(File file, Set<String> featureSet) {
		this.file = file;
		this.featureSet = featureSet;
	}

	@Override
	public IfDefVarSet caseAIdExp(AIdExp node) {
		TId id = node.getId();
		if (featureSet.contains(id.getText())) {
			return IfDefVarSet.getIfDefVarSet(id.getText());
		}
		// Passing false lets the walk continue, and the empty set is used for the unknown name;
		// for example, with X unknown, !X evaluates to the negation of the empty set.
		Errors.error(ErrorType.IFDEF, file, id.getLine(), id.getPos(), "Unknown feature " + id.getText() + " in model", false);
		return IfDefVarSet.getEmptySet();
	}

	@Override
	public IfDefVarSet caseANotExp(ANotExp node) {
		return node.getExp().apply(this).not();
	}

	@Override
	public IfDefVarSet caseAAndExp(AAndExp node) {
		// Both operands are evaluated, left first, so an unknown name on either side is reported
		// even when the other side alone would decide the result.
		return node.getLeft().apply(this).and(node.getRight().apply(this));
	}

	@Override
	public IfDefVarSet caseAOrExp(AOrExp node) {
		return node.getLeft().apply(this).or(node.getRight().apply(this));
	}
}
