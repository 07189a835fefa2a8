/*
 * Stand-in (stubs/) for the chart library's DataChangeEvent.
 */
package se.hirt.greychart.data;

public class DataChangeEvent {
	public enum ChangeType {
		TYPE_STRUCTURE_CHANGED
	}

	/**
	 * The stand-in's chart redraws on any change, so the event carries nothing.
	 */
	public DataChangeEvent(Object source, ChangeType type) {
	}
}
