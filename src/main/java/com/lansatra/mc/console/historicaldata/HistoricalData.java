/*
 * Plugin activator that keeps its running instance in a static field for getDefault and registers
 * the plugin's two image files under keys equal to their file names.
 */
package com.lansatra.mc.console.historicaldata;

import com.lansatra.mc.ui.MCAbstractUIPlugin;

import org.eclipse.jface.resource.ImageRegistry;
import org.osgi.framework.BundleContext;

public class HistoricalData extends MCAbstractUIPlugin {

	public static final String PLUGIN_ID = "com.lansatra.mc.console.historicaldata";
	public static final String ICON_HISTORICAL_DATA = "historic-data-16.gif";
	public static final String ICON_SREEENSHOT_ENABLE_HISTORICAL_DATA = "enable_historical_data.PNG";

	/**
	 * Set by the constructor and cleared in stop, so getDefault returns null once the bundle has
	 * stopped.
	 */
	private static HistoricalData m_plugin;

	public HistoricalData() {
		super(PLUGIN_ID);
		m_plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		m_plugin = null;
		super.stop(context);
	}

	@Override
	protected void initializeImageRegistry(ImageRegistry reg) {
		registerImage(reg, ICON_HISTORICAL_DATA, ICON_HISTORICAL_DATA);
		registerImage(reg, ICON_SREEENSHOT_ENABLE_HISTORICAL_DATA, ICON_SREEENSHOT_ENABLE_HISTORICAL_DATA);
	}

	public static HistoricalData getDefault() {
		return m_plugin;
	}
}
