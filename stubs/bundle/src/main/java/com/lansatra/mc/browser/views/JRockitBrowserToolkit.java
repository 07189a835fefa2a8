/*
 * Stand-in (stubs/) for the console's browser toolkit: the selected elements that are, or adapt
 * to, a type.
 */
package com.lansatra.mc.browser.views;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class JRockitBrowserToolkit {
	public static <T> Set<T> getAdaptedSelection(ISelection selection, Class<T> type) {
		Set<T> adapted = new LinkedHashSet<T>();
		if (selection instanceof IStructuredSelection) {
			for (Object element : ((IStructuredSelection) selection).toList()) {
				T t = Adapters.adapt(element, type);
				if (t != null) {
					adapted.add(t);
				}
			}
		}
		return adapted;
	}
}
