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

	static Class messagesClass;

	static {
		// initialize resource bundle
		Class c = messagesClass;
		// The class reference is cached in messagesClass, so the forName lookup runs only when
		// that field is still null.
		if (c == null) {
			try {
				c = Class
						.forName("com.lansatra.mc.console.historicaldata.actions.Messages");//$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			messagesClass = c;
		}
		// Fills each public static String field from the bundle entry whose key matches the
		// field's name.
		NLS.initializeMessages(BUNDLE_NAME, c);
	}

	private Messages() {
		// inhibit instantiation
	}

}
