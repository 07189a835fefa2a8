/*
 * Builds an editor form page that shows historical charts for one connection's persisted data, one
 * section per saved attribute bundle, or a single default chart when none is saved.
 * createFormContent hands an importer callback to createGraphs, and PersistentDataAggregator calls
 * it once for each bundle. Each chart gets its own PersistenceContextImpl, and the two are linked
 * both ways before use. After layout, a task posted to the UI thread asks every chart in
 * historicalCharts to show the complete persisted range. Each context caches the last data and
 * range it read, plus the attributes hidden from its chart.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.console.attribute.AttributeName;
import com.lansatra.console.persistence.AttributeBundleImporter;
import com.lansatra.console.persistence.PersistedData;
import com.lansatra.console.persistence.PersistentDataAggregator;
import com.lansatra.console.util.Range;
import com.lansatra.mc.browser.utils.DialogUtils;
import com.lansatra.mc.core.ui.VerticalSectionLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.w3c.dom.Element;

public class HistoricalDataPage extends FormPage {

	/**
	 * Each chart section has a title bar and a twistie, and starts expanded.
	 */
	private final int CHART_STYLE = ExpandableComposite.TITLE_BAR | ExpandableComposite.TWISTIE | ExpandableComposite.EXPANDED;
	/**
	 * Holds HistoricalChartSectionPart instances; filled while the form is built and walked by
	 * showCompleteRange.
	 */
	private ArrayList historicalCharts = new ArrayList();
	
	private Long connectionUid;
	
	private File persistenceDirectory;

	public HistoricalDataPage(FormEditor editor, Long connectionUid, File persistenceDirectory) {
		super(editor, "historicalDataPage", Messages.HistoricalDataPage_TITLE); //$NON-NLS-1$
		this.connectionUid = connectionUid;
		this.persistenceDirectory = persistenceDirectory;
	}

	protected void createFormContent(final IManagedForm managedForm) {
		super.createFormContent(managedForm);

		managedForm.getForm().getBody().setLayout(new VerticalSectionLayout(false));
		managedForm.getForm().setText(Messages.HistoricalDataPage_TITLE);
		// The context must get its chart before any read, because readData dereferences the chart
		// to find which attributes are in its table.
		createGraphs(new AttributeBundleImporter() {

			public void createAndInitializeBundleFromXml(Element element, AttributeName[] attributeNames) {
				PersistenceContextImpl context = new PersistenceContextImpl(connectionUid,persistenceDirectory );
				final HistoricalChartSectionPart chart = new HistoricalChartSectionPart(managedForm.getForm().getBody(),
						managedForm.getToolkit(), CHART_STYLE, context);
				context.setChart(chart.getPersistentDataChart());
				managedForm.addPart(chart);
				managedForm.getToolkit().adapt(chart.getSection());
				chart.initializeFromXml(element);
				chart.getPersistentDataChart().setAttributesInTable(attributeNames);
				historicalCharts.add(chart);
			}
		});
		// This list is empty when nothing was persisted, or when the import failed before adding a
		// chart, since createGraphs reports the IOException instead of rethrowing it.
		if (historicalCharts.isEmpty()) {
			final PersistenceContextImpl context = new PersistenceContextImpl(connectionUid, persistenceDirectory);
			final HistoricalChartSectionPart chart = new HistoricalChartSectionPart(managedForm.getForm().getBody(),
					managedForm.getToolkit(), CHART_STYLE, context);
			context.setChart(chart.getPersistentDataChart());
			managedForm.addPart(chart);
			managedForm.getToolkit().adapt(chart.getSection());
			historicalCharts.add(chart);
			// The default chart's attributes are set only after its range is shown, because
			// getAllAttributeNames returns an empty array until readData has stored lastReadData.
			Display.getCurrent().asyncExec(new Runnable() {
				public void run() {
					showCompleteRange(true);
					chart.getPersistentDataChart().setAttributesInTable(context.getAllAttributeNames());
				}
			});
		} else {
			// Restored charts keep the table attributes loaded from XML, so each one's range is
			// read for those attributes only.
			Display.getCurrent().asyncExec(new Runnable() {
				public void run() {
					showCompleteRange(false);
				}
			});
		}

		managedForm.reflow(true);

	}

	/**
	 * On IOException an error dialog is shown, and any charts the callback added before the
	 * failure stay in historicalCharts.
	 */
	public void createGraphs(AttributeBundleImporter factory) {
		try {
			PersistentDataAggregator.initializePersistedAttributeBundles(connectionUid, persistenceDirectory, factory);
		} catch (IOException e) {
			DialogUtils.showException(getEditor().getSite().getShell(),
					Messages.HistoricalDataPage_DIALOG_CHART_INITIALIZATION_ERROR_TITLE,
					Messages.HistoricalDataPage_DIALOG_CHART_INITIALIZATION_MESSAGE, e);
		}
	}

	/**
	 * Per-chart state: the last data and range read, and the attributes excluded from the chart.
	 */
	class PersistenceContextImpl implements PersistenceContext {

		Long connectionUid;
		File persistenceDirectory;
		PersistedData lastReadData;
		Set disabledAttributes;
		Range lastReadRange;
		PersistentDataChart chart;

		public PersistenceContextImpl(Long connectionUid, File persistenceDirectory) {
			this.persistenceDirectory = persistenceDirectory;
			this.connectionUid = connectionUid;
			this.disabledAttributes = new HashSet();
		}
		
		protected void setChart(PersistentDataChart chart) {
			this.chart = chart;
		}

		/**
		 * Unlike getAttributeNames, this ignores disabled attributes; it returns an empty array
		 * before the first successful read.
		 */
		AttributeName[] getAllAttributeNames() {
			if (lastReadData == null) {
				return new AttributeName[0];
			}
			Set attributeNames = lastReadData.getAttributeNameSet();
			return (AttributeName[]) attributeNames.toArray(new AttributeName[attributeNames.size()]);
		}

		/**
		 * This replaces the previous disabled set rather than adding to it.
		 */
		void disableAttributes(AttributeName[] attributeNames) {
			disabledAttributes.clear();
			for (int i = 0; i < attributeNames.length; i++) {
				disabledAttributes.add(attributeNames[i]);
			}
		}

		/**
		 * Returns the read attributes minus the disabled ones. For example, if {a, b, c} was read
		 * and {b} is disabled, the result is {a, c}.
		 */
		public AttributeName[] getAttributeNames() {
			if (lastReadData == null) {
				return new AttributeName[0];
			}
			Set attributeNamesCopy = new HashSet(lastReadData.getAttributeNameSet());
			attributeNamesCopy.removeAll(disabledAttributes);
			return (AttributeName[]) attributeNamesCopy.toArray(new AttributeName[attributeNamesCopy.size()]);
		}

		/**
		 * Disabled attributes are recomputed as those read but absent from the chart's table. On
		 * IOException the dialog is shown asynchronously, and an empty PersistedData for the
		 * requested window is returned; lastReadData and disabledAttributes keep their previous
		 * values.
		 */
		public PersistedData readData(long from, long to, int desiredResolution) {
			try {
				lastReadData = PersistentDataAggregator.readNumericalPersistentData(connectionUid, persistenceDirectory,
						from, to, desiredResolution);
				Set attributesToDisable = new HashSet(lastReadData.getAttributeNameSet());
				attributesToDisable.removeAll(Arrays.asList(chart.getAttributesInTable()));
				disabledAttributes = new HashSet(attributesToDisable);
				return lastReadData;
			} catch (IOException e) {
				DialogUtils.showExceptionDialogAsync(Display.getDefault(),
						Messages.HistoricalDataPage_ERROR_READING_HISTORICAL_DATA_TITLE,
						Messages.HistoricalDataPage_ERROR_READING_HISTORICAL_DATA_TEXT, e);
				return new PersistedData(from, to, desiredResolution);
			}
		}

		/**
		 * Both timestamp getters return null until readPersistedRange or readRangeForAttributes
		 * has stored a range.
		 */
		public Number getFirstTimestamp() {
			if (lastReadRange == null) {
				return null;
			}
			return lastReadRange.getMinValue();
		}

		public Number getLastTimestamp() {
			if (lastReadRange == null) {
				return null;
			}
			return lastReadRange.getMaxValue();
		}

		public Range readPersistedRange() throws IOException {
			lastReadRange = PersistentDataAggregator.readPersistedRange(connectionUid, persistenceDirectory);
			return lastReadRange;
		}

		public Range readRangeForAttributes(AttributeName[] selectedAttributes) {
			lastReadRange = PersistentDataAggregator.readPersistedRangeForAttributes(connectionUid, persistenceDirectory,
					selectedAttributes);
			return lastReadRange;
		}
	}

	/**
	 * With true, each chart is passed null; with false, each chart is passed the attributes
	 * currently in its own table.
	 */
	public void showCompleteRange(boolean sameAttributes) {
		Iterator iter = historicalCharts.iterator();
		while (iter.hasNext()) {
			HistoricalChartSectionPart originalChart = (HistoricalChartSectionPart) iter.next();
			if (sameAttributes) {
				originalChart.showCompleteRange(null);
			} else {
				originalChart.showCompleteRange(originalChart.getPersistentDataChart().getAttributesInTable());
			}
		}
	}
}
