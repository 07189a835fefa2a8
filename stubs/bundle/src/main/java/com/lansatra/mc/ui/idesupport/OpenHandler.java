/*
 * Stand-in (stubs/) for the console's open-file support: a bundle registers a subclass for a file
 * suffix with the extension point com.lansatra.mc.console.stubs.openHandlers.
 */
package com.lansatra.mc.ui.idesupport;

import org.eclipse.ui.IWorkbenchWindow;

public abstract class OpenHandler {
	public abstract void open(IWorkbenchWindow window, Object source);
}
