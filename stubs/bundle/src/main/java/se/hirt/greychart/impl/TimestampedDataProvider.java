/*
 * Stand-in (stubs/) for the chart library's TimestampedDataProvider: the series a chart draws,
 * and the listeners told when they change.
 */
package se.hirt.greychart.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import se.hirt.greychart.data.DataChangeEvent;
import se.hirt.greychart.data.DataChangeListener;
import se.hirt.greychart.data.DataSeries;
import se.hirt.greychart.data.ITimestampedData;

public class TimestampedDataProvider {
	private final List<DataSeries<ITimestampedData>> series = new CopyOnWriteArrayList<DataSeries<ITimestampedData>>();
	private final List<DataChangeListener> listeners = new CopyOnWriteArrayList<DataChangeListener>();

	public void addDataSeries(DataSeries<ITimestampedData> dataSeries) {
		if (!series.contains(dataSeries)) {
			series.add(dataSeries);
		}
	}

	public void removeDataSeries(DataSeries<ITimestampedData> dataSeries) {
		series.remove(dataSeries);
	}

	public void removeAllDataSeries() {
		series.clear();
	}

	public void addChangeListener(DataChangeListener listener) {
		listeners.add(listener);
	}

	public void fireDataChangeEvent(DataChangeEvent event) {
		for (DataChangeListener listener : listeners) {
			listener.onDataChanged(event);
		}
	}
}
