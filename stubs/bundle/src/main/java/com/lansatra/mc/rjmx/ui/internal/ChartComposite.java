/*
 * Stand-in (stubs/) for the console's ChartComposite, with a plain renderer: the bundle's title,
 * one line per shown attribute over the x-axis range, and the tooltip of the point under the
 * pointer.
 */
package com.lansatra.mc.rjmx.ui.internal;

import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.ui.misc.DisplayToolkit;
import com.lansatra.mc.ui.model.fields.NumberField;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import se.hirt.greychart.data.DataSeries;
import se.hirt.greychart.data.ITimestampedData;
import se.hirt.greychart.impl.DefaultXYGreyChart;
import se.hirt.greychart.impl.NanosXAxis;

@SuppressWarnings("deprecation")
public class ChartComposite extends Composite {
	public interface IChartDataToolTipTextProvider {
		String getToolTipText(String name, Number value, MRI descriptor);
	}

	/**
	 * The canvas the chart is drawn on.
	 */
	public static class ChartPanel extends Canvas {
		private final DefaultXYGreyChart chart = new DefaultXYGreyChart();

		ChartPanel(Composite parent) {
			super(parent, SWT.DOUBLE_BUFFERED);
		}

		public DefaultXYGreyChart getChart() {
			return chart;
		}

		@Override
		public org.eclipse.swt.graphics.Point computeSize(int wHint, int hHint, boolean changed) {
			return new org.eclipse.swt.graphics.Point(wHint == SWT.DEFAULT ? 400 : wHint, hHint == SWT.DEFAULT ? 260 : hHint);
		}
	}

	private record Point(int x, int y, MRI mri, Number value) {
	}

	private static final int MARGIN_LEFT = 70;
	private static final int MARGIN = 12;
	private final AttributeChartModel model;
	private final ChartPanel panel;
	private final IChartDataToolTipTextProvider toolTipProvider;
	private final List<Point> drawnPoints = new ArrayList<Point>();

	public ChartComposite(Composite parent, int style, FormToolkit toolkit, AttributeChartModel model,
			FreezeModel freezeModel, IChartDataToolTipTextProvider toolTipProvider) {
		super(parent, style);
		this.model = model;
		this.toolTipProvider = toolTipProvider;
		setLayout(new FillLayout());
		panel = new ChartPanel(this);
		panel.addPaintListener(e -> paint(e.gc, panel.getClientArea()));
		panel.addMouseMoveListener(e -> panel.setToolTipText(getToolTipText(e.x, e.y)));
		model.addObserver((o, arg) -> updateUI());
		model.getDataProvider().addChangeListener(e -> updateUI());
	}

	public AttributeChartModel getChartModel() {
		return model;
	}

	public ChartPanel getChartPanel() {
		return panel;
	}

	public void updateUI() {
		DisplayToolkit.safeAsyncExec(panel, () -> panel.redraw());
	}

	public void refreshChart() {
		updateUI();
	}

	public void updateMultipliersAndPaints() {
		updateUI();
	}

	/**
	 * The tooltip of the drawn point nearest to (x, y), within 8 pixels, or null.
	 */
	String getToolTipText(int x, int y) {
		Point nearest = null;
		int best = 8 * 8 + 1;
		for (Point p : drawnPoints) {
			int d = (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y);
			if (d < best) {
				best = d;
				nearest = p;
			}
		}
		return nearest == null ? null : toolTipProvider.getToolTipText(nearest.mri.getDataPath(), nearest.value, nearest.mri);
	}

	private void paint(GC gc, Rectangle area) {
		drawnPoints.clear();
		gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(area);
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_BLACK));
		gc.drawString(model.getTitle(), MARGIN_LEFT, 2, true);
		int top = gc.getFontMetrics().getHeight() * 2 + 6;
		Rectangle plot = new Rectangle(MARGIN_LEFT, top, area.width - MARGIN_LEFT - MARGIN,
				area.height - top - gc.getFontMetrics().getHeight() - 6);
		gc.drawRectangle(plot);
		NanosXAxis axis = panel.getChart().getXAxis();
		if (axis.getMax() <= axis.getMin() || plot.width <= 0 || plot.height <= 0) {
			return;
		}
		List<List<ITimestampedData>> lines = new ArrayList<List<ITimestampedData>>();
		double minY = Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;
		for (MRI mri : model.getAttributesInTable()) {
			List<ITimestampedData> line = new ArrayList<ITimestampedData>();
			DataSeries<ITimestampedData> series = model.getDataProvider().getDataSeries(mri);
			if (series != null) {
				for (Iterator<ITimestampedData> it = series.createIterator(axis.getMin(), axis.getMax()); it.hasNext();) {
					ITimestampedData point = it.next();
					if (point.getX() >= axis.getMin() && point.getX() <= axis.getMax()) {
						line.add(point);
						minY = Math.min(minY, point.getY().doubleValue());
						maxY = Math.max(maxY, point.getY().doubleValue());
					}
				}
			}
			lines.add(line);
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //$NON-NLS-1$
		String end = format.format(new Date(axis.getMax() / 1000000));
		gc.drawString(format.format(new Date(axis.getMin() / 1000000)), plot.x, plot.y + plot.height + 3, true);
		gc.drawString(end, plot.x + plot.width - gc.textExtent(end).x, plot.y + plot.height + 3, true);
		if (minY > maxY) {
			return;
		}
		if (minY == maxY) {
			minY -= 1;
			maxY += 1;
		}
		gc.drawString(NumberField.formatNumber(maxY), 2, plot.y, true);
		gc.drawString(NumberField.formatNumber(minY), 2, plot.y + plot.height - gc.getFontMetrics().getHeight(), true);
		gc.setLineWidth(2);
		int legendX = MARGIN_LEFT;
		for (int i = 0; i < lines.size(); i++) {
			MRI mri = model.getAttributesInTable()[i];
			Color color = new Color(model.getGraphSettings().getColor(mri));
			gc.setForeground(color);
			gc.drawString(mri.getDataPath(), legendX, gc.getFontMetrics().getHeight() + 2, true);
			legendX += gc.textExtent(mri.getDataPath()).x + 20;
			int[] polyline = new int[lines.get(i).size() * 2];
			for (int j = 0; j < lines.get(i).size(); j++) {
				ITimestampedData point = lines.get(i).get(j);
				int x = plot.x + (int) ((point.getX() - axis.getMin()) * (double) plot.width / (axis.getMax() - axis.getMin()));
				int y = plot.y + plot.height - (int) ((point.getY().doubleValue() - minY) * plot.height / (maxY - minY));
				polyline[2 * j] = x;
				polyline[2 * j + 1] = y;
				drawnPoints.add(new Point(x, y, mri, point.getY()));
			}
			gc.drawPolyline(polyline);
		}
	}
}
