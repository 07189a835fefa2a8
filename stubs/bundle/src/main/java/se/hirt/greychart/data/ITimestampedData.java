/*
 * Stand-in (stubs/) for the chart library's ITimestampedData: one point, x in nanoseconds.
 */
package se.hirt.greychart.data;

public interface ITimestampedData {
	long getX();

	Number getY();
}
