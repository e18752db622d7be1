/*
 * A conditional declaration: a condition, the declarations kept when it holds and those kept when
 * it fails. The constructor copies both given lists into the node's own LinkedLists, so later
 * changes to the caller's lists don't reach the node. The getters hand out those same lists, so
 * edits through them change the node itself.
 */
package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Analysis;
import dk.au.cs.java.compiler.ifdef.IfDefVarSet;

import java.util.LinkedList;
import java.util.List;

public final class AIfdefDecl extends PDecl implements IIfdefCondition, IIfdefConfigurable {
	private final PIfdefExp _exp_;
	private final LinkedList<PDecl> _thenDecls_ = new LinkedList<PDecl>();
	private final LinkedList<PDecl> _elseDecls_ = new LinkedList<PDecl>();
	/**
	 * Set of the condition itself; stays null until a phase fills it through setOnTrueSet.
	 */
	private IfDefVarSet onTrueSet;
	private IfDefVarSet varSet;

	public AIfdefDecl(PIfdefExp _exp_, List<? extends PDecl> _thenDecls_, List<? extends PDecl> _elseDecls_) {
		this._exp_ = _exp_;
		this._thenDecls_.addAll(_thenDecls_);
		this._elseDecls_.addAll(_elseDecls_);
	}

	public PIfdefExp getExp() {
		return this._exp_;
	}

	public LinkedList<PDecl> getThenDecls() {
		return this._thenDecls_;
	}

	public LinkedList<PDecl> getElseDecls() {
		return this._elseDecls_;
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
		sw.caseAIfdefDecl(this);
	}
}
