/*
 * Enables itself only when the view's selection is exactly one element that adapts to a connection
 * node, and remembers that node. When run, it posts work to the display thread that wraps the node
 * in an editor input, finds the default editor for files with the persistence suffix, and opens it
 * in the active page. init must have stored the view part before run, and selectionChanged
 * supplies the node that run later reads.
 */
package com.lansatra.mc.console.historicaldata.actions;

import com.lansatra.mc.browser.views.JRockitBrowserToolkit;
import com.lansatra.mc.console.historicaldata.HistoricalDataPlugin;
import com.lansatra.mc.console.historicaldata.editors.HistoricalDataEditorInput;
import com.lansatra.mc.rjmx.core.connections.internal.ConnectionDescriptorNode;
import com.lansatra.mc.rjmx.persistence.internal.PersistenceFileManager;

import java.util.Set;
import java.util.logging.Level;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Action that opens the historical data editor
 * for the selected {@link ConnectionDescriptorNode}.
 */
public class OpenConnectionDataAction implements IViewActionDelegate {

	private IViewPart m_viewPart;
	private ConnectionDescriptorNode m_selectedNode;

	/**
	 * {@inheritDoc}
	 */
	public void init(IViewPart view) {
		this.m_viewPart = view;
	}

	/**
	 * {@inheritDoc}
	 */
	public void run(IAction action) {
		// The node field is read when the runnable executes, not when run is called, so a
		// selection change in between decides which node is opened.
		m_viewPart.getViewSite().getWorkbenchWindow().getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {

				IEditorInput input = createEditorInput(m_viewPart.getViewSite().getWorkbenchWindow().getShell(),
						m_selectedNode);
				IWorkbench workbench = m_viewPart.getViewSite().getWorkbenchWindow().getWorkbench();
				String editorId = getEditorId(workbench);
				IWorkbenchPage page = m_viewPart.getViewSite().getWorkbenchWindow().getWorkbench().getActiveWorkbenchWindow()
						.getActivePage();
				try {
					page.openEditor(input, editorId);
				} catch (PartInitException e) {
					// A failed open is only logged; no dialog is shown.
					HistoricalDataPlugin.getDefault().getLogger().log(Level.WARNING, "Could not open Historical Data Editor.", e); //$NON-NLS-1$
				}
			}
		});

	}

	private String getEditorId(IWorkbench workbench) {
		IEditorRegistry editorRegistry = workbench.getEditorRegistry();
		// The registry matches editors by file name, so any name ending in the suffix finds the
		// editor bound to that extension.
		IEditorDescriptor descriptor = editorRegistry.getDefaultEditor("x" + PersistenceFileManager.getSuffix()); //$NON-NLS-1$
		if (descriptor == null) {
			HistoricalDataPlugin
					.getDefault()
					.getLogger()
					.log(Level.SEVERE,
							"No default editor for " + PersistenceFileManager.getSuffix() + " files found"); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty id is returned instead of null, and run passes it unchanged to openEditor.
			return "";
		}
		return descriptor.getId();
	}

	public IEditorInput createEditorInput(Shell shell, ConnectionDescriptorNode descriptor) {
		return new HistoricalDataEditorInput(descriptor);
	}

	/**
	 * {@inheritDoc}
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		IStructuredSelection sel = (IStructuredSelection) selection;
		// Both checks are needed: one selected element that does not adapt gives an empty set and
		// falls through to disabling.
		if (sel.size() == 1) {
			Set adaptedNodes = JRockitBrowserToolkit.getAdaptedSelection(selection, ConnectionDescriptorNode.class);
			if (adaptedNodes.size() == 1) {
				action.setEnabled(true);
				m_selectedNode = (ConnectionDescriptorNode) adaptedNodes.iterator().next();
				return;
			}
		}
		// Clearing the node keeps a later run from opening a node that is no longer selected.
		m_selectedNode = null;
		action.setEnabled(false);

	}
}
