/*
 * Exercises the code the console calls into: the browser command's editor input, the file opener's
 * dialog for a missing file, and the pages the editor adds for each kind of input. Workbench
 * objects are replaced by reflective proxies that answer only the methods a test names. Data comes
 * from a temporary persistence directory holding c1's persisted values. A file named c1_data.dat,
 * or a browser input for c1, yields one HistoricalDataTab, while a file named data.dat yields no
 * page.
 */
package com.lansatra.mc.console.historicaldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansatra.mc.console.historicaldata.editors.HistoricalDataEditor;
import com.lansatra.mc.console.historicaldata.editors.HistoricalDataEditorInput;
import com.lansatra.mc.console.historicaldata.editors.HistoricalDataFileOpener;
import com.lansatra.mc.console.historicaldata.editors.HistoricalDataTab;
import com.lansatra.mc.console.historicaldata.handlers.OpenConnectionDataHandler;
import com.lansatra.mc.rjmx.core.connections.internal.ConnectionDescriptorNode;
import com.lansatra.mc.rjmx.persistence.internal.PersistenceFileManager;
import com.lansatra.mc.ui.MCPathEditorInput;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.forms.editor.IFormPage;
import org.junit.Test;

/**
 * What the console calls: the browser's command handler, the file opener and the editor.
 */
public class EntryPointsTest {
	/**
	 * A workbench object answering each named method with the given value.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T object(Class<T> type, Map<String, Object> answers) {
		// Every interface call is answered by looking up the method name in the map. Unnamed
		// methods return null, and a primitive return type without an answer would fail on
		// unboxing.
		return (T) Proxy.newProxyInstance(EntryPointsTest.class.getClassLoader(), new Class<?>[] {type},
				(proxy, method, args) -> answers.get(method.getName()));
	}

	@Test
	public void browserCommandOpensTheConnectionsDataInThePersistenceDirectory() throws Exception {
		File dir = TestSupport.persistenceDirectory(TestSupport.c1Data(), null);
		// The system property points PersistenceFileManager at the temporary directory and stays
		// set for the rest of the JVM.
		System.setProperty(PersistenceFileManager.DIRECTORY_PROPERTY, dir.getPath());
		HistoricalDataEditorInput input = (HistoricalDataEditorInput) new OpenConnectionDataHandler()
				.createEditorInput(new ConnectionDescriptorNode("c1"));
		assertEquals("c1", input.getUid());
		assertEquals(dir, input.getPersistenceDirectory());
	}

	@Test
	public void fileThatDoesNotExistGivesCouldNotFindFile() {
		Shell shell = new Shell(TestSupport.startPlugins());
		List<String> dialogs = TestSupport.watchDialogs();
		// The window proxy answers only getShell; every other call on it returns null.
		new HistoricalDataFileOpener().open(object(IWorkbenchWindow.class, Map.of("getShell", shell)),
				new File("/nonexistent/c1_data.dat"));
		shell.dispose();
		// The dialog watcher closes each dialog and records its title, so open returns and exactly
		// one could-not-find-file dialog is expected.
		assertEquals(List.of(Messages.HistoricalDataToolkit_DIALOG_COULD_NOT_FIND_FILE_TITLE), dialogs);
	}

	/**
	 * The pages the editor adds for an input.
	 */
	private static List<IFormPage> pages(IEditorInput input) {
		List<IFormPage> added = new ArrayList<IFormPage>();
		// An anonymous subclass sets the input and calls addPages in its instance initializer. Its
		// overridden addPage collects each page instead of adding it to a real form, and returns
		// the page's position.
		new HistoricalDataEditor() {
			{
				setInput(input);
				addPages();
			}

			@Override
			public int addPage(IFormPage page) {
				added.add(page);
				return added.size() - 1;
			}
		};
		return added;
	}

	@Test
	public void editorShowsThePageOfTheConnectionInTheFileNameOrOfTheBrowsersConnection() throws Exception {
		TestSupport.startPlugins();
		File dir = TestSupport.persistenceDirectory(TestSupport.c1Data(), null);
		List<IFormPage> pages = pages(new MCPathEditorInput(new Path(new File(dir, "c1_data.dat").getPath()), true));
		assertEquals(1, pages.size());
		assertTrue(pages.get(0) instanceof HistoricalDataTab);
		// A file name without the connection uid in front produces no page at all.
		assertEquals(0, pages(new MCPathEditorInput(new Path(new File(dir, "data.dat").getPath()), true)).size());
		assertEquals(1, pages(new HistoricalDataEditorInput(new ConnectionDescriptorNode("c1"))).size());
	}
}
