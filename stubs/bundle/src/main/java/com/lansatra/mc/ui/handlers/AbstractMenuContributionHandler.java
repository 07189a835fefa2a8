/*
 * Stand-in (stubs/) for the console's AbstractMenuContributionHandler: a command handler that acts
 * on the active part and the current selection.
 */
package com.lansatra.mc.ui.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public abstract class AbstractMenuContributionHandler extends AbstractHandler {
	@Override
	public Object execute(ExecutionEvent event) {
		execute(HandlerUtil.getActivePart(event), HandlerUtil.getCurrentSelection(event));
		return null;
	}

	public abstract void execute(IWorkbenchPart part, ISelection selection);
}
