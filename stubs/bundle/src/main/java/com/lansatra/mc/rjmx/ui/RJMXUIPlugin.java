/*
 * Stand-in (stubs/) for the console's RJMX UI plug-in: its images are missing art, so every
 * descriptor is the platform's missing-image descriptor.
 */
package com.lansatra.mc.rjmx.ui;

import org.eclipse.jface.resource.ImageDescriptor;

public class RJMXUIPlugin {
	private static final RJMXUIPlugin INSTANCE = new RJMXUIPlugin();

	public static RJMXUIPlugin getDefault() {
		return INSTANCE;
	}

	public ImageDescriptor getMCImageDescriptor(String name) {
		return ImageDescriptor.getMissingImageDescriptor();
	}
}
