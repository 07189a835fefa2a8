/*
 * Stand-in (stubs/) for the console's MultiplierIterator: events as chart points, x in
 * nanoseconds, y the value times the multiplier.
 */
package com.lansatra.mc.rjmx.ui.internal;

import com.lansatra.mc.rjmx.subscription.MRIValueEvent;

import java.util.Iterator;

import se.hirt.greychart.data.ITimestampedData;

public class MultiplierIterator implements Iterator<ITimestampedData> {
	private final Iterator<? extends MRIValueEvent> events;
	private final double multiplier;

	public MultiplierIterator(Iterator<? extends MRIValueEvent> events, double multiplier) {
		this.events = events;
		this.multiplier = multiplier;
	}

	@Override
	public boolean hasNext() {
		return events.hasNext();
	}

	@Override
	public ITimestampedData next() {
		final MRIValueEvent event = events.next();
		final double y = ((Number) event.getValue()).doubleValue() * multiplier;
		return new ITimestampedData() {
			public long getX() {
				return event.getTimestamp() * 1000 * 1000;
			}

			public Number getY() {
				return y;
			}
		};
	}
}
