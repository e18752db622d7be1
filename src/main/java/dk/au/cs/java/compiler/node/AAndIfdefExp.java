/*
 * Conjunction in an #ifdef condition of the program tree, reachable by two visitor styles. apply
 * with an Analysis walks it for side effects, while apply with an Answer returns a value computed
 * from it.
 */
package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Analysis;
import dk.au.cs.java.compiler.analysis.Answer;

public final class AAndIfdefExp extends PIfdefExp {
	private final PIfdefExp _left_;
	private final PIfdefExp _right_;

	public AAndIfdefExp(PIfdefExp _left_, PIfdefExp _right_) {
		this._left_ = _left_;
		this._right_ = _right_;
	}

	public PIfdefExp getLeft() {
		return this._left_;
	}

	public PIfdefExp getRight() {
		return this._right_;
	}

	@Override
	public void apply(Analysis sw) {
		sw.caseAAndIfdefExp(this);
	}

	@Override
	public <A> A apply(Answer<A> answer) {
		return answer.caseAAndIfdefExp(this);
	}
}
