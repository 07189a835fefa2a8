/*
 * Stand-in (stubs/) for the console's MRIValueEvent: one value of an attribute at a time in ms.
 */
package com.lansatra.mc.rjmx.subscription;

public class MRIValueEvent {
	private final MRI mri;
	private final long timestamp;
	private final Object value;

	public MRIValueEvent(MRI mri, long timestamp, Object value) {
		this.mri = mri;
		this.timestamp = timestamp;
		this.value = value;
	}

	public MRI getMRI() {
		return mri;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public Object getValue() {
		return value;
	}
}
