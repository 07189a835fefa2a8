/*
 * Stand-in (stubs/) for the console's FieldTableViewer: a table viewer with one column per field,
 * its cells taken from the content provider's column objects.
 */
package com.lansatra.mc.ui.fields;

import com.lansatra.mc.ui.model.fields.Field;
import com.lansatra.mc.ui.model.fields.NumberField;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class FieldTableViewer extends TableViewer {
	public FieldTableViewer(Table table, Field[] fields) {
		super(table);
		TableLayout layout = new TableLayout();
		for (Field field : fields) {
			new TableColumn(table, SWT.LEFT).setText(field.getName());
			layout.addColumnData(new ColumnWeightData(field.getWidthWeight()));
		}
		table.setLayout(layout);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		setLabelProvider(new CellLabelProvider());
	}

	private class CellLabelProvider extends LabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			Object value = ((AbstractFieldTableContentProvider) getContentProvider()).getColumnObject(element)[columnIndex];
			return value instanceof Number ? NumberField.formatNumber((Number) value) : String.valueOf(value);
		}
	}
}
