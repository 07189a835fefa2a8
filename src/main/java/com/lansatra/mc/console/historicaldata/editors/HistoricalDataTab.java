/*
 * Builds an editor page of charts for the data persisted for one connection, using the connection
 * uid and directory fixed at construction. createFormContent prepares the form body and passes an
 * importer callback to createGraphs, which hands it to
 * PersistenceReadManager.initializePersistedAttributeBundles. Each callback creates its own
 * PersistenceContextImpl and chart section, wires them together, initializes the chart from the
 * bundle XML and records it in historicalCharts. If nothing was recorded, showHelp adds an
 * information section and one chart that is not initialized from XML, so the page is never left
 * blank.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.console.historicaldata.HistoricalDataPlugin;
import com.lansatra.mc.rjmx.persistence.internal.AttributeBundleImporter;
import com.lansatra.mc.rjmx.persistence.internal.PersistenceReadManager;
import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.ui.formpage.internal.MCFormPage;
import com.lansatra.mc.ui.misc.DialogToolkit;
import com.lansatra.mc.ui.misc.VerticalSectionLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.w3c.dom.Element;

public class HistoricalDataTab extends MCFormPage {

	// List of HistoricalChartSectionPart elements.
	private final ArrayList<HistoricalChartSectionPart> historicalCharts = new ArrayList<HistoricalChartSectionPart>();

	// The uid identifying the connection
	private final String connectionUid;

	// The directory holding the persisted data
	private final File persistenceDirectory;

	/**
	 * Constructor
	 * @param editor
	 */
	public HistoricalDataTab(FormEditor editor, String connectionUid,
			File persistenceDirectory) {
		super(editor, "historicalDataPage", Messages.HistoricalDataPage_TITLE); //$NON-NLS-1$
		this.connectionUid = connectionUid;
		this.persistenceDirectory = persistenceDirectory;
	}

	/**
	 * Get the image icon
	 */
	@Override
	public Image getTitleImage() {
		return HistoricalDataPlugin.getDefault().getImage(
				HistoricalDataPlugin.ICON_HISTORICAL_DATA);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.forms.editor.FormPage#createFormContent(org.eclipse.ui.forms.IManagedForm)
	 */
	@Override
	protected void createFormContent(final IManagedForm managedForm) {
		super.createFormContent(managedForm);
		managedForm.getForm().setImage(
				HistoricalDataPlugin.getDefault().getImage(
						HistoricalDataPlugin.ICON_HISTORICAL_DATA));
		managedForm.getForm().getBody().setLayout(new VerticalSectionLayout());
		managedForm.getForm().setText(Messages.HistoricalDataPage_TITLE);
		// Create all the persistent graphs
		createGraphs(new AttributeBundleImporter() {
			public void createAndInitializeBundleFromXml(Element bundleDescriptor, MRI[] allAttributes) {
				PersistenceContextImpl context = new PersistenceContextImpl(connectionUid, persistenceDirectory);
				HistoricalChartSectionPart chart = new HistoricalChartSectionPart(managedForm.getForm().getBody(), managedForm
						.getToolkit(), context);
				managedForm.addPart(chart);
				// The context learns its chart only now, because the chart is built with the
				// context. Until setChart runs, readData treats no attribute as disabled.
				context.setChart(chart.getPersistentDataChart());
				managedForm.getToolkit().adapt(chart.getSection());
				chart.initializeFromXml(bundleDescriptor);
				// Every attribute read for the bundle is handed to the model, and notifyObservers
				// then lets the chart react to the new descriptors.
				chart.getPersistentDataChart().getChartModel().setAttributeDescriptors(allAttributes);
				chart.getPersistentDataChart().getChartModel().notifyObservers();
				historicalCharts.add(chart);
			}
		});
		// The list is also empty when createGraphs caught an IOException before any bundle was
		// imported, so the help section follows the error dialog.
		if (historicalCharts.isEmpty()) {
			showHelp(managedForm);
		}
		// Reflow runs after all parts are added, so that the layout takes in every new section.
		managedForm.reflow(true);
	}

	private void showHelp(IManagedForm managedForm) {
		Composite parent = managedForm.getForm().getBody();
		FormToolkit toolkit = managedForm.getToolkit();
		InformationSectionPart isp = new InformationSectionPart(parent, toolkit,
				Section.TITLE_BAR, "com.lansatra.mc.console.ui.historical.data.information"); //$NON-NLS-1$
		managedForm.addPart(isp);
		PersistenceContextImpl context = new PersistenceContextImpl(connectionUid, persistenceDirectory);
		// This chart is given an explicit title-bar style and gets no XML and no attribute
		// descriptors, so it starts empty.
		int style = Section.TITLE_BAR;
		HistoricalChartSectionPart chart = new HistoricalChartSectionPart(managedForm.getForm().getBody(), managedForm
				.getToolkit(), style, context);
		context.setChart(chart.getPersistentDataChart());
		managedForm.addPart(chart);
		managedForm.getToolkit().adapt(chart.getSection());
		historicalCharts.add(chart);

	}

	/**
	 * An IOException is shown in a dialog and not rethrown. Charts imported before the failure
	 * stay in historicalCharts.
	 */
	public void createGraphs(AttributeBundleImporter factory) {
		try {
			PersistenceReadManager readManager = new PersistenceReadManager(connectionUid, persistenceDirectory);
			readManager.initializePersistedAttributeBundles(factory);
		} catch (IOException e) {
			DialogToolkit.showException(getEditor().getSite().getShell(), Messages.HistoricalDataPage_DIALOG_CHART_INITIALIZATION_ERROR_TITLE,
					Messages.HistoricalDataPage_DIALOG_CHART_INITIALIZATION_MESSAGE, e);
		}
	}
}
