/*
 * Stand-in (stubs/) for the console's IAttributeDataSeriesProvider: the series of each attribute
 * over a time range.
 */
package com.lansatra.mc.rjmx.ui.internal;

import com.lansatra.mc.common.util.TimeRange;
import com.lansatra.mc.rjmx.subscription.MRI;

import se.hirt.greychart.data.DataChangeListener;
import se.hirt.greychart.data.DataSeries;

public interface IAttributeDataSeriesProvider<T> {
	DataSeries<T> getDataSeries(MRI mri);

	void setRange(TimeRange range);

	void addChangeListener(DataChangeListener listener);
}
