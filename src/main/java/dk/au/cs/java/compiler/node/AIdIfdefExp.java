/*
 * An #ifdef condition naming one feature by its identifier token. Both apply forms dispatch to
 * caseAIdIfdefExp; the Answer form also returns that case's result.
 */
package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Analysis;
import dk.au.cs.java.compiler.analysis.Answer;

public final class AIdIfdefExp extends PIfdefExp {
	private final TIdentifier _identifier_;

	public AIdIfdefExp(TIdentifier _identifier_) {
		this._identifier_ = _identifier_;
	}

	public TIdentifier getIdentifier() {
		return this._identifier_;
	}

	@Override
	public void apply(Analysis sw) {
		sw.caseAIdIfdefExp(this);
	}

	@Override
	public <A> A apply(Answer<A> answer) {
		return answer.caseAIdIfdefExp(this);
	}
}
