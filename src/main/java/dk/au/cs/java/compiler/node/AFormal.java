/*
 * A formal parameter node holding its name token and the feature set under which it exists. The
 * set stays null until a phase calls setVarSet, and apply hands the node to the analysis'
 * caseAFormal.
 */
package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Analysis;
import dk.au.cs.java.compiler.ifdef.IfDefVarSet;

public final class AFormal extends PFormal implements IIfdefConfigurable {
	private final TIdentifier _name_;
	private IfDefVarSet varSet;

	public AFormal(TIdentifier _name_) {
		this._name_ = _name_;
	}

	public TIdentifier getName() {
		return this._name_;
	}

	public IfDefVarSet getVarSet() {
		return this.varSet;
	}

	public void setVarSet(IfDefVarSet varSet) {
		this.varSet = varSet;
	}

	@Override
	public void apply(Analysis sw) {
		sw.caseAFormal(this);
	}
}
