/*
 * Adapts a list of recorded value events into a chart data series whose iterators scale each value
 * by a fixed multiplier. Change listeners are not kept, so the series never sends change
 * notifications.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.rjmx.subscription.MRIValueEvent;
import com.lansatra.mc.rjmx.ui.internal.MultiplierIterator;

import java.util.Iterator;
import java.util.List;

import se.hirt.greychart.data.DataChangeListener;
import se.hirt.greychart.data.DataSeries;
import se.hirt.greychart.data.ITimestampedData;

public class PersistentDataSeries implements DataSeries<ITimestampedData> {
	private final List<? extends MRIValueEvent> m_list;
	private final double m_multiplier;
	
	public PersistentDataSeries(List<? extends MRIValueEvent> list, double multiplier) {
		m_list = list;
		m_multiplier = multiplier;
	}

	@Override
	public Iterator<ITimestampedData> createIterator(long startTimestamp, long endTimestamp) {
		// The start and end timestamps are not used, so every event in the list is iterated
		// whatever window the chart asks for.
		return new MultiplierIterator(m_list.iterator(), m_multiplier);
	}

	@Override
	public void addChangeListener(DataChangeListener listener) {
		// Not needed here.
	}

	@Override
	public boolean hasData() {
		return !m_list.isEmpty();
	}

	@Override
	public void removeChangeListener(DataChangeListener listener) {
		// Not needed here.
	}
}
