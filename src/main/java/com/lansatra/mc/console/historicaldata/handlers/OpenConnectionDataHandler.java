/*
 * Menu handler that opens one historical data editor for each connection in the current selection.
 * execute adapts the selection to connection descriptors and adapts each one to a
 * ConnectionDescriptorNode through the platform adapter manager. It then queues the editor opening
 * on the display thread with asyncExec, so editors open after execute has returned. The editor id
 * is the workbench default editor for the persistence file suffix, and the input wraps the node.
 */
package com.lansatra.mc.console.historicaldata.handlers;

import com.lansatra.mc.browser.views.JRockitBrowserToolkit;
import com.lansatra.mc.console.historicaldata.HistoricalDataPlugin;
import com.lansatra.mc.console.historicaldata.editors.HistoricalDataEditorInput;
import com.lansatra.mc.rjmx.IConnectionDescriptor;
import com.lansatra.mc.rjmx.core.connections.internal.ConnectionDescriptorNode;
import com.lansatra.mc.rjmx.persistence.internal.PersistenceFileManager;
import com.lansatra.mc.ui.handlers.AbstractMenuContributionHandler;

import java.util.Set;
import java.util.logging.Level;

import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;

public class OpenConnectionDataHandler extends AbstractMenuContributionHandler {

	@Override
	public void execute(IWorkbenchPart part, ISelection selection) {
		Set<IConnectionDescriptor> descriptors = JRockitBrowserToolkit.getAdaptedSelection(selection,
				IConnectionDescriptor.class);
		for (IConnectionDescriptor descriptor : descriptors) {
			IAdapterManager manager = Platform.getAdapterManager();
			// The adapter manager returns null when no adapter is registered, and that null is
			// passed on to the editor input unchanged.
			final ConnectionDescriptorNode node = manager.getAdapter(descriptor,
					ConnectionDescriptorNode.class);
			openEditor(part.getSite().getWorkbenchWindow().getWorkbench(), node);
		}
	}

	private void openEditor(final IWorkbench workbench, final ConnectionDescriptorNode node) {
		workbench.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				IEditorInput input = createEditorInput(node);
				String editorId = getEditorId(workbench);
				// The active window and page are read when the runnable runs, not when the command
				// was executed.
				IWorkbenchPage page = workbench.getActiveWorkbenchWindow().getActivePage();
				try {
					page.openEditor(input, editorId);
				} catch (PartInitException ex) {
					HistoricalDataPlugin.getDefault().getLogger()
							.log(Level.WARNING, "Could not open Historical Data Editor.", ex);
				}
			}
		});
	}

	private String getEditorId(IWorkbench workbench) {
		IEditorRegistry editorRegistry = workbench.getEditorRegistry();
		// Looks up the editor by a dummy file name made of "x" and the suffix. If none is found,
		// the problem is logged and an empty id is returned.
		IEditorDescriptor descriptor = editorRegistry
				.getDefaultEditor("x" + PersistenceFileManager.getSuffix()); //$NON-NLS-1$
		if (descriptor == null) {
			HistoricalDataPlugin
					.getDefault()
					.getLogger()
					.log(Level.SEVERE,
							"No default editor for " + PersistenceFileManager.getSuffix() + " files found"); //$NON-NLS-1$ //$NON-NLS-2$
			return "";
		} else {
			return descriptor.getId();
		}
	}

	public IEditorInput createEditorInput(ConnectionDescriptorNode node) {
		return new HistoricalDataEditorInput(node);
	}
}
