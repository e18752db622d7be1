/*
 * A conditional run of formal parameters, with one list used when the condition holds and one when
 * it fails; the else list may be empty. The constructor copies both lists into the node's own
 * LinkedLists, and the getters return those lists for in-place edits. Both feature sets start null
 * until a later phase sets them.
 */
package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Analysis;
import dk.au.cs.java.compiler.ifdef.IfDefVarSet;

import java.util.LinkedList;
import java.util.List;

public final class AIfdefFormal extends PFormal implements IIfdefCondition, IIfdefConfigurable {
	private final PIfdefExp _exp_;
	private final LinkedList<PFormal> _thenFormals_ = new LinkedList<PFormal>();
	private final LinkedList<PFormal> _elseFormals_ = new LinkedList<PFormal>();
	/**
	 * The condition's own set: in the test, !C | !B under enclosing A & B stays !C | !B.
	 */
	private IfDefVarSet onTrueSet;
	private IfDefVarSet varSet;

	public AIfdefFormal(PIfdefExp _exp_, List<? extends PFormal> _thenFormals_, List<? extends PFormal> _elseFormals_) {
		this._exp_ = _exp_;
		this._thenFormals_.addAll(_thenFormals_);
		this._elseFormals_.addAll(_elseFormals_);
	}

	public PIfdefExp getExp() {
		return this._exp_;
	}

	public LinkedList<PFormal> getThenFormals() {
		return this._thenFormals_;
	}

	public LinkedList<PFormal> getElseFormals() {
		return this._elseFormals_;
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
		sw.caseAIfdefFormal(this);
	}
}
