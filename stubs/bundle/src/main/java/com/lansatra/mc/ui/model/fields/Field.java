/*
 * Stand-in (stubs/) for the console's Field: a table column with a name and a width weight. The
 * columns stand in the order of the field array, so the id is not kept.
 */
package com.lansatra.mc.ui.model.fields;

public class Field implements Cloneable {
	private String name = ""; //$NON-NLS-1$
	private int widthWeight = 100;

	public Field(int id) {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getWidthWeight() {
		return widthWeight;
	}

	public void setWidthWeight(int widthWeight) {
		this.widthWeight = widthWeight;
	}

	public Field copy() {
		try {
			return (Field) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
