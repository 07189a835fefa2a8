/*
 * Stand-in (stubs/) for the chart library's DataChangeEvent.
 */
package se.hirt.greychart.data;

public class DataChangeEvent {
	public enum ChangeType {
		TYPE_STRUCTURE_CHANGED
	}

	private final Object source;
	private final ChangeType type;

	public DataChangeEvent(Object source, ChangeType type) {
		this.source = source;
		this.type = type;
	}

	public Object getSource() {
		return source;
	}

	public ChangeType getType() {
		return type;
	}
}
