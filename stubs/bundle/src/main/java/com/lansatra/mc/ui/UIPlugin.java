/*
 * Stand-in (stubs/) for the console's UI plug-in, the activator of the stand-in bundle: the
 * preference store with accessibility.mode, and the local file behind an editor input.
 */
package com.lansatra.mc.ui;

import java.io.File;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPathEditorInput;

public class UIPlugin extends MCAbstractUIPlugin {
	public static final String PLUGIN_ID = "com.lansatra.mc.console.stubs"; //$NON-NLS-1$
	private static UIPlugin plugin;
	private IPreferenceStore plainStore;

	public UIPlugin() {
		super(PLUGIN_ID);
		plugin = this;
	}

	public static UIPlugin getDefault() {
		return plugin;
	}

	/**
	 * Outside OSGi (plain-JVM tests) there is no bundle to scope preferences to: an in-memory store.
	 */
	@Override
	public IPreferenceStore getPreferenceStore() {
		if (getBundle() != null) {
			return super.getPreferenceStore();
		}
		if (plainStore == null) {
			plainStore = new PreferenceStore();
		}
		return plainStore;
	}

	public boolean getAccessibilityMode() {
		return getPreferenceStore().getBoolean("accessibility.mode"); //$NON-NLS-1$
	}

	public File getFileFromEditorInput(IEditorInput input) {
		return input instanceof IPathEditorInput ? ((IPathEditorInput) input).getPath().toFile() : null;
	}
}
