/*
 * Stand-in (stubs/) for the console's workbench advisor: one perspective with the connection
 * browser; once the window is open, the files named on the command line are opened.
 */
package com.lansatra.mc.console.app;

import com.lansatra.mc.ui.idesupport.OpenHandler;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ConsoleWorkbenchAdvisor extends WorkbenchAdvisor {
	public static final String OPEN_HANDLERS = "com.lansatra.mc.console.stubs.openHandlers"; //$NON-NLS-1$
	private final String[] args;

	public ConsoleWorkbenchAdvisor(String[] args) {
		this.args = args == null ? new String[0] : args;
	}

	@Override
	public String getInitialWindowPerspectiveId() {
		return ConsolePerspective.ID;
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			@Override
			public void preWindowOpen() {
				getWindowConfigurer().setInitialSize(new org.eclipse.swt.graphics.Point(1280, 960));
				getWindowConfigurer().setTitle("JVM Management Console (stand-in)"); //$NON-NLS-1$
			}

			@Override
			public void postWindowOpen() {
				for (String arg : args) {
					if (!arg.startsWith("-")) { //$NON-NLS-1$
						open(getWindowConfigurer().getWindow(), new File(arg));
					}
				}
			}
		};
	}

	/**
	 * Hands the file to the open handler registered for its suffix.
	 */
	static void open(IWorkbenchWindow window, File file) {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(OPEN_HANDLERS)) {
			if (file.getName().endsWith(element.getAttribute("suffix"))) { //$NON-NLS-1$
				try {
					((OpenHandler) element.createExecutableExtension("class")).open(window, file); //$NON-NLS-1$
				} catch (CoreException e) {
					Logger.getLogger(OPEN_HANDLERS).log(Level.WARNING, "Could not create open handler", e); //$NON-NLS-1$
				}
				return;
			}
		}
		Logger.getLogger(OPEN_HANDLERS).warning("No open handler for " + file); //$NON-NLS-1$
	}

	@Override
	public void postShutdown() {
		try {
			ResourcesPlugin.getWorkspace().save(true, null);
		} catch (CoreException e) {
			Logger.getLogger(OPEN_HANDLERS).log(Level.WARNING, "Could not save the workspace", e); //$NON-NLS-1$
		}
	}
}
