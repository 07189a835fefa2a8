/*
 * Stand-in (stubs/) for the console's connection browser: one node per connection uid that has
 * files in the persistence directory (the file name up to its first '_'), with a context menu that
 * other bundles contribute to.
 */
package com.lansatra.mc.console.app;

import com.lansatra.mc.rjmx.core.connections.internal.ConnectionDescriptorNode;
import com.lansatra.mc.rjmx.persistence.internal.PersistenceFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.ViewPart;

public class ConnectionBrowserView extends ViewPart {
	public static final String ID = "com.lansatra.mc.browser.views.ConnectionBrowser"; //$NON-NLS-1$
	private TableViewer viewer;

	@Override
	public void createPartControl(Composite parent) {
		viewer = new TableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		TreeSet<String> uids = new TreeSet<String>();
		String[] names = PersistenceFileManager.getPersistenceDirectory().list();
		for (String name : names == null ? new String[0] : names) {
			if (name.indexOf('_') > 0) {
				uids.add(name.substring(0, name.indexOf('_')));
			}
		}
		List<ConnectionDescriptorNode> nodes = new ArrayList<ConnectionDescriptorNode>();
		for (String uid : uids) {
			nodes.add(new ConnectionDescriptorNode(uid));
		}
		viewer.setInput(nodes);
		getSite().setSelectionProvider(viewer);
		MenuManager menu = new MenuManager();
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(m -> m.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS)));
		getSite().registerContextMenu(menu, viewer);
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
