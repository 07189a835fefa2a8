/*
 * Modal dialog that lists attributes as checkable rows, each showing its data path and a color
 * thumbnail from the graph settings passed in. A row starts checked when it is in the enabled set
 * given to setAttributes. On OK it collects the unchecked rows into the disabled array, which the
 * caller reads afterwards through getDisabledAttributes.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.console.historicaldata.HistoricalDataPlugin;
import com.lansatra.mc.console.ui.ConsolePlugin;
import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.rjmx.ui.internal.GraphSettingRegistry;
import com.lansatra.mc.ui.dialogs.MCTitleAreaDialog;
import com.lansatra.mc.ui.misc.DisplayToolkit;

import java.util.HashSet;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * Dialog for choosing attributes to display in Chart page.
 */
class DisplayingAttributesDialog extends MCTitleAreaDialog
{
	/**
	 * Created in createDialogArea, so it is null until the dialog's contents exist, and
	 * setAttributes needs it.
	 */
	private CheckboxTableViewer viewer;

	/**
	 * Stays null unless OK was pressed; cancelling leaves the value from any earlier OK.
	 */
	private MRI[] disabledAttributes;
	
	private final GraphSettingRegistry m_colorManager;

	/**
	 * @param parentShell
	 *            shell.
	 */
	public DisplayingAttributesDialog(Shell parentShell, GraphSettingRegistry manager)
	{
		super(parentShell);
		m_colorManager = manager;
	}

	@Override
	protected Control createContents(Composite parent)
	{
		Control contents = super.createContents(parent);
		// The fixed 600 by 500 size is applied before centering, so placement uses the final
		// bounds.
		contents.getShell().setSize(600, 500);
		setMessage(Messages.HistoricalDataPage_MESSAGE_ATTRIBUTES_PRESENT);
		setTitle(Messages.HistoricalDataPage_TITLE_ENABLE_ATTRIBUTES);
		getShell().setText(Messages.HistoricalDataPage_TITLE_ENABLE_ATTRIBUTES);
		setTitleImage(ConsolePlugin.getDefault().getImage("attribute-browser-wiz.gif"));
		DisplayToolkit.placeDialogInCenter(getParentShell(), getShell());
		return contents;
	}

	
	
	
	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite dialogParent = (Composite) super.createDialogArea(parent);
		getShell().setImage(HistoricalDataPlugin.getDefault().getImage(HistoricalDataPlugin.ICON_HISTORICAL_DATA));
		
		Composite client = new Composite(dialogParent, SWT.BORDER);
		client.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout layout = new GridLayout();
		
		client.setLayout(layout);

		Table table = new Table(client, SWT.CHECK | SWT.BORDER);

		viewer = new CheckboxTableViewer(table);
		viewer.setContentProvider(new ArrayContentProvider());
		// No columns are created on the table, so the column index is ignored and each row shows
		// one text and one image.
		viewer.setLabelProvider(new ITableLabelProvider()
		{
			public void removeListener(ILabelProviderListener listener)
			{
			}

			public boolean isLabelProperty(Object element, String property)
			{
				return false;
			}

			public void dispose()
			{
			}

			public void addListener(ILabelProviderListener listener)
			{
			}

			public String getColumnText(Object element, int columnIndex)
			{
				if (element instanceof MRI)
				{
					return ((MRI) element).getDataPath();
				}
				else
				{
					return null;
				}
			}

			public Image getColumnImage(Object element, int columnIndex)
			{
				if (element instanceof MRI)
				{
					// The thumbnail comes from the registry passed to the constructor, so row
					// colors match that registry's graph settings.
					return m_colorManager.getColorThumbnail((MRI) element);
				}
				else
				{
					return null;
				}
			}
		});

		viewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		
		return dialogParent;
	}

	public void okPressed()
	{
		// A set drops duplicate rows; for input A, B, C with only A and C checked, the result is
		// {B}, in no fixed order.
		HashSet<Object> attr = new HashSet<Object>();
		for (int i = 0; i < viewer.getTable().getItemCount(); i++)
		{
			if (!viewer.getChecked(viewer.getElementAt(i)))
			{
				attr.add(viewer.getElementAt(i));
			}
		}
		disabledAttributes = attr.toArray(new MRI[attr.size()]);
		super.okPressed();
	}

	public MRI[] getDisabledAttributes()
	{
		return disabledAttributes;
	}

	/**
	 * Call only after the dialog area has been created, for example after create(), because the
	 * viewer does not exist before that.
	 */
	public void setAttributes(MRI[] descriptors, MRI[] enabledDescriptors)
	{
		viewer.setInput(descriptors);
		viewer.setCheckedElements(enabledDescriptors);
	}
}
