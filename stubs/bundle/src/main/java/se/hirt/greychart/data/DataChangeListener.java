/*
 * Stand-in (stubs/) for the chart library's DataChangeListener.
 */
package se.hirt.greychart.data;

public interface DataChangeListener {
	void onDataChanged(DataChangeEvent event);
}
