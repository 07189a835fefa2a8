/*
 * Stand-in (stubs/) for the console's FieldToolkit: names a class's static fields from a properties
 * bundle (key: the Java field's name), and copies field prototypes for a table.
 */
package com.lansatra.mc.ui.fields;

import com.lansatra.mc.ui.model.fields.Field;

import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.ResourceBundle;

public class FieldToolkit {
	public static void initializeFields(String bundleName, Class<?> type) {
		ResourceBundle bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(), type.getClassLoader());
		for (java.lang.reflect.Field javaField : type.getFields()) {
			if (Modifier.isStatic(javaField.getModifiers()) && Field.class.isAssignableFrom(javaField.getType())
					&& bundle.containsKey(javaField.getName())) {
				try {
					((Field) javaField.get(null)).setName(bundle.getString(javaField.getName()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public static Field[] instantiateFieldArray(Field[] prototypes) {
		Field[] fields = new Field[prototypes.length];
		for (int i = 0; i < fields.length; i++) {
			fields[i] = prototypes[i].copy();
		}
		return fields;
	}
}
