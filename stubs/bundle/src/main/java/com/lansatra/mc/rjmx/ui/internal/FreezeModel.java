/*
 * Stand-in (stubs/) for the console's FreezeModel: whether a chart follows live data. Persisted
 * data is never live, and the stand-in's chart draws the same either way.
 */
package com.lansatra.mc.rjmx.ui.internal;

public class FreezeModel {
	public FreezeModel(boolean frozen) {
	}
}
