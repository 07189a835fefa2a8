/*
 * Stand-in (stubs/) for the console's MCFormEditor: a form editor that answers the save prompt on
 * close; PROMPT_NO closes it without saving.
 */
package com.lansatra.mc.ui.formpage.internal;

import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.forms.editor.FormEditor;

public abstract class MCFormEditor extends FormEditor implements ISaveablePart2 {
	public static final int PROMPT_NO = NO;
}
