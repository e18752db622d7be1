/*
 * Conjunction node of a feature model expression. The parser groups chains to the left, so in a &
 * b & c the left operand is a & b.
 */
package dk.au.cs.java.compiler.ifdef.node;

import dk.au.cs.java.compiler.ifdef.analysis.Answer;

public final class AAndExp extends PExp {
	private final PExp _left_;
	private final PExp _right_;

	public AAndExp(PExp _left_, PExp _right_) {
		this._left_ = _left_;
		this._right_ = _right_;
	}

	public PExp getLeft() {
		return this._left_;
	}

	public PExp getRight() {
		return this._right_;
	}

	@Override
	public <A> A apply(Answer<A> answer) {
		return answer.caseAAndExp(this);
	}
}
