/*
 * Shared fixtures for the historical data tests. It writes tab-separated data lines and optional
 * bundle XML for connection c1 into a fresh temporary persistence directory. It creates the plugin
 * activators once, outside a running framework. It drives the SWT event loop: spin is the base of
 * settle and of every wait in the tests, and watchDialogs installs a repeating timer that closes
 * dialogs so a blocking dialog can't stall a test.
 */
package com.lansatra.mc.console.historicaldata;

import static org.junit.Assert.fail;

import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.ui.UIPlugin;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.util.PrefUtil;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Shared test fixtures: persisted data of connection c1, the activators, and SWT helpers.
 */
public final class TestSupport {
	/**
	 * T0 is a fixed start time in milliseconds; samples are spaced MINUTE apart from it.
	 */
	public static final long T0 = 1_700_000_000_000L;
	public static final long MINUTE = 60_000L;
	public static final String MEMORY_XML = "<bundle title=\"Memory\"><attribute objectName=\"java.lang:type=Memory\" path=\"HeapMemoryUsage/used\"/></bundle>";
	/**
	 * Two bundles, Memory and then Threads, each charting one attribute; the page tests expect one
	 * chart section per bundle in this order.
	 */
	public static final String BUNDLES_XML = "<bundles>" + MEMORY_XML
			+ "<bundle title=\"Threads\"><attribute objectName=\"java.lang:type=Threading\" path=\"ThreadCount\"/></bundle></bundles>";

	private TestSupport() {
	}

	public static MRI memory() throws Exception {
		return new MRI("java.lang:type=Memory", "HeapMemoryUsage/used");
	}

	public static MRI threads() throws Exception {
		return new MRI("java.lang:type=Threading", "ThreadCount");
	}

	/**
	 * Five values a minute apart from T0: heap 10, 20, 30, 40, 50 and threads 5, 7, 9, 11, 13.
	 */
	public static String c1Data() {
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			// Each line holds timestamp, object name, attribute path and value, separated by tabs;
			// for i = 2 the lines carry T0 + 120000 with heap 30 and threads 9.
			data.append(T0 + i * MINUTE).append("\tjava.lang:type=Memory\tHeapMemoryUsage/used\t").append(10 * (i + 1)).append('\n');
			data.append(T0 + i * MINUTE).append("\tjava.lang:type=Threading\tThreadCount\t").append(5 + 2 * i).append('\n');
		}
		return data.toString();
	}

	/**
	 * A persistence directory holding c1_data.dat and, unless null, c1_bundles.xml.
	 */
	public static File persistenceDirectory(String data, String bundles) throws IOException {
		// Each call makes a new temporary directory, so tests don't share files; the directory is
		// not deleted afterwards.
		File dir = Files.createTempDirectory("persistence").toFile();
		Files.writeString(new File(dir, "c1_data.dat").toPath(), data);
		if (bundles != null) {
			Files.writeString(new File(dir, "c1_bundles.xml").toPath(), bundles);
		}
		return dir;
	}

	public static Element element(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
				.getDocumentElement();
	}

	/**
	 * Creates the activators as the framework would, once.
	 */
	public static Display startPlugins() {
		Display display = Display.getDefault();
		// Activator creation is skipped once HistoricalDataPlugin.getDefault() returns an
		// instance, so later calls only return the display.
		if (HistoricalDataPlugin.getDefault() == null) {
			// The workbench's preferences, which an editor reads when it is made.
			PreferenceStore workbenchPreferences = new PreferenceStore();
			// The callback gives PrefUtil an in-memory preference store and a save that does
			// nothing, standing in for a running workbench.
			PrefUtil.setUICallback(new PrefUtil.ICallback() {
				public IPreferenceStore getPreferenceStore() {
					return workbenchPreferences;
				}

				public void savePreferences() {
				}
			});
			new UIPlugin();
			new HistoricalDataPlugin();
		}
		return display;
	}

	public static void spin(BooleanSupplier done) {
		Display display = Display.getDefault();
		// Waits at most 20 seconds, checking the condition between dispatched events; when no
		// event is pending it sleeps 10 ms rather than looping hot. Running out of time fails the
		// calling test.
		long end = System.currentTimeMillis() + 20_000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// Restores the interrupt flag and keeps waiting; the deadline still bounds the
					// loop.
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Runs the event loop a while, so posted work and jobs finish.
	 */
	public static void settle() {
		// The condition ignores all state and only watches the clock, giving 700 ms of event
		// processing.
		long end = System.currentTimeMillis() + 700;
		spin(() -> System.currentTimeMillis() > end);
	}

	/**
	 * One list shared by all calls and tests: the timer appends to it, and each watchDialogs call
	 * clears it and returns this same instance.
	 */
	private static final List<String> DIALOGS = new ArrayList<String>();
	private static boolean watching;

	/**
	 * From the first call on, every dialog that opens is closed; returns the list of their titles,
	 * emptied.
	 */
	public static List<String> watchDialogs() {
		Display display = Display.getDefault();
		if (!watching) {
			watching = true;
			// The runnable reschedules itself every 50 ms for as long as the display lives. It
			// records by title and closes only shells that are visible and whose data is a JFace
			// Dialog.
			display.timerExec(50, new Runnable() {
				public void run() {
					for (Shell shell : display.getShells()) {
						if (shell.getData() instanceof Dialog && shell.isVisible()) {
							DIALOGS.add(shell.getText());
							shell.close();
						}
					}
					display.timerExec(50, this);
				}
			});
		}
		DIALOGS.clear();
		return DIALOGS;
	}

	/**
	 * Depth-first search that returns matches in tree order, a parent before its descendants.
	 * Callers rely on this order, for example for the date and time picker indices.
	 */
	public static <T extends Control> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}
}
