package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.rjmx.ui.internal.MBeanPropertiesOrderer;
import com.lansatra.mc.ui.fields.AbstractFieldTableContentProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A content provider for attribute tables in historical sessions.
 */
public class PersistentDataTableContentProvider extends AbstractFieldTableContentProvider {
	/**
	 * Each row is an Object[] of {MRI, list of values in range}. Any other input gives no rows.
	 */
	public Object[] getRowElements(Object inputElement) {
		// Input should be an attribute model
		if (inputElement instanceof PersistentDataTableModel) {
			PersistentDataTableModel pdtm = (PersistentDataTableModel) inputElement;
			ArrayList<Object> l = new ArrayList<Object>();
			// For each attribute, be sure to extract attribute paths and values
			for (MRI a : pdtm.getAttributeDescriptors()) {
				l.add(new Object[] {a, pdtm.getAttributeValues(a)});
			}
			return l.toArray();
		}
		return new Object[] {};
	}

	@Override
	public Object[] getColumnObject(Object columnObject) {
		if (columnObject instanceof Object[]) {
			Object[] columnObjectArray = (Object[]) columnObject;
			MRI attr = (MRI) columnObjectArray[0];
			// The values are initially unsorted
			Object[] events = ((List<?>) columnObjectArray[1]).toArray();

			// With no values in range, only the two text columns are filled and the statistics
			// stay blank.
			if (events.length == 0) {
				return new String[] {attr.getDataPath(), "", "", "", "", MBeanPropertiesOrderer.getAttributePath(attr)}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			}
			boolean sortable = true;
			boolean average = true;
			double total = 0;
			// Scanning stops at the first value that is not Comparable, which turns off sorting,
			// median and average. The average survives only if every value is a Number.
			for (Object object : events) {
				if (!(object instanceof Comparable<?>)) {
					sortable = false;
					break;
				} else if (average && object instanceof Number) {
					total += ((Number) object).doubleValue();
				} else {
					average = false;
				}
			}
			if (sortable) {
				Arrays.sort(events);
			}

			// For sorted values the maximum/minimum values are last/first.
			Object max = events[events.length - 1];
			// If the values could not be sorted, min and max are just the first and last values in
			// list order.
			Object min = events[0];
			// The median is only supported for sortable types.
			Object median = "";
			// The average is only supported for numerical types.
			Object avg = "";
			if (sortable) {
				// For an even count of numbers, the median is the mean of the two middle values:
				// [1, 2, 4, 8] gives (2 + 4) / 2 = 3.0. Equal middle values keep their own Number
				// type.
				if (events.length % 2 == 0 && average) {
					Number candida = (Number) events[events.length / 2 - 1];
					Number candidb = (Number) events[events.length / 2];
					if (candida.equals(candidb)) {
						median = candida;
					} else {
						median = (candida.doubleValue() + candidb.doubleValue()) / 2;
					}
				} else {
					// For an odd count, or for non-numeric values, the median is the upper-middle
					// element: [1, 2, 3] gives 2.
					median = events[events.length / 2];
				}
				if (average) {
					// Example: a total of 15 over 4 values gives 3.75.
					avg = total / events.length;
				}
			}
			return new Object[] {attr.getDataPath(), min, max, median, avg, MBeanPropertiesOrderer.getAttributePath(attr)};
		}
		// Any row that is not an Object[] shows "Error" in all six columns.
		String errorStr = "Error";
		return new String[] {errorStr, errorStr, errorStr, errorStr, errorStr, errorStr}; //$NON-NLS-1$
	}
}
