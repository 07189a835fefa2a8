/*
 * Stand-in (stubs/) for the console's MCTitleAreaDialog: a title area dialog.
 */
package com.lansatra.mc.ui.dialogs;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Shell;

public class MCTitleAreaDialog extends TitleAreaDialog {
	public MCTitleAreaDialog(Shell parentShell) {
		super(parentShell);
	}
}
