/*
 * Stand-in (stubs/) for the console's DialogToolkit: error dialogs for exceptions.
 */
package com.lansatra.mc.ui.misc;

import com.lansatra.mc.ui.UIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class DialogToolkit {
	public static void showException(Shell shell, String title, String message, Throwable exception) {
		ErrorDialog.openError(shell, title, message,
				new Status(IStatus.ERROR, UIPlugin.PLUGIN_ID, String.valueOf(exception.getMessage()), exception));
	}

	public static void showExceptionDialogAsync(final Display display, final String title, final String message,
			final Throwable exception) {
		display.asyncExec(() -> showException(display.getActiveShell(), title, message, exception));
	}
}
