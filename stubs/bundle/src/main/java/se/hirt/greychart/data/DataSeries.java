/*
 * Stand-in (stubs/) for the chart library's DataSeries: the points of one line.
 */
package se.hirt.greychart.data;

import java.util.Iterator;

public interface DataSeries<T> {
	Iterator<T> createIterator(long startTimestamp, long endTimestamp);

	void addChangeListener(DataChangeListener listener);

	void removeChangeListener(DataChangeListener listener);

	boolean hasData();
}
