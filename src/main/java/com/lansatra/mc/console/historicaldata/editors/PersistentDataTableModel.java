package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.common.util.TimeRange;
import com.lansatra.mc.rjmx.persistence.internal.PersistedData;
import com.lansatra.mc.rjmx.persistence.internal.PersistedEvent;
import com.lansatra.mc.rjmx.subscription.MRI;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A data model that manages a list of attributes and associated values.
 */
public class PersistentDataTableModel {
	/**
	 * A null range means every value is shown.
	 */
	private TimeRange m_range;
	private final PersistenceContextImpl m_context;
	private PersistedData m_persistedData;

	/**
	 * Creates a new attribute model.
	 * 
	 * @param context
	 *            The persistent data context.
	 */
	public PersistentDataTableModel(PersistenceContextImpl context) {
		m_context = context;
	}

	/**
	 * @param range
	 *            A new range of interest.
	 *            The attribute table will show attributes with values that belongs to this range.
	 */
	public void setRange(TimeRange range) {
		m_range = range;
	}

	public TimeRange getRange() {
		return m_range;
	}

	public MRI[] getAttributeDescriptors() {
		initPersistedData();
		Set<MRI> attributeDescriptorSet = m_persistedData.getAttributeDescriptorSet();
		return attributeDescriptorSet.toArray(new MRI[attributeDescriptorSet.size()]);
	}

	private void initPersistedData() {
		// The data is read once, on first use, over the whole time span and then cached. Data
		// persisted later is not picked up by this model.
		if (m_persistedData == null) {
			// Reads all persisted data of type 1
			m_persistedData = m_context.readData(0, Long.MAX_VALUE, 1);
		}
	}

	private boolean inRange(long timeStamp) {
		if (m_range == null) {
			return true;
		}
		// Both bounds are inclusive.
		if (timeStamp >= m_range.getStartTimestamp() && timeStamp <= m_range.getEndTimestamp()) {
			return true;
		}
		return false;
	}

	/**
	 * @param descriptor
	 *            An attribute descriptor
	 * @return Returns the list of values particular to the attribute descriptor
	 */
	public List<Object> getAttributeValues(MRI descriptor) {
		initPersistedData();
		List<PersistedEvent> events = m_persistedData.getAttributeEvents(descriptor);
		List<Object> ret = new ArrayList<Object>();
		for (PersistedEvent event : events) {
			// Event timestamps are scaled by 1,000,000 to match the nanosecond range; for example,
			// 1500 becomes 1,500,000,000.
			if (inRange(event.getTimestamp() * 1000 * 1000)) {
				ret.add(event.getValue());
			}
		}
		return ret;
	}
}
