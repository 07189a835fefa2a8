/*
 * Stand-in (stubs/) for the console's MCFormPage: a form page.
 */
package com.lansatra.mc.ui.formpage.internal;

import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;

public class MCFormPage extends FormPage {
	public MCFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}
}
