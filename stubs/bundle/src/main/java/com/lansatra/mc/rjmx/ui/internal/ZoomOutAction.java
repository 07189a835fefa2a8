/*
 * Stand-in (stubs/) for the console's ZoomOutAction: doubles the chart's time axis about its centre.
 */
package com.lansatra.mc.rjmx.ui.internal;

import org.eclipse.jface.action.Action;

public class ZoomOutAction extends Action {
	private final ChartComposite chart;

	public ZoomOutAction(ChartComposite chart) {
		super("Zoom Out"); //$NON-NLS-1$
		this.chart = chart;
	}

	@Override
	public void run() {
		ZoomInAction.zoom(chart, 2);
	}
}
