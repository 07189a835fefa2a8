/*
 * Stand-in (stubs/) for the console's MCClientSectionPart: a section part whose client is built by
 * createClient when it joins its form, with a site and a toolbar in the section's title.
 * initializePart runs once the page's form content is complete.
 */
package com.lansatra.mc.ui.sections;

import com.lansatra.mc.ui.misc.DisplayToolkit;
import com.lansatra.mc.ui.site.SectionSite;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

public abstract class MCClientSectionPart extends SectionPart {
	private final FormToolkit toolkit;
	private final SectionSite site;
	private ToolBarManager toolBarManager;

	public MCClientSectionPart(Composite parent, FormToolkit toolkit, int style, String id) {
		super(parent, toolkit, style);
		this.toolkit = toolkit;
		site = new SectionSite(id, this);
	}

	@Override
	public void initialize(IManagedForm form) {
		super.initialize(form);
		getSection().setClient(createClient(form, toolkit, getSection()));
		initializeSection(getSection());
		// Posted, so it runs after the page has added and set up all of its parts.
		DisplayToolkit.safeAsyncExec(getSection(), this::initializePart);
	}

	protected abstract Composite createClient(IManagedForm form, FormToolkit toolkit, Composite parent);

	protected void initializeSection(Section section) {
	}

	public void initializePart() {
		if (toolBarManager != null) {
			toolBarManager.update(true);
			getSection().layout(true);
		}
	}

	public SectionSite getSite() {
		return site;
	}

	public IToolBarManager getMCToolBarManager() {
		if (toolBarManager == null) {
			toolBarManager = new ToolBarManager(SWT.FLAT);
			getSection().setTextClient(toolBarManager.createControl(getSection()));
		}
		return toolBarManager;
	}
}
