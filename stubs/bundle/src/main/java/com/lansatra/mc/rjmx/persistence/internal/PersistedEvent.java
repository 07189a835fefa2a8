/*
 * Stand-in (stubs/) for the console's PersistedEvent: one persisted attribute value.
 */
package com.lansatra.mc.rjmx.persistence.internal;

import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.rjmx.subscription.MRIValueEvent;

public class PersistedEvent extends MRIValueEvent {
	public PersistedEvent(MRI mri, long timestamp, Object value) {
		super(mri, timestamp, value);
	}
}
