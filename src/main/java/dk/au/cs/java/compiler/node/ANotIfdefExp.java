/*
 * Negation of an #ifdef condition wrapping one inner condition. Both apply forms dispatch to
 * caseANotIfdefExp, the Answer form returning that case's result.
 */
package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Analysis;
import dk.au.cs.java.compiler.analysis.Answer;

public final class ANotIfdefExp extends PIfdefExp {
	private final PIfdefExp _exp_;

	public ANotIfdefExp(PIfdefExp _exp_) {
		this._exp_ = _exp_;
	}

	public PIfdefExp getExp() {
		return this._exp_;
	}

	@Override
	public void apply(Analysis sw) {
		sw.caseANotIfdefExp(this);
	}

	@Override
	public <A> A apply(Answer<A> answer) {
		return answer.caseANotIfdefExp(this);
	}
}
