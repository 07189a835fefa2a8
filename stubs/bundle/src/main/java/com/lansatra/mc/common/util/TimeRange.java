/*
 * Stand-in (stubs/) for the console's TimeRange: a time interval in nanoseconds.
 */
package com.lansatra.mc.common.util;

public class TimeRange {
	private final long startTimestamp;
	private final long endTimestamp;

	public TimeRange(long startTimestamp, long endTimestamp) {
		this.startTimestamp = startTimestamp;
		this.endTimestamp = endTimestamp;
	}

	public long getStartTimestamp() {
		return startTimestamp;
	}

	public long getEndTimestamp() {
		return endTimestamp;
	}
}
