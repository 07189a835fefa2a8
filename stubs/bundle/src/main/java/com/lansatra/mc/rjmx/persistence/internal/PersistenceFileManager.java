/*
 * Stand-in (stubs/) for the console's PersistenceFileManager: the suffix of persisted data files
 * and the persistence directory, set by the system property com.lansatra.mc.persistence.directory.
 */
package com.lansatra.mc.rjmx.persistence.internal;

import java.io.File;

public class PersistenceFileManager {
	public static final String DIRECTORY_PROPERTY = "com.lansatra.mc.persistence.directory"; //$NON-NLS-1$

	public static String getSuffix() {
		return ".dat"; //$NON-NLS-1$
	}

	public static File getPersistenceDirectory() {
		return new File(System.getProperty(DIRECTORY_PROPERTY,
				new File(System.getProperty("user.home"), ".mc/persistence").getPath())); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
