/*
 * Stand-in (stubs/) for the chart library's DefaultXYGreyChart: a time axis; the
 * console's ChartComposite stand-in draws it.
 */
package se.hirt.greychart.impl;

public class DefaultXYGreyChart {
	private final NanosXAxis xAxis = new NanosXAxis();

	public NanosXAxis getXAxis() {
		return xAxis;
	}
}
