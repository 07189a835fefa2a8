/*
 * Read-only form editor holding one historical data tab. addPages picks the tab's uid and
 * persistence directory from the input. A local file gives the part of its name before the first
 * underscore and the file's directory; otherwise a HistoricalDataEditorInput supplies both. Saving
 * does nothing and closing never prompts.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.console.historicaldata.HistoricalDataPlugin;
import com.lansatra.mc.ui.UIPlugin;
import com.lansatra.mc.ui.formpage.internal.MCFormEditor;

import java.io.File;
import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.IFormPage;

/**
 * Editor for historical data.
 */
public class HistoricalDataEditor extends MCFormEditor
{
	/**
	 * Editor ID.  
	 */
	public static final String EDITOR_ID = "com.lansatra.mc.console.historicaldata.editors.HistoricalDataEditor"; //$NON-NLS-1$

	/**
	 * Created once by getHistoricalDataEditorPage and reused on later calls, so a second call with
	 * another uid returns the first tab.
	 */
	private HistoricalDataTab historicalDataEditorPage;

	@Override
	public int promptToSaveOnClose()
	{
		return PROMPT_NO;
	}

	@Override
	public void doSave(IProgressMonitor monitor)
	{
	}

	@Override
	public void doSaveAs()
	{
	}

	@Override
	public boolean isSaveAsAllowed()
	{
		return false;
	}
	
	@Override
	protected void addPages()
	{

		try
		{
			// First check if we have been given access to (and only to) a local file.
			File logFile = UIPlugin.getDefault().getFileFromEditorInput(getEditorInput());
			if(logFile != null)
			{
				addPageFromFile(logFile);
			}
			else
			{
				// Otherwise, check if we come from a live companion:
				if (getEditorInput() instanceof HistoricalDataEditorInput)
				{
					addPageFromEditorInput((HistoricalDataEditorInput)getEditorInput());
				}

				// Only the editor-input branch sets the page image; a tab opened from a file gets
				// no image here.
				if (getPageCount() > 0)
				{
					setPageImage(0, HistoricalDataPlugin.getDefault().getImage(HistoricalDataPlugin.ICON_HISTORICAL_DATA));
				}
			}

		}
		catch (PartInitException e)
		{
			// The failure is only logged; the editor stays open with whatever pages were added.
			HistoricalDataPlugin.getDefault().getLogger().log(Level.SEVERE, "Could not create tab page"); //$NON-NLS-1$
		}
	}

	private void addPageFromEditorInput(HistoricalDataEditorInput input) throws PartInitException
	{
		File persistenceDirectory = input.getPersistenceDirectory();
		String uid = input.getUid();
		if (uid != null)
		{
			addPage(getHistoricalDataEditorPage(uid, persistenceDirectory));
		}
	}

	private void addPageFromFile(File logFile) throws PartInitException
	{
		String fileName = logFile.getName();
		// For "abc_123.log" the index is 3 and the uid is "abc"; a name without an underscore (-1)
		// or starting with one (0) adds no page.
		int separatorIndex = fileName.indexOf('_');
		if (separatorIndex > 0)
		{
			String uid = fileName.substring(0, separatorIndex);
			addPage(getHistoricalDataEditorPage(uid, logFile.getParentFile()));
		}

	}

	private IFormPage getHistoricalDataEditorPage(String uid, File persistenceDirectory)
	{
		if (historicalDataEditorPage == null)
		{
			historicalDataEditorPage = new HistoricalDataTab(this, uid, persistenceDirectory);
		}
		return historicalDataEditorPage;
	}
}
