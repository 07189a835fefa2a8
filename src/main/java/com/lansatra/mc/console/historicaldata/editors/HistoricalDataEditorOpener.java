/*
 * Opens the given input in the Historical Data editor on the active workbench window's page. If
 * the editor can't be created, the PartInitException is shown in an error dialog on that window's
 * shell instead of being thrown.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.ui.misc.DialogToolkit;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the Historical Data editor in the active workbench page.
 */
public class HistoricalDataEditorOpener {
	public static void openEditor(IEditorInput input) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		try {
			window.getActivePage().openEditor(input, HistoricalDataEditor.EDITOR_ID);
		} catch (PartInitException e) {
			DialogToolkit.showException(window.getShell(), Messages.HistoricalDataEditorOpener_COULD_NOT_OPEN,
					Messages.HistoricalDataEditorOpener_COULD_NOT_OPEN, e);
		}
	}
}
