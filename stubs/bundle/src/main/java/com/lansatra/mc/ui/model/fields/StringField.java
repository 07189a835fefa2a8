/*
 * Stand-in (stubs/) for the console's StringField: a column shown as text.
 */
package com.lansatra.mc.ui.model.fields;

public class StringField extends Field {
	public StringField(int id) {
		super(id);
	}
}
