/*
 * Stand-in (stubs/) for the console's MCBook: shows one of its children at a time.
 */
package com.lansatra.mc.ui.misc;

import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class MCBook extends Composite {
	private final StackLayout layout = new StackLayout();

	public MCBook(Composite parent, int style) {
		super(parent, style);
		setLayout(layout);
	}

	public void showPage(Control page) {
		layout.topControl = page;
		layout();
	}
}
