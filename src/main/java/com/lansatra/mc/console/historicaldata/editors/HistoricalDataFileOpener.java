/*
 * Opens a selected file in the historical data editor, or shows an error dialog naming the path
 * when the file does not exist.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.ui.MCPathEditorInput;
import com.lansatra.mc.ui.idesupport.OpenHandler;

import java.io.File;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

public class HistoricalDataFileOpener extends OpenHandler {

	@Override
	public void open(IWorkbenchWindow window, Object selectedElement) {
		Shell shell = window.getShell();
		// The assertion only fires with assertions enabled; otherwise a selection that is not a
		// File skips the check below and nothing happens.
		assert selectedElement instanceof File;
		if (selectedElement instanceof File) {
			File file = (File) selectedElement;
			if (file.exists()) {
				// The absolute path keeps the editor input independent of the working directory.
				HistoricalDataEditorOpener.openEditor(new MCPathEditorInput(new Path(
						file.getAbsolutePath()), true));
			} else {
				MessageDialog
						.openError(
								shell,
								com.lansatra.mc.console.historicaldata.Messages.HistoricalDataToolkit_DIALOG_COULD_NOT_FIND_FILE_TITLE,
								NLS.bind(
										com.lansatra.mc.console.historicaldata.Messages.HistoricalDataToolkit_DIALOG_COULD_NOT_FIND_FILE_TEXT,
										file.getPath()));
			}
		}
	}
}
