package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.rjmx.persistence.internal.PersistedData;
import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.rjmx.subscription.internal.Range;

import java.io.IOException;

/**
 * Interface used for communication between the data source (persistence) and the chart. 
 */
public interface PersistenceContext {
	
	/**
	 * Gets the attribute descriptors available for the current time range.
	 * These do not neccessarily equal readPersistedRange().getAttributeDescriptors,
	 * as the latter doesn't consider what attributes were read.
	 * @return an array of available attribueDescriptors
	 */
	public MRI[] getAttributeDescriptors();
	
	/**
	 * Reads persistent data from the persistence store.
	 */
	public PersistedData readData(long fromMillis, long toMillis, int resolution);
	
	/**
	 * Returns the timestamp for the first available data.
	 * Currently the time stamp seems to be in millis, but 
	 * it actually returns the smallest x value.
	 * @return the first timestamp.
	 */
	public Number getFirstTimestamp();
	
	
	/**
	 * Returns the timestamp for the last available data.
	 * Currently the time stamp seems to be in millis, but 
	 * it actually returns the biggest x value.
	 * @return the last timestamp.
	 */
	public Number getLastTimestamp();
	
	
	/**
	 * In PersistenceContextImpl, the returned range is also kept and then backs getFirstTimestamp
	 * and getLastTimestamp.
	 */
	public Range readPersistedRange() throws IOException;
	
	/**
	 * Range limited to the given attributes. In PersistenceContextImpl it replaces any range read
	 * before.
	 */
	public Range readRangeForAttributes(MRI[] attributes);
}
