/*
 * Stand-in (stubs/) for the console's SectionSite: a section's id, and the registration of its
 * context menus with the editor the section is in.
 */
package com.lansatra.mc.ui.site;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.editor.FormPage;

public class SectionSite {
	private final String id;
	private final SectionPart part;

	public SectionSite(String id, SectionPart part) {
		this.id = id;
		this.part = part;
	}

	public String getId() {
		return id;
	}

	public void registerContextMenu(MenuManager manager, ISelectionProvider provider) {
		if (part.getManagedForm() != null && part.getManagedForm().getContainer() instanceof FormPage page
				&& page.getEditorSite() != null) {
			page.getEditorSite().registerContextMenu(id, manager, provider, false);
		}
	}
}
