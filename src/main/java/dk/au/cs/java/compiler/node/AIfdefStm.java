/*
 * A conditional statement holding the statements run when its condition holds and those run when
 * it fails. The constructor copies both lists into the node's own LinkedLists, and the getters
 * return those lists, not copies. Both feature sets start null until a phase fills them.
 */
package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Analysis;
import dk.au.cs.java.compiler.ifdef.IfDefVarSet;

import java.util.LinkedList;
import java.util.List;

public final class AIfdefStm extends PStm implements IIfdefCondition, IIfdefConfigurable {
	private final PIfdefExp _exp_;
	private final LinkedList<PStm> _thenBody_ = new LinkedList<PStm>();
	private final LinkedList<PStm> _elseBody_ = new LinkedList<PStm>();
	/**
	 * The condition's own set, not narrowed by enclosing #ifdefs: C & B for the test's #ifdef.
	 */
	private IfDefVarSet onTrueSet;
	private IfDefVarSet varSet;

	public AIfdefStm(PIfdefExp _exp_, List<? extends PStm> _thenBody_, List<? extends PStm> _elseBody_) {
		this._exp_ = _exp_;
		this._thenBody_.addAll(_thenBody_);
		this._elseBody_.addAll(_elseBody_);
	}

	public PIfdefExp getExp() {
		return this._exp_;
	}

	public LinkedList<PStm> getThenBody() {
		return this._thenBody_;
	}

	public LinkedList<PStm> getElseBody() {
		return this._elseBody_;
	}

	public IfDefVarSet getOnTrueSet() {
		return this.onTrueSet;
	}

	public void setOnTrueSet(IfDefVarSet onTrueSet) {
		this.onTrueSet = onTrueSet;
	}

	public IfDefVarSet getVarSet() {
		return this.varSet;
	}

	public void setVarSet(IfDefVarSet varSet) {
		this.varSet = varSet;
	}

	@Override
	public void apply(Analysis sw) {
		sw.caseAIfdefStm(this);
	}
}
