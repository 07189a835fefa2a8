/*
 * Background job that moves a persistent data chart to a new time window. run executes
 * synchronously through DisplayToolkit.safeSyncExec against the chart. It sets the data provider's
 * range, then updates multipliers and paints, then the X axis, and finally refreshes the chart.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.common.util.TimeRange;
import com.lansatra.mc.core.StatusFactory;
import com.lansatra.mc.rjmx.ui.internal.IAttributeDataSeriesProvider;
import com.lansatra.mc.ui.misc.DisplayToolkit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

import se.hirt.greychart.data.ITimestampedData;
import se.hirt.greychart.impl.DefaultXYGreyChart;
import se.hirt.greychart.impl.NanosXAxis;

@SuppressWarnings("restriction")
public class UpdateChart extends Job {

	private final long m_startTime;
	private final long m_endTime;
	private final PersistentDataChart m_chart;
	private final IAttributeDataSeriesProvider<ITimestampedData> m_provider;

	public UpdateChart(long startTime, long endTime, PersistentDataChart chart) {
		super(Messages.UpdateChart_UPDATE_CHART);
		m_startTime = startTime;
		m_endTime = endTime;
		m_chart = chart;
		m_provider = chart.getChartModel().getDataProvider();
	}

	@Override
	public IStatus run(IProgressMonitor monitor) {
		DisplayToolkit.safeSyncExec(m_chart, new Runnable() {

			@SuppressWarnings("synthetic-access")
			@Override
			public void run() {

				// Pads each side by a fiftieth of the span. With start 0 and end 5000, the margin
				// is 100, so after scaling by 1,000,000 to nanoseconds the range runs from
				// -100,000,000 to 5,100,000,000.
				long margin = (m_endTime - m_startTime) / 50;
				long startNanos = (m_startTime - margin) * 1000000;
				long endNanos = (m_endTime + margin) * 1000000;
				m_provider.setRange(new TimeRange(startNanos, endNanos));
				m_chart.updateMultipliersAndPaints();

				DefaultXYGreyChart xyChart = (DefaultXYGreyChart) m_chart.getChartPanel().getChart();
				NanosXAxis nanosAxis = (NanosXAxis) xyChart.getXAxis();

				nanosAxis.setRange(startNanos, endNanos);
				m_chart.refreshChart();
			}
		});
		// The status is OK whenever run returns.
		return StatusFactory.createOk(Messages.UpdateChart_UPDATE_CHART_SUCCESSFUL);
	}

}
