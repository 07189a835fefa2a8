/*
 * Supplies chart series built from persisted data for a time range. setRange stores the range and
 * calls readData, which asks the context for data at a computed resolution. readData then rebuilds
 * one PersistentDataSeries per descriptor the context reports, scales each by its multiplier, and
 * fires a structure-changed event. attributeToSeriesMap links descriptors to series in insertion
 * order and serves lookups in both directions. The disabled set hides series without dropping
 * their data.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.common.util.TimeRange;
import com.lansatra.mc.rjmx.persistence.internal.PersistedData;
import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.rjmx.subscription.MRIValueEvent;
import com.lansatra.mc.rjmx.ui.internal.IAttributeDataSeriesProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.hirt.greychart.data.DataChangeEvent;
import se.hirt.greychart.data.DataSeries;
import se.hirt.greychart.data.ITimestampedData;
import se.hirt.greychart.impl.TimestampedDataProvider;

/**
 *	Data provider for persistent graphs.
 * 
 */
public class PersistentDataProvider extends TimestampedDataProvider implements IAttributeDataSeriesProvider<ITimestampedData> {
	/**
	 * This set is used only by getDataSeries and setEnabled. readData ignores it, because which
	 * series are built is decided by the context's getAttributeDescriptors.
	 */
	private final HashSet<MRI> disabled = new HashSet<MRI>();
	/**
	 * An attribute without an entry uses a multiplier of 1. A newly set multiplier applies only to
	 * series built by the next readData.
	 */
	private final HashMap<MRI, Double> multiplierMap = new HashMap<MRI, Double>();
	private final Map<MRI, DataSeries<ITimestampedData>> attributeToSeriesMap = new LinkedHashMap<MRI, DataSeries<ITimestampedData>>();
	
	private PersistenceContext persistenceContext;
	private TimeRange m_range;
	
	/**
	 * Constructor when there is persistent data available
	 * @param context
	 */
	public PersistentDataProvider(PersistenceContext context) {
		persistenceContext = context;
	}

	
	private void readData() {
		// The range is given in nanoseconds and the context expects milliseconds. The resolution
		// is the displayed span divided by 8000 and is at least 1. For example, 600000 ms gives
		// 75, and any span under 8000 ms gives 0, which is raised to 1.
		final long MAX_SCREEN_SIZE = 4000;
		if (m_range == null || persistenceContext == null) {
			return;
		}
		long startMs = m_range.getStartTimestamp() / 1000000;
		long endMs = m_range.getEndTimestamp() / 1000000;
		long displayedXRange = endMs - startMs;
		int resolution = (int) (displayedXRange / (MAX_SCREEN_SIZE * 2));
		if (resolution < 1) {
			resolution = 1;
		}

		PersistedData currentData = persistenceContext.readData(startMs, endMs, resolution);
		// This is read after readData, so the descriptors reflect the new data and the disabled
		// set that readData just recomputed.
		MRI[] descriptors = persistenceContext.getAttributeDescriptors();
		double[] multipliers = new double[descriptors.length];
		// We need to remove all data serie to preserve the order of the attributes
		removeAllDataSeries();
		for (int i = 0; i < descriptors.length; ++i) {
			if (multiplierMap.containsKey(descriptors[i])) {
				multipliers[i] = multiplierMap.get(descriptors[i]);
			} else {
				multipliers[i] = 1;
			}
			List<? extends MRIValueEvent> events = currentData.getAttributeEvents(descriptors[i]);
			PersistentDataSeries newSeries = new PersistentDataSeries(events, multipliers[i]);
			addDataSeries(newSeries);
			attributeToSeriesMap.put(descriptors[i], newSeries);
		}
		// The structure-changed event tells listeners that the set of series was replaced, not
		// merely that its values changed.
		fireDataChangeEvent(new DataChangeEvent(this, DataChangeEvent.ChangeType.TYPE_STRUCTURE_CHANGED));
	}

	/**
	 * Gives the multiplier to apply to values of the given attribute. Useful for displaying in a different
	 * unit.
	 * @param descriptor
	 * @param multiplier
	 */
	public void setMultiplier(MRI descriptor, Double multiplier) {
		multiplierMap.put(descriptor, multiplier);
	}

	/** {@inheritDoc} */
	public DataSeries<ITimestampedData> getDataSeries(MRI mri) {
		if (disabled.contains(mri)) {
			return null;
		} else {
			return attributeToSeriesMap.get(mri);
		}
	}

	/** {@inheritDoc} */
	public MRI getAttributeDescriptor(DataSeries<ITimestampedData> dataSeries) {
		// Searches by reference identity with a linear scan, and returns null when the series was
		// not produced by this provider.
		for (MRI descriptor : attributeToSeriesMap.keySet()) {
			if (attributeToSeriesMap.get(descriptor) == dataSeries) {
				return descriptor;
			}
		}
		return null;
	}

	/** {@inheritDoc} */
	public void setRange(TimeRange range) {
		// A null range makes readData return without reading anything.
		this.m_range = range;
		readData();
	}

	/** {@inheritDoc} */
	public TimeRange getRange() {
		return m_range;
	}

	/** {@inheritDoc} */
	public void setEnabled(MRI mri, boolean enabled) {
		DataSeries<ITimestampedData> ds = attributeToSeriesMap.get(mri);
		// An attribute that has no series yet is ignored in both directions, so it is not recorded
		// as disabled.
		if (enabled && ds != null) {
			disabled.remove(mri);
			addDataSeries(ds);
		} else if (!enabled && ds != null) {
			disabled.add(mri);
			removeDataSeries(ds);
		}
	}

}
