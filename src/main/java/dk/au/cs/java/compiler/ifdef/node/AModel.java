/*
 * Wraps the expression that follows the model keyword.
 */
package dk.au.cs.java.compiler.ifdef.node;

public final class AModel extends Node {
	private final PExp _exp_;

	public AModel(PExp _exp_) {
		this._exp_ = _exp_;
	}

	public PExp getExp() {
		return this._exp_;
	}
}
