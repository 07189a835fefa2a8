/*
 * Stand-in (stubs/) for the console's MCAbstractUIPlugin: a UI plug-in with a logger and images
 * from its icons/ folder.
 */
package com.lansatra.mc.ui;

import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class MCAbstractUIPlugin extends AbstractUIPlugin {
	private final String pluginId;

	public MCAbstractUIPlugin(String pluginId) {
		this.pluginId = pluginId;
	}

	public Logger getLogger() {
		return Logger.getLogger(pluginId);
	}

	public void registerImage(ImageRegistry registry, String key, String fileName) {
		registry.put(key, ImageDescriptor.createFromFile(getClass(), "/icons/" + fileName)); //$NON-NLS-1$
	}

	public org.eclipse.swt.graphics.Image getImage(String key) {
		return getImageRegistry().get(key);
	}
}
