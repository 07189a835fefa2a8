/*
 * Stand-in (stubs/) for the console's DialogToolkit: error dialogs for exceptions.
 */
package com.lansatra.mc.ui.misc;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class DialogToolkit {
	public static void showException(Shell shell, String title, String message, Throwable exception) {
		ErrorDialog.openError(shell, title, message,
				new Status(IStatus.ERROR, "com.lansatra.mc.console.stubs", String.valueOf(exception.getMessage()), exception)); //$NON-NLS-1$
	}

	public static void showExceptionDialogAsync(final Display display, final String title, final String message,
			final Throwable exception) {
		display.asyncExec(() -> showException(display.getActiveShell(), title, message, exception));
	}
}
