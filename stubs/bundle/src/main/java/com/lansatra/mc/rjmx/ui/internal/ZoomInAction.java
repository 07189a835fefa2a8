/*
 * Stand-in (stubs/) for the console's ZoomInAction: halves the chart's time axis about its centre.
 */
package com.lansatra.mc.rjmx.ui.internal;

import org.eclipse.jface.action.Action;

import se.hirt.greychart.impl.NanosXAxis;

public class ZoomInAction extends Action {
	private final ChartComposite chart;

	public ZoomInAction(ChartComposite chart) {
		super("Zoom In"); //$NON-NLS-1$
		this.chart = chart;
	}

	@Override
	public void run() {
		zoom(chart, 0.5);
	}

	static void zoom(ChartComposite chart, double factor) {
		NanosXAxis axis = chart.getChartPanel().getChart().getXAxis();
		long centre = axis.getMin() / 2 + axis.getMax() / 2;
		long half = (long) ((axis.getMax() - axis.getMin()) / 2 * factor);
		axis.setRange(centre - half, centre + half);
		chart.updateUI();
	}
}
