/*
 * Stand-in (stubs/) for the console's UI plug-in images: missing art, a blank placeholder.
 */
package com.lansatra.mc.console.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

public class ConsolePlugin {
	private static final ConsolePlugin INSTANCE = new ConsolePlugin();

	public static ConsolePlugin getDefault() {
		return INSTANCE;
	}

	public Image getImage(String name) {
		return JFaceResources.getResources().create(ImageDescriptor.getMissingImageDescriptor());
	}
}
