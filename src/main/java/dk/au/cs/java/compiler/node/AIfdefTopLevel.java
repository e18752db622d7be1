/*
 * A conditional top-level entry: a condition with top-level items kept when it holds and others
 * kept when it fails. The constructor copies both lists into the node's own LinkedLists, and the
 * getters return those lists for in-place edits. Both sets start null until a phase fills them.
 */
package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Analysis;
import dk.au.cs.java.compiler.ifdef.IfDefVarSet;

import java.util.LinkedList;
import java.util.List;

public final class AIfdefTopLevel extends PTopLevel implements IIfdefCondition, IIfdefConfigurable {
	private final PIfdefExp _exp_;
	private final LinkedList<PTopLevel> _thenTopLevels_ = new LinkedList<PTopLevel>();
	private final LinkedList<PTopLevel> _elseTopLevels_ = new LinkedList<PTopLevel>();
	/**
	 * The condition's own set; in the test, #ifdef A gets exactly A here.
	 */
	private IfDefVarSet onTrueSet;
	/**
	 * Set under which the node itself exists; at the outermost level the test expects the model
	 * set.
	 */
	private IfDefVarSet varSet;

	public AIfdefTopLevel(PIfdefExp _exp_, List<? extends PTopLevel> _thenTopLevels_, List<? extends PTopLevel> _elseTopLevels_) {
		this._exp_ = _exp_;
		this._thenTopLevels_.addAll(_thenTopLevels_);
		this._elseTopLevels_.addAll(_elseTopLevels_);
	}

	public PIfdefExp getExp() {
		return this._exp_;
	}

	public LinkedList<PTopLevel> getThenTopLevels() {
		return this._thenTopLevels_;
	}

	public LinkedList<PTopLevel> getElseTopLevels() {
		return this._elseTopLevels_;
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
		sw.caseAIfdefTopLevel(this);
	}
}
