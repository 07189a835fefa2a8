/*
 * Builds the help section shown when a connection has no persisted data. It lays out, one row each
 * in a single grid column, headings and wrapped paragraphs explaining historical data, three
 * bulleted points, usage text and a screenshot. The section's title is set separately in
 * initializeSection.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.console.historicaldata.HistoricalDataPlugin;
import com.lansatra.mc.ui.sections.MCClientSectionPart;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Section telling what historical data is and how to use it, shown when nothing is persisted.
 */
public class InformationSectionPart extends MCClientSectionPart {
	public InformationSectionPart(Composite parent, FormToolkit toolkit, int style, String id) {
		super(parent, toolkit, style, id);
	}

	@Override
	protected Composite createClient(IManagedForm form, FormToolkit toolkit, Composite parent) {
		Composite client = toolkit.createComposite(parent);
		// A GridLayout with its default single column puts each label on its own row, in the order
		// the labels are created.
		client.setLayout(new GridLayout());
		createHeading(toolkit, client, Messages.InformationSectionPart_WHAT_IS_HISTORICAL_DATA_TITLE);
		createText(toolkit, client, Messages.InformationSectionPart_HISTORICAL_DATA_DESCRIPTION_BEGINNING_TEXT);
		createText(toolkit, client, Messages.InformationSectionPart_HISTORICAL_DATA_DESCRIPTION_END_TEXT);
		// The bullet is prepended in code and kept out of the translated message, hence the
		// NON-NLS marker.
		createText(toolkit, client, "\u2022 " + Messages.InformationSectionPart_IT_IS_OFFLINE_VIEW_TEXT); //$NON-NLS-1$
		createText(toolkit, client, "\u2022 " + Messages.InformationSectionPart_IT_IS_SEE_TRENDS_TEXT); //$NON-NLS-1$
		createText(toolkit, client, "\u2022 " + Messages.InformationSectionPart_IT_IS_SHARE_DATA_TEXT); //$NON-NLS-1$
		createHeading(toolkit, client, Messages.InformationSectionPart_HOW_DO_I_USE_TITLE);
		createText(toolkit, client, Messages.InformationSectionPart_HOW_DO_I_USE_DESCRIPTION_TEXT);
		// A label created with no text serves only as the holder for the screenshot image taken
		// from the plugin's image registry.
		Label screenshot = toolkit.createLabel(client, null);
		screenshot.setImage(HistoricalDataPlugin.getDefault().getImage(
				HistoricalDataPlugin.ICON_SREEENSHOT_ENABLE_HISTORICAL_DATA));
		return client;
	}

	private void createHeading(FormToolkit toolkit, Composite client, String text) {
		Label heading = toolkit.createLabel(client, text);
		// Headings take the managed form's font, so this relies on the managed form being
		// available while the client is built.
		heading.setFont(getManagedForm().getForm().getFont());
	}

	private void createText(FormToolkit toolkit, Composite client, String text) {
		// WRAP together with the 600 pixel width hint makes long texts break onto new lines at
		// that width; FILL and horizontal grab let the label stretch across the column.
		Label label = toolkit.createLabel(client, text, SWT.WRAP);
		GridData data = new GridData(SWT.FILL, SWT.TOP, true, false);
		data.widthHint = 600;
		label.setLayoutData(data);
	}

	@Override
	protected void initializeSection(Section section) {
		// The section title is separate from the client's content and states that the connection
		// has no historical data.
		section.setText(Messages.InformationSectionPart_NO_HISTORICAL_DATA_CONNECTION_TEXT);
	}
}
