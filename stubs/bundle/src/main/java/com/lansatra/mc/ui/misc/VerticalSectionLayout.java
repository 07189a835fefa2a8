/*
 * Stand-in (stubs/) for the console's VerticalSectionLayout: children stacked at full width.
 */
package com.lansatra.mc.ui.misc;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

public class VerticalSectionLayout extends Layout {
	private static final int SPACING = 8;

	@Override
	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		int width = 0;
		int height = 0;
		for (Control child : composite.getChildren()) {
			Point size = child.computeSize(wHint, SWT.DEFAULT, flushCache);
			width = Math.max(width, size.x);
			height += size.y + SPACING;
		}
		return new Point(wHint == SWT.DEFAULT ? width : wHint, height);
	}

	@Override
	protected void layout(Composite composite, boolean flushCache) {
		Rectangle area = composite.getClientArea();
		int y = area.y;
		for (Control child : composite.getChildren()) {
			int height = child.computeSize(area.width, SWT.DEFAULT, flushCache).y;
			child.setBounds(area.x, y, area.width, height);
			y += height + SPACING;
		}
	}
}
