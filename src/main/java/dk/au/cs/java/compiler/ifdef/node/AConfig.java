/*
 * One named configuration from a config line: the keyword token, the name, and the feature names
 * after '=' in source order. The names are copied into the node's own list on construction.
 */
package dk.au.cs.java.compiler.ifdef.node;

import java.util.LinkedList;
import java.util.List;

public final class AConfig extends Node {
	private final TConfig _token_;
	private final TId _name_;
	private final LinkedList<TId> _features_ = new LinkedList<TId>();

	public AConfig(TConfig _token_, TId _name_, List<TId> _features_) {
		this._token_ = _token_;
		this._name_ = _name_;
		this._features_.addAll(_features_);
	}

	/** The config keyword. */
	public TConfig getToken() {
		return this._token_;
	}

	public TId getName() {
		return this._name_;
	}

	public LinkedList<TId> getFeatures() {
		return this._features_;
	}
}
