/*
 * Root of the program tree: the top-level entries, copied into the node's own list. It carries no
 * feature set of its own.
 */
package dk.au.cs.java.compiler.node;

import dk.au.cs.java.compiler.analysis.Analysis;

import java.util.LinkedList;
import java.util.List;

public final class AProgram extends Node {
	private final LinkedList<PTopLevel> _topLevels_ = new LinkedList<PTopLevel>();

	public AProgram(List<? extends PTopLevel> _topLevels_) {
		this._topLevels_.addAll(_topLevels_);
	}

	public LinkedList<PTopLevel> getTopLevels() {
		return this._topLevels_;
	}

	@Override
	public void apply(Analysis sw) {
		sw.caseAProgram(this);
	}
}
