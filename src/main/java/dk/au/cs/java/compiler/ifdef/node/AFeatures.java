/*
 * Names listed after the features keyword, in source order, copied into the node's own list; the
 * list may be empty.
 */
package dk.au.cs.java.compiler.ifdef.node;

import java.util.LinkedList;
import java.util.List;

public final class AFeatures extends Node {
	private final LinkedList<TId> _features_ = new LinkedList<TId>();

	public AFeatures(List<TId> _features_) {
		this._features_.addAll(_features_);
	}

	public LinkedList<TId> getFeatures() {
		return this._features_;
	}
}
