/*
 * Opens a persisted data file in the workbench editor set as the default for the persistence file
 * suffix. open checks that the source is an existing File, wraps its absolute path as editor input
 * and opens it on the window's active page. A missing file shows an error dialog naming the path,
 * and an editor that fails to start is logged as a warning.
 */
package com.lansatra.mc.console.historicaldata;

import com.lansatra.mc.rjmx.persistence.internal.PersistenceFileManager;
import com.lansatra.mc.ui.MCPathEditorInput;
import com.lansatra.mc.ui.idesupport.OpenHandler;

import java.io.File;
import java.util.logging.Level;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

public class HistoricalDataFileOpener extends OpenHandler {

	@Override
	public void open(IWorkbenchWindow win, Object source) {
		Shell shell = win.getShell();
		assert (source instanceof File);
		// When assertions are disabled, sources other than File are ignored without any message.
		if (source instanceof File) {
			File file = (File) source;
			if (file.exists()) {
				IEditorInput input = new MCPathEditorInput(new Path(file.getAbsolutePath()), true);
				String editorId = getEditorId(win.getWorkbench(), file);
				IWorkbenchPage page = win.getActivePage();
				try {
					page.openEditor(input, editorId);
				} catch (PartInitException ex) {
					HistoricalDataPlugin.getDefault().getLogger().log(Level.WARNING, "Could not open Historical Data Editor.",
							ex);
				}
			} else {
				MessageDialog.openError(shell, Messages.HistoricalDataToolkit_DIALOG_COULD_NOT_FIND_FILE_TITLE,
						NLS.bind(Messages.HistoricalDataToolkit_DIALOG_COULD_NOT_FIND_FILE_TEXT, file.getPath()));
			}
		}
	}

	private static String getEditorId(IWorkbench workbench, File file) {
		IEditorRegistry editorRegistry = workbench.getEditorRegistry();
		// The registry is queried with a dummy name, "x" plus the suffix, so the default editor is
		// chosen by file extension only.
		IEditorDescriptor descriptor = editorRegistry
				.getDefaultEditor("x" + PersistenceFileManager.getSuffix()); //$NON-NLS-1$
		if (descriptor == null) {
			HistoricalDataPlugin
					.getDefault()
					.getLogger()
					.log(Level.SEVERE,
							"No default editor for " + PersistenceFileManager.getSuffix() + " files found"); //$NON-NLS-1$ //$NON-NLS-2$
			// After logging, an empty id is returned rather than null.
			return "";
		} else {
			return descriptor.getId();
		}
	}
}
