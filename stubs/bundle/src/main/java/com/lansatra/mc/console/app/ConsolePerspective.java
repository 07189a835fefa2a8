/*
 * Stand-in (stubs/) for the console's perspective: the connection browser beside the editor area.
 */
package com.lansatra.mc.console.app;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class ConsolePerspective implements IPerspectiveFactory {
	public static final String ID = "com.lansatra.mc.console.stubs.perspective"; //$NON-NLS-1$

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.addStandaloneView(ConnectionBrowserView.ID, false, IPageLayout.LEFT, 0.2f, layout.getEditorArea());
	}
}
