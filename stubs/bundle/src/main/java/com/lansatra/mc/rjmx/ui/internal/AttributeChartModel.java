/*
 * Stand-in (stubs/) for the console's AttributeChartModel: what a chart shows (the bundle's title
 * and attributes), its attribute descriptors and its data provider. Observers are told of changes.
 */
package com.lansatra.mc.rjmx.ui.internal;

import com.lansatra.mc.rjmx.persistence.internal.PersistenceReadManager;
import com.lansatra.mc.rjmx.subscription.MRI;

import java.util.Observable;

import javax.management.MalformedObjectNameException;

import org.w3c.dom.Element;

import se.hirt.greychart.data.ITimestampedData;

@SuppressWarnings("deprecation")
public class AttributeChartModel extends Observable {
	private final GraphSettingRegistry graphSettings;
	private final IAttributeDataSeriesProvider<ITimestampedData> dataProvider;
	private String title = ""; //$NON-NLS-1$
	private MRI[] attributesInTable = new MRI[0];

	public AttributeChartModel(GraphSettingRegistry graphSettings,
			IAttributeDataSeriesProvider<ITimestampedData> dataProvider) {
		this.graphSettings = graphSettings;
		this.dataProvider = dataProvider;
	}

	/**
	 * Takes the title and the shown attributes from a persisted bundle element.
	 */
	public void importBundleMetaDataFromXml(Element bundle) {
		title = bundle.getAttribute("title"); //$NON-NLS-1$
		try {
			attributesInTable = PersistenceReadManager.readAttributes(bundle);
		} catch (MalformedObjectNameException e) {
			throw new IllegalArgumentException(e);
		}
		setChanged();
	}

	/**
	 * The stand-in's chart draws the attributes of the bundle; the descriptors only mark a change.
	 */
	public void setAttributeDescriptors(MRI[] descriptors) {
		setChanged();
	}

	public MRI[] getAttributesInTable() {
		return attributesInTable;
	}

	public String getTitle() {
		return title;
	}

	public GraphSettingRegistry getGraphSettings() {
		return graphSettings;
	}

	public IAttributeDataSeriesProvider<ITimestampedData> getDataProvider() {
		return dataProvider;
	}

	/**
	 * The stand-in's chart has no display offsets; the setting is accepted and not acted on.
	 */
	public void setAllowNegativeDisplayOffsets(boolean allow) {
	}
}
