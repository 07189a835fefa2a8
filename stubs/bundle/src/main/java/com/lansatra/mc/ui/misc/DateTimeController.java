/*
 * Stand-in (stubs/) for the console's DateTimeController: a date widget and a time widget as one
 * value in epoch milliseconds, kept between a minimum and a maximum.
 */
package com.lansatra.mc.ui.misc;

import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DateTime;

public class DateTimeController {
	private final DateTime date;
	private final DateTime time;
	private final Calendar calendar;
	private long value;
	private long minValue = Long.MIN_VALUE;
	private long maxValue = Long.MAX_VALUE;

	public DateTimeController(DateTime date, DateTime time, Calendar calendar) {
		this.date = date;
		this.time = time;
		this.calendar = calendar;
		date.addListener(SWT.Selection, e -> readWidgets());
		time.addListener(SWT.Selection, e -> readWidgets());
	}

	private void readWidgets() {
		calendar.clear();
		calendar.set(date.getYear(), date.getMonth(), date.getDay(), time.getHours(), time.getMinutes(),
				time.getSeconds());
		setValue(calendar.getTimeInMillis());
	}

	public void setValue(long millis) {
		value = Math.max(minValue, Math.min(maxValue, millis));
		calendar.setTimeInMillis(value);
		date.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		time.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
	}

	public long getValue() {
		return value;
	}

	public void setMinValue(long minValue) {
		this.minValue = minValue;
	}

	public long getMinValue() {
		return minValue;
	}

	public void setMaxValue(long maxValue) {
		this.maxValue = maxValue;
	}

	public long getMaxValue() {
		return maxValue;
	}

	public void setEnabled(boolean enabled) {
		date.setEnabled(enabled);
		time.setEnabled(enabled);
	}
}
