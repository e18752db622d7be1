/*
 * Leaf of a feature model expression that names one feature through its token, which keeps the
 * source line and position.
 */
package dk.au.cs.java.compiler.ifdef.node;

import dk.au.cs.java.compiler.ifdef.analysis.Answer;

public final class AIdExp extends PExp {
	private final TId _id_;

	public AIdExp(TId _id_) {
		this._id_ = _id_;
	}

	public TId getId() {
		return this._id_;
	}

	@Override
	public <A> A apply(Answer<A> answer) {
		return answer.caseAIdExp(this);
	}
}
