/*
 * Stand-in (stubs/) for the chart library's NanosXAxis: the shown time range in nanoseconds.
 */
package se.hirt.greychart.impl;

public class NanosXAxis {
	private long min;
	private long max;

	public void setRange(long min, long max) {
		this.min = min;
		this.max = max;
	}

	public long getMin() {
		return min;
	}

	public long getMax() {
		return max;
	}
}
