/*
 * Stand-in (stubs/) for the console's GraphSettingRegistry: a colour per attribute, in the order
 * the attributes are first asked for.
 */
package com.lansatra.mc.rjmx.ui.internal;

import com.lansatra.mc.rjmx.subscription.MRI;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class GraphSettingRegistry {
	private static final RGB[] PALETTE = {new RGB(0, 90, 200), new RGB(220, 50, 30), new RGB(30, 150, 60),
			new RGB(200, 130, 0), new RGB(130, 50, 170), new RGB(0, 150, 160)};
	private final Map<MRI, RGB> colors = new LinkedHashMap<MRI, RGB>();

	public GraphSettingRegistry(String id) {
	}

	public RGB getColor(MRI mri) {
		return colors.computeIfAbsent(mri, k -> PALETTE[colors.size() % PALETTE.length]);
	}

	public Image getColorThumbnail(MRI mri) {
		Image image = new Image(Display.getCurrent(), 12, 12);
		GC gc = new GC(image);
		Color color = new Color(getColor(mri));
		gc.setBackground(color);
		gc.fillRectangle(0, 0, 12, 12);
		gc.dispose();
		return image;
	}
}
