package com.lansatra.mc.console.historicaldata;

import org.eclipse.osgi.util.NLS;

/**
 * Message holder. NLS fills each public static field from the bundle entry whose key equals the
 * field name.
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.lansatra.mc.console.historicaldata.messages"; //$NON-NLS-1$

	public static String HistoricalDataToolkit_DIALOG_COULD_NOT_FIND_FILE_TEXT;
	public static String HistoricalDataToolkit_DIALOG_COULD_NOT_FIND_FILE_TITLE;
	public static String HistoricalDataToolkit_DIALOG_SELECT_WORKSPACE_FILE_TEXT;
	public static String HistoricalDataToolkit_DIALOG_SELECT_WORKSPACE_FILE_TITLE;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
