/*
 * Opens a data file from the local file system in the workbench's default editor for the
 * persistence suffix. openLogEditor checks that the file exists, then createEditorInput resolves
 * it through getWorkspaceFile, which looks up workspace files mapped to the absolute location and
 * keeps only those that exist. No match falls back to the raw path, one match is used directly,
 * and several prompt the user through selectWorkspaceFile. The result is wrapped in an
 * MCPathEditorInput built from a file-system location, and the methods are static and share no
 * state.
 */
package com.lansatra.mc.console.historicaldata;

import com.lansatra.mc.rjmx.persistence.internal.PersistenceFileManager;
import com.lansatra.mc.ui.MCPathEditorInput;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

public class HistoricalDataToolkit {

	/**
	 * Shows a workspace file in the selection dialog by its full workspace path, or empty text
	 * when that path is null; any other element gets the default text.
	 */
	static class FileLabelProvider extends LabelProvider {
		public String getText(Object element) {
			if (element instanceof IFile) {
				IPath path = ((IFile) element).getFullPath();
				if (path != null) {
					return path.toString();
				}
				return ""; //$NON-NLS-1$

			}
			return super.getText(element);
		}
	}

	private HistoricalDataToolkit() {
		// Should not be instantiated
	}

	/**
	 * Returns null when the file does not exist (after an error dialog), when the choice among
	 * several workspace files is cancelled, or when the editor fails to open (logged as a warning).
	 */
	public static IEditorPart openLogEditor(IWorkbench wb, File jraFile) {
		// The shell is fetched before the existence check because both the error dialog and the
		// selection dialog need it.
		Shell shell = wb.getActiveWorkbenchWindow().getShell();
		if (jraFile.exists()) {
			IEditorInput input = createEditorInput(shell, jraFile);
			if (input == null) {
				return null;
			}
			// Find the editor id
			String id = getEditorId(wb, jraFile);
			IWorkbenchPage activePage = wb.getActiveWorkbenchWindow()
					.getActivePage();
			try {
				return activePage.openEditor(input, id);
			} catch (PartInitException e) {
				HistoricalDataPlugin.getDefault().getLogger().log(Level.WARNING,
						"Could not open Historical Data Editor.", e); //$NON-NLS-1$
			}
		} else {
			MessageDialog.openError(shell,
					Messages.HistoricalDataToolkit_DIALOG_COULD_NOT_FIND_FILE_TITLE,
					Messages.bind(
							Messages.HistoricalDataToolkit_DIALOG_COULD_NOT_FIND_FILE_TEXT,
							jraFile.getPath()));
		}
		return null;
	}

	private static String getEditorId(IWorkbench wb, File jraFile) {
		IEditorRegistry editorRegistry = wb.getEditorRegistry();
		// Looks up a name made of "x" followed by the suffix, so only the extension decides which
		// editor matches.
		IEditorDescriptor editor = editorRegistry.getDefaultEditor("x"
				+ PersistenceFileManager.getSuffix());
		if (editor == null) {
			HistoricalDataPlugin.getDefault().getLogger().log(
					Level.SEVERE,
					"No default editor for "
							+ PersistenceFileManager.getSuffix() + " files found");
			return "";
		}
		return editor.getId();
	}

	public static IEditorInput createEditorInput(Shell shell, File jraFile) {
		Object workspaceFile = getWorkspaceFile(shell, jraFile);
		if (workspaceFile != null) {
			// Both branches yield a file-system location: an IFile contributes getLocation(),
			// while an IPath is already the absolute external path.
			if (workspaceFile instanceof IFile) {
				return new MCPathEditorInput(((IFile) workspaceFile).getLocation());
			} else if (workspaceFile instanceof IPath) {
				return new MCPathEditorInput((IPath) workspaceFile);
			}
		}
		// Reached when the user cancels the choice among several workspace files.
		return null;
	}

	private static Object getWorkspaceFile(Shell shell, File jraFile) {
		IWorkspace ws = ResourcesPlugin.getWorkspace();
		IPath externalJraPath = new Path(jraFile.getAbsolutePath());
		// One location can map to several IFile handles, so this returns an array rather than a
		// single file.
		IFile[] jraFiles = ws.getRoot().findFilesForLocation(externalJraPath);
		// After removing handles whose files do not exist, the count picks the case: 0 gives the
		// raw path, 1 gives that file, and 2 or more open the dialog.
		jraFiles = filterNonExistentFiles(jraFiles);
		if (jraFiles == null || jraFiles.length == 0) {
			return externalJraPath;
		} else if (jraFiles.length == 1) {
			return jraFiles[0];
		} else {
			return selectWorkspaceFile(shell, jraFiles);
		}
	}

	private static IFile[] filterNonExistentFiles(IFile[] files) {
		if (files == null) {
			return null;
		}
		IFile[] validFiles;
		int size = files.length;
		// Keeps input order and sizes the result to the survivors, so three handles with one
		// missing yield a two-element array.
		ArrayList list = new ArrayList(size);
		for (int i = 0; i < size; i++) {
			if (files[i].exists()) {
				list.add(files[i]);
			}
		}
		validFiles = new IFile[list.size()];
		list.toArray(validFiles);
		return validFiles;
	}

	private static IFile selectWorkspaceFile(Shell shell, IFile[] jraFiles) {
		ElementListSelectionDialog dlg = new ElementListSelectionDialog(shell,
				new FileLabelProvider());
		dlg.setElements(jraFiles);
		dlg.setTitle(Messages.HistoricalDataToolkit_DIALOG_SELECT_WORKSPACE_FILE_TITLE);
		dlg.setMessage(Messages.HistoricalDataToolkit_DIALOG_SELECT_WORKSPACE_FILE_TEXT);
		if (dlg.open() == Window.OK) {
			// Only the first selected element is returned; cancelling yields null.
			return (IFile) dlg.getFirstResult();
		}
		return null;
	}
}
