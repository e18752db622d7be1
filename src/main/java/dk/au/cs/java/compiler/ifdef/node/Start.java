package dk.au.cs.java.compiler.ifdef.node;

/**
 * The root of a feature specification's tree.
 */
public final class Start extends Node {
	private final AConfiguration _configuration_;

	public Start(AConfiguration _configuration_) {
		this._configuration_ = _configuration_;
	}

	public AConfiguration getConfiguration() {
		return this._configuration_;
	}
}
