/*
 * A method declaration holding its name, formal parameters and body statements, with the feature
 * set under which it exists. The constructor copies the formals and the body into the node's own
 * LinkedLists, and the getters return those lists themselves.
 */
package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Analysis;
import dk.au.cs.java.compiler.ifdef.IfDefVarSet;

import java.util.LinkedList;
import java.util.List;

public final class AMethodDecl extends PDecl implements IIfdefConfigurable {
	private final TIdentifier _name_;
	/**
	 * Entries may themselves be conditional formals, so the list can hold nested #ifdef nodes.
	 */
	private final LinkedList<PFormal> _formals_ = new LinkedList<PFormal>();
	private final LinkedList<PStm> _body_ = new LinkedList<PStm>();
	private IfDefVarSet varSet;

	public AMethodDecl(TIdentifier _name_, List<? extends PFormal> _formals_, List<? extends PStm> _body_) {
		this._name_ = _name_;
		this._formals_.addAll(_formals_);
		this._body_.addAll(_body_);
	}

	public TIdentifier getName() {
		return this._name_;
	}

	public LinkedList<PFormal> getFormals() {
		return this._formals_;
	}

	public LinkedList<PStm> getBody() {
		return this._body_;
	}

	public IfDefVarSet getVarSet() {
		return this.varSet;
	}

	public void setVarSet(IfDefVarSet varSet) {
		this.varSet = varSet;
	}

	@Override
	public void apply(Analysis sw) {
		sw.caseAMethodDecl(this);
	}
}
