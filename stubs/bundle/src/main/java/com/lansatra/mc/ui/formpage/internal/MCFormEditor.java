/*
 * Stand-in (stubs/) for the console's MCFormEditor: a form editor that answers the save prompt on
 * close (PROMPT_NO closes it without saving) and may have no page.
 */
package com.lansatra.mc.ui.formpage.internal;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.forms.editor.FormEditor;

public abstract class MCFormEditor extends FormEditor implements ISaveablePart2 {
	public static final int PROMPT_NO = NO;

	/**
	 * An editor may have no page: there is none to activate then.
	 */
	@Override
	protected void setActivePage(int pageIndex) {
		if (pageIndex < getPageCount()) {
			super.setActivePage(pageIndex);
		}
	}

	@Override
	protected IEditorPart getEditor(int pageIndex) {
		return pageIndex >= 0 && pageIndex < getPageCount() ? super.getEditor(pageIndex) : null;
	}
}
