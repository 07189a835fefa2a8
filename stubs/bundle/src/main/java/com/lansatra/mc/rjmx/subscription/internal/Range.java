/*
 * Stand-in (stubs/) for the console's Range: a minimum and a maximum value.
 */
package com.lansatra.mc.rjmx.subscription.internal;

public class Range {
	private final Number minValue;
	private final Number maxValue;

	public Range(Number minValue, Number maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public Number getMinValue() {
		return minValue;
	}

	public Number getMaxValue() {
		return maxValue;
	}
}
