/*
 * Bundle activator for the historical data plug-in: the constructor publishes the instance through
 * a static field that getDefault reads, stop clears it, and initializeImageRegistry registers the
 * two icons using each file name as its own registry key.
 */
package com.lansatra.mc.console.historicaldata;

import com.lansatra.mc.ui.MCAbstractUIPlugin;

import org.eclipse.jface.resource.ImageRegistry;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle.
 */
public class HistoricalDataPlugin extends MCAbstractUIPlugin
{
	/**
	 * The plug-in ID.
	 */
	public static final String PLUGIN_ID = "com.lansatra.mc.console.historicaldata"; //$NON-NLS-1$

	/**
	 * The name of the historical data icon.
	 */
	public static final String ICON_HISTORICAL_DATA = "historic-data-16.gif"; //$NON-NLS-1$

	public static final String ICON_SREEENSHOT_ENABLE_HISTORICAL_DATA = "enable_historical_data.PNG"; //$NON-NLS-1$
	
	/**
	 * Set by the constructor and reset to null in stop, so getDefault returns null outside the
	 * bundle's active life.
	 */
	private static HistoricalDataPlugin plugin = null;

	public HistoricalDataPlugin()
	{
		super(PLUGIN_ID);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		plugin = null;
		super.stop(context);
	}

	@Override
	protected void initializeImageRegistry(ImageRegistry registry)
	{
		registerImage(registry, ICON_HISTORICAL_DATA, ICON_HISTORICAL_DATA);
		registerImage(registry, ICON_SREEENSHOT_ENABLE_HISTORICAL_DATA, ICON_SREEENSHOT_ENABLE_HISTORICAL_DATA);
	}

	public static HistoricalDataPlugin getDefault()
	{
		return plugin;
	}
}
