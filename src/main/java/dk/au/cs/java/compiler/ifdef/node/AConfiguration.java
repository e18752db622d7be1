/*
 * Root content of a specification: the declared features, the optional model, and the config
 * entries in order of appearance. The configs are copied into the node's own list.
 */
package dk.au.cs.java.compiler.ifdef.node;

import java.util.LinkedList;
import java.util.List;

public final class AConfiguration extends Node {
	private final AFeatures _features_;
	private final AModel _model_;
	private final LinkedList<AConfig> _configs_ = new LinkedList<AConfig>();

	public AConfiguration(AFeatures _features_, AModel _model_, List<AConfig> _configs_) {
		this._features_ = _features_;
		this._model_ = _model_;
		this._configs_.addAll(_configs_);
	}

	public AFeatures getFeatures() {
		return this._features_;
	}

	/** Null when the specification has no model section. */
	public AModel getModel() {
		return this._model_;
	}

	public LinkedList<AConfig> getConfigs() {
		return this._configs_;
	}
}
