/*
 * Stand-in (stubs/) for the console's DisplayToolkit: runs code on a widget's display thread,
 * skipping widgets that are disposed, and centres dialogs.
 */
package com.lansatra.mc.ui.misc;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

public class DisplayToolkit {
	public static void safeAsyncExec(final Widget widget, final Runnable runnable) {
		if (!widget.isDisposed()) {
			widget.getDisplay().asyncExec(() -> {
				if (!widget.isDisposed()) {
					runnable.run();
				}
			});
		}
	}

	public static void safeSyncExec(final Widget widget, final Runnable runnable) {
		if (!widget.isDisposed()) {
			widget.getDisplay().syncExec(() -> {
				if (!widget.isDisposed()) {
					runnable.run();
				}
			});
		}
	}

	public static void placeDialogInCenter(Shell parent, Shell dialog) {
		Rectangle p = parent.getBounds();
		Rectangle d = dialog.getBounds();
		dialog.setLocation(p.x + (p.width - d.width) / 2, p.y + (p.height - d.height) / 2);
	}
}
