/*
 * Stand-in (stubs/) for the console's NumberField: how numbers are shown.
 */
package com.lansatra.mc.ui.model.fields;

import java.text.DecimalFormat;

public class NumberField {
	public static String formatNumber(Number number) {
		return number == null ? "" : new DecimalFormat("#,##0.###").format(number); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
