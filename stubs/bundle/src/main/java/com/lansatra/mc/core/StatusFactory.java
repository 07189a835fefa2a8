/*
 * Stand-in (stubs/) for the console's StatusFactory: builds job result statuses.
 */
package com.lansatra.mc.core;

import com.lansatra.mc.ui.UIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class StatusFactory {
	public static IStatus createOk(String message) {
		return new Status(IStatus.OK, UIPlugin.PLUGIN_ID, message);
	}

	/**
	 * The stand-in has no status dialog; showDialog is accepted and not acted on.
	 */
	public static IStatus createErr(String message, Throwable exception, boolean showDialog) {
		return new Status(IStatus.ERROR, UIPlugin.PLUGIN_ID, message, exception);
	}
}
