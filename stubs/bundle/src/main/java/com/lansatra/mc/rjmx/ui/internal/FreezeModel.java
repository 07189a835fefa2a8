/*
 * Stand-in (stubs/) for the console's FreezeModel: whether a chart follows live data. Persisted
 * data is never live, so the stand-in only keeps the flag.
 */
package com.lansatra.mc.rjmx.ui.internal;

public class FreezeModel {
	private final boolean frozen;

	public FreezeModel(boolean frozen) {
		this.frozen = frozen;
	}

	public boolean isFrozen() {
		return frozen;
	}
}
