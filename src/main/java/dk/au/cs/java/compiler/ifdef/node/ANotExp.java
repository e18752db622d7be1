/*
 * Negation of a feature model expression. The parser nests one node per '!', so !!a is two nodes.
 */
package dk.au.cs.java.compiler.ifdef.node;

import dk.au.cs.java.compiler.ifdef.analysis.Answer;

public final class ANotExp extends PExp {
	private final PExp _exp_;

	public ANotExp(PExp _exp_) {
		this._exp_ = _exp_;
	}

	public PExp getExp() {
		return this._exp_;
	}

	@Override
	public <A> A apply(Answer<A> answer) {
		return answer.caseANotExp(this);
	}
}
