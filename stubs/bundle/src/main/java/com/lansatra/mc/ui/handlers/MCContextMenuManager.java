/*
 * Stand-in (stubs/) for the console's MCContextMenuManager: a context menu with the group other
 * bundles contribute to.
 */
package com.lansatra.mc.ui.handlers;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchActionConstants;

public class MCContextMenuManager extends MenuManager {
	public MCContextMenuManager(String id) {
		super(id, id);
		add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
	}
}
