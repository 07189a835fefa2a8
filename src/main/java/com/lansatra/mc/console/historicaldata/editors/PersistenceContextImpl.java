/*
 * Gives a chart read access to one connection's persisted data and opens a new
 * PersistenceReadManager for every read. The results are cached: readData stores lastReadData and
 * recomputes the disabled set, and the range reads store lastReadRange. The descriptor getters and
 * timestamp getters answer only from these caches, so they return an empty array or null until a
 * read has run.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.rjmx.persistence.internal.PersistedData;
import com.lansatra.mc.rjmx.persistence.internal.PersistenceReadManager;
import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.rjmx.subscription.internal.Range;
import com.lansatra.mc.ui.misc.DialogToolkit;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.widgets.Display;

/**
 * Implementation of the PersistenceContext interface.
 * 
 */
class PersistenceContextImpl implements PersistenceContext {

	private final String connectionUid;
	private final File persistenceDirectory;

	/**
	 * This is null before the first readData call. After that call it is never null, because a
	 * failed read stores an empty PersistedData.
	 */
	private PersistedData lastReadData;
	private Set<MRI> disabledAttributes;
	private Range lastReadRange;
	private PersistentDataChart chart;

	public PersistenceContextImpl(String connectionUid, File persistenceDirectory) {
		this.persistenceDirectory = persistenceDirectory;
		this.connectionUid = connectionUid;
		disabledAttributes = new HashSet<MRI>();
	}

	protected void setChart(PersistentDataChart chart) {
		this.chart = chart;
	}

	/**
	 * Returns all attribute descriptors (including the ones not shown).
	 * @return an array of attributeDescriptors
	 */
	MRI[] getAllAttributeDescriptors() {
		if (lastReadData == null) {
			return new MRI[0];
		}
		// Returns every attribute in the last read, disabled ones included.
		Set<MRI> attributeDescriptors = lastReadData.getAttributeDescriptorSet();
		return attributeDescriptors.toArray(new MRI[attributeDescriptors.size()]);
	}

	/**
	 * Replaces the disabled set rather than adding to it, so an empty array enables everything.
	 * The next readData overwrites the set whenever a chart is attached.
	 */
	void disableAttributes(MRI[] descriptors) {
		disabledAttributes.clear();
		for (MRI descriptor : descriptors) {
			disabledAttributes.add(descriptor);
		}
	}

	/**
	 * Returns only the attribute descriptors that aren't disabled.
	 * @return an array of attributeDescriptors
	 */
	public MRI[] getAttributeDescriptors() {
		if (lastReadData == null) {
			return new MRI[0];
		}
		// The set is copied so that removing the disabled attributes leaves the set held by
		// lastReadData untouched.
		HashSet<MRI> attributeDescriptorsCopy = new HashSet<MRI>(lastReadData.getAttributeDescriptorSet());
		attributeDescriptorsCopy.removeAll(disabledAttributes);
		return attributeDescriptorsCopy.toArray(new MRI[attributeDescriptorsCopy.size()]);
	}

	
	/** {@inheritDoc} */
	public PersistedData readData(long fromMillis, long toMillis, int resolution) {
		try {
			lastReadData = new PersistenceReadManager(connectionUid, persistenceDirectory).readPersistedData(fromMillis, toMillis,
					resolution);
			// Disabled means present in the data but absent from the chart's table. For example,
			// if the data holds A, B and C and the table holds A and C, the disabled set is {B}.
			HashSet<MRI> attributesToDisable = new HashSet<MRI>(lastReadData.getAttributeDescriptorSet());
			if (chart != null) {
				attributesToDisable.removeAll(Arrays.asList(chart.getChartModel().getAttributesInTable()));
				disabledAttributes = new HashSet<MRI>(attributesToDisable);
			} else {
				// With no chart attached, every attribute stays enabled.
				disabledAttributes = new HashSet<MRI>();
			}
		} catch (IOException e) {
			// Use a dummy so we don't have to test for null elsewhere
			lastReadData = new PersistedData(fromMillis, toMillis, resolution);
			// The dialog is posted asynchronously to the default display. The caller still
			// receives the empty PersistedData for the requested span rather than null.
			DialogToolkit.showExceptionDialogAsync(Display.getDefault(),
					Messages.HistoricalDataPage_ERROR_READING_HISTORICAL_DATA_TITLE,
					Messages.HistoricalDataPage_ERROR_READING_HISTORICAL_DATA_TEXT, e);
		}
		return lastReadData;
	}
	
	/** {@inheritDoc} */
	public Number getFirstTimestamp() {
		if (lastReadRange == null) {
			return null;
		}
		return lastReadRange.getMinValue();
	}

	/** {@inheritDoc} */
	public Number getLastTimestamp() {
		if (lastReadRange == null) {
			return null;
		}
		return lastReadRange.getMaxValue();
	}



	/** {@inheritDoc} */
	public Range readPersistedRange() throws IOException {
		// If the read throws an IOException, the exception propagates and lastReadRange keeps its
		// previous value.
		lastReadRange = new PersistenceReadManager(connectionUid, persistenceDirectory).readPersistedRange();
		return lastReadRange;
	}

	/** {@inheritDoc} */
	public Range readRangeForAttributes(MRI[] attributes) {
		lastReadRange = new PersistenceReadManager(connectionUid, persistenceDirectory).readPersistedRangeForAttributes(attributes);
		return lastReadRange;
	}

}
