/*
 * Stand-in (stubs/) for the console's PersistedData: the values read for an interval, per attribute.
 */
package com.lansatra.mc.rjmx.persistence.internal;

import com.lansatra.mc.rjmx.subscription.MRI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersistedData {
	private final Map<MRI, List<PersistedEvent>> events = new LinkedHashMap<MRI, List<PersistedEvent>>();

	/**
	 * The interval and resolution that were asked for; the data holds only what was read for them.
	 */
	public PersistedData(long fromMillis, long toMillis, int resolution) {
	}

	void add(PersistedEvent event) {
		events.computeIfAbsent(event.getMRI(), k -> new ArrayList<PersistedEvent>()).add(event);
	}

	public Set<MRI> getAttributeDescriptorSet() {
		return events.keySet();
	}

	public List<PersistedEvent> getAttributeEvents(MRI mri) {
		List<PersistedEvent> list = events.get(mri);
		return list == null ? Collections.<PersistedEvent> emptyList() : list;
	}
}
