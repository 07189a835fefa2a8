/*
 * Stand-in (stubs/) for the console's AbstractFieldTableContentProvider: the rows of a field table
 * and the value of each column of a row.
 */
package com.lansatra.mc.ui.fields;

import org.eclipse.jface.viewers.IStructuredContentProvider;

public abstract class AbstractFieldTableContentProvider implements IStructuredContentProvider {
	public abstract Object[] getRowElements(Object inputElement);

	public abstract Object[] getColumnObject(Object row);

	@Override
	public Object[] getElements(Object inputElement) {
		return getRowElements(inputElement);
	}
}
