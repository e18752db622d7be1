/*
 * Top-level class declaration in the program tree, holding its name, its declarations in order and
 * a feature variable set. The declarations are copied into the node's own list, and getVarSet
 * returns null until setVarSet is called.
 */
package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Analysis;
import dk.au.cs.java.compiler.ifdef.IfDefVarSet;

import java.util.LinkedList;
import java.util.List;

public final class AClassTopLevel extends PTopLevel implements IIfdefConfigurable {
	private final TIdentifier _name_;
	private final LinkedList<PDecl> _decls_ = new LinkedList<PDecl>();
	/**
	 * Nothing in this class computes the set; it stays null until a pass calls setVarSet.
	 */
	private IfDefVarSet varSet;

	public AClassTopLevel(TIdentifier _name_, List<? extends PDecl> _decls_) {
		this._name_ = _name_;
		this._decls_.addAll(_decls_);
	}

	public TIdentifier getName() {
		return this._name_;
	}

	public LinkedList<PDecl> getDecls() {
		return this._decls_;
	}

	public IfDefVarSet getVarSet() {
		return this.varSet;
	}

	public void setVarSet(IfDefVarSet varSet) {
		this.varSet = varSet;
	}

	@Override
	public void apply(Analysis sw) {
		sw.caseAClassTopLevel(this);
	}
}
