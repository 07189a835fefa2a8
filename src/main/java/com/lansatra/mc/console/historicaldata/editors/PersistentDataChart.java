/*
 * Charts stored attribute data on top of ChartComposite. It is built with FreezeModel(true), a
 * tooltip of the form "name: value (attribute path)" and no buttons, and its model allows negative
 * display offsets. getRangeUpdateHandler returns a callback that, given a start and end in
 * nanoseconds, sets the data provider's range and the x axis range to match on the UI thread and
 * then redraws.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.common.util.TimeRange;
import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.rjmx.ui.internal.AttributeChartModel;
import com.lansatra.mc.rjmx.ui.internal.ChartComposite;
import com.lansatra.mc.rjmx.ui.internal.FreezeModel;
import com.lansatra.mc.rjmx.ui.internal.IAttributeDataSeriesProvider;
import com.lansatra.mc.rjmx.ui.internal.MBeanPropertiesOrderer;
import com.lansatra.mc.ui.misc.DisplayToolkit;
import com.lansatra.mc.ui.model.fields.NumberField;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import se.hirt.greychart.data.ITimestampedData;
import se.hirt.greychart.impl.DefaultXYGreyChart;
import se.hirt.greychart.impl.NanosXAxis;

/**
 * Chart used for persistent graphs.
 * 
 */
class PersistentDataChart extends ChartComposite {
	public PersistentDataChart(Composite parent, int style, FormToolkit toolkit, AttributeChartModel model,
			final PersistenceContextImpl context) {
		super(parent, style, toolkit, model, new FreezeModel(true), new IChartDataToolTipTextProvider() {

			// For example, a value 42 of attribute X yields "X: 42 (path)", where the number is
			// formatted by NumberField and the path comes from MBeanPropertiesOrderer.
			public String getToolTipText(String name, Number value, MRI descriptor) {
				StringBuffer tooltip = new StringBuffer();
				tooltip.append(name);
				tooltip.append(": ");
				tooltip.append(NumberField.formatNumber(value));
				tooltip.append(" (");
				tooltip.append(MBeanPropertiesOrderer.getAttributePath(descriptor));
				tooltip.append(")");
				return tooltip.toString();
			}
		});
		model.setAllowNegativeDisplayOffsets(true);
	}
	
	
	/**
	 * Overridden empty, so the chart shows no buttons.
	 */
	protected void createButtons(Composite buttonComposite, FormToolkit toolkit) {
		/* No buttons */
	}

	public RangeUpdateJob.IRangeUpdateHandler getRangeUpdateHandler() {
		return new RangeUpdateJob.IRangeUpdateHandler() {
			public void refreshRange(final long startNanos, final long endNanos) {
				// The work is posted through safeAsyncExec with this widget, so the provider, axis
				// and redraw updates run on the UI thread whatever thread calls refreshRange.
				DisplayToolkit.safeAsyncExec(PersistentDataChart.this, new Runnable() {
					public void run() {
						IAttributeDataSeriesProvider<ITimestampedData> provider = getChartModel().getDataProvider();
						provider.setRange(new TimeRange(startNanos, endNanos));
						// These casts assume that the panel holds a DefaultXYGreyChart with a
						// NanosXAxis. Any other chart type throws a ClassCastException.
						DefaultXYGreyChart xyChart = (DefaultXYGreyChart) getChartPanel().getChart();
						NanosXAxis xAxis = (NanosXAxis) xyChart.getXAxis();
						xAxis.setRange(startNanos, endNanos);
						updateUI();
					}
				});
			}
		};
	}

}
