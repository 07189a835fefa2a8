package com.lansatra.mc.console.historicaldata.actions;

import org.eclipse.osgi.util.NLS;

/**
 * 
 * Helper class for NLS messages.
 * 
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.lansatra.mc.console.historicaldata.actions.messages"; //$NON-NLS-1$

	public static String OpenLogFileAction_DIALOG_OPEN_LOG_FILE_ERROR_TEXT;

	public static String OpenLogFileAction_DIALOG_OPEN_LOG_FILE_ERROR_TITLE;

	public static String OpenLogFileAction_FILTER_NAME_ALL_FILES;

	public static String OpenLogFileAction_FILTER_NAME_LOG_FILE;

	public static String OpenLogFileAction_MESSAGE_FILE_NOT_FOUND;

	public static String OpenLogFileAction_MESSAGE_FILES_NOT_FOUND;

	static {
		// initialize resource bundle
		// Fills each public static String field from the bundle entry whose key matches the
		// field's name.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
		// inhibit instantiation
	}

}
