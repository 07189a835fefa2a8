/*
 * Builds the Historical Data page for connection c1 in a real managed form on a shell, with an
 * editor whose proxied site answers only getShell, then drives its widgets as a user would.
 * Loading runs in background jobs, so each check first waits through TestSupport.spin on a visible
 * result, such as table text or axis bounds, before asserting. Helpers locate controls in the
 * section's widget tree by type and position or by text. Pickers and data are in milliseconds
 * while the chart axis is in nanoseconds, and assertAxis accounts for the one-fiftieth margin
 * added around the shown range.
 */
package com.lansatra.mc.console.historicaldata.editors;

import static com.lansatra.mc.console.historicaldata.TestSupport.MINUTE;
import static com.lansatra.mc.console.historicaldata.TestSupport.T0;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lansatra.mc.console.historicaldata.TestSupport;
import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.rjmx.ui.internal.ChartComposite;
import com.lansatra.mc.ui.UIPlugin;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.ManagedForm;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import se.hirt.greychart.impl.DefaultXYGreyChart;
import se.hirt.greychart.impl.NanosXAxis;

/**
 * The Historical Data page, built as the editor builds it, on persisted data of connection c1.
 */
public class HistoricalDataTabTest {
	private Shell shell;
	private ManagedForm form;
	/**
	 * Titles of the dialogs closed by the watcher since setUp; the error tests look for their
	 * titles here.
	 */
	private List<String> dialogs;

	@Before
	public void setUp() {
		// The activators must exist before the page is built, so startPlugins runs first. The
		// fixed size gives the chart and table a real area, which the tooltip scan walks over.
		shell = new Shell(TestSupport.startPlugins());
		shell.setLayout(new FillLayout());
		shell.setSize(1200, 1000);
		dialogs = TestSupport.watchDialogs();
	}

	@After
	public void tearDown() {
		// form is assigned only in open, so every test has to call open before this runs.
		form.dispose();
		shell.dispose();
		// Resets the accessibility preference that one test turns on, since the UIPlugin store
		// outlives each test.
		UIPlugin.getDefault().getPreferenceStore().setValue("accessibility.mode", false);
	}

	private List<IFormPart> open(String data, String bundles) throws Exception {
		File dir = TestSupport.persistenceDirectory(data, bundles);
		form = new ManagedForm(shell);
		// The site proxy returns the test shell for getShell and null for every other method.
		IWorkbenchPartSite site = (IWorkbenchPartSite) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IWorkbenchPartSite.class}, (proxy, method, args) -> method.getName().equals("getShell") ? shell : null);
		HistoricalDataEditor editor = new HistoricalDataEditor() {
			@Override
			public IWorkbenchPartSite getSite() {
				return site;
			}
		};
		// createFormContent adds the page's sections to the form; settle then lets the first jobs
		// and the posted UI work run before the parts are read.
		new HistoricalDataTab(editor, "c1", dir).createFormContent(form);
		shell.open();
		TestSupport.settle();
		// Parts come in the order the page added them: with bundles, one chart part per bundle;
		// without bundles, the help section first.
		return List.of(form.getParts());
	}

	/**
	 * Opens c1 with its two bundles and waits for the persisted range to load.
	 */
	private HistoricalChartSectionPart openMemoryChart() throws Exception {
		HistoricalChartSectionPart part = (HistoricalChartSectionPart) open(TestSupport.c1Data(), TestSupport.BUNDLES_XML).get(0);
		// The minimum column of the first row fills only after the range fetch and the table read
		// have both finished, so it marks the end of loading.
		TestSupport.spin(() -> row(part, 0)[1].length() > 0);
		return part;
	}

	private static Button button(HistoricalChartSectionPart part, String text) {
		return TestSupport.find(part.getSection(), Button.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
	}

	private static void click(HistoricalChartSectionPart part, String text) {
		// Sends a Selection event straight to the button's listeners instead of simulating mouse
		// input.
		button(part, text).notifyListeners(SWT.Selection, new Event());
	}

	private static ToolItem tool(HistoricalChartSectionPart part, String text) {
		// Tool items live on the toolbar that is the section's text client; an item matches when
		// either its text or its tooltip equals the given label.
		for (ToolItem item : ((ToolBar) part.getSection().getTextClient()).getItems()) {
			if (text.equals(item.getText()) || text.equals(item.getToolTipText())) {
				return item;
			}
		}
		throw new AssertionError(text);
	}

	private static NanosXAxis axis(HistoricalChartSectionPart part) {
		// The x axis is reached through the panel's DefaultXYGreyChart; its bounds are in
		// nanoseconds.
		return ((DefaultXYGreyChart) part.getPersistentDataChart().getChartPanel().getChart()).getXAxis();
	}

	private static Table table(HistoricalChartSectionPart part) {
		return TestSupport.find(part.getSection(), Table.class).get(0);
	}

	/**
	 * The table row of the given index: attribute, minimum, maximum, median, average, path.
	 */
	private static String[] row(HistoricalChartSectionPart part, int index) {
		// Reads all six columns of one row; row 0 is the bundle's first attribute.
		String[] texts = new String[6];
		for (int i = 0; i < 6; i++) {
			texts[i] = table(part).getItem(index).getText(i);
		}
		return texts;
	}

	/**
	 * Sets the start (0) or end (1) picker as a user would.
	 */
	private static void pick(HistoricalChartSectionPart part, int picker, long millis) {
		List<DateTime> widgets = TestSupport.find(part.getSection(), DateTime.class);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		// find returns the pickers in tree order: start date, start time, end date, end time.
		// Picker 0 therefore uses indices 0 and 1, and picker 1 uses 2 and 3.
		DateTime date = widgets.get(2 * picker);
		DateTime time = widgets.get(2 * picker + 1);
		// Calendar.MONTH is zero-based, which matches what DateTime.setDate takes.
		date.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		time.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
		// setDate and setTime send no events, so a Selection on the time widget makes the part
		// read the new picker values.
		time.notifyListeners(SWT.Selection, new Event());
	}

	private static void assertAxis(HistoricalChartSectionPart part, long startMillis, long endMillis) {
		// The range is widened by one fiftieth of its length on each side and converted to
		// nanoseconds. For T0 to T0 + 240000 ms the margin is 4800 ms, so the expected max is (T0
		// + 244800) * 1000000.
		long margin = (endMillis - startMillis) / 50;
		// Waits until the max matches, then checks the min once.
		TestSupport.spin(() -> axis(part).getMax() == (endMillis + margin) * 1_000_000);
		assertEquals((startMillis - margin) * 1_000_000, axis(part).getMin());
	}

	@Test
	public void oneChartSectionPerBundleDrawsItsAttributes() throws Exception {
		List<IFormPart> parts = open(TestSupport.c1Data(), TestSupport.BUNDLES_XML);
		// The two bundles in BUNDLES_XML give two chart parts, with Threads second.
		assertEquals(2, parts.size());
		PersistentDataChart threads = ((HistoricalChartSectionPart) parts.get(1)).getPersistentDataChart();
		assertEquals("Threads", threads.getChartModel().getTitle());
		assertArrayEquals(new Object[] {TestSupport.threads()}, threads.getChartModel().getAttributesInTable());
		MRI attribute = TestSupport.threads();
		// A series exists only after the background read, so the wait ends when the Threads
		// attribute gets its data series.
		TestSupport.spin(() -> threads.getChartModel().getDataProvider().getDataSeries(attribute) != null);
	}

	@Test
	public void withoutBundlesShowsHelpAndOneEmptyChartThatCannotBeShown() throws Exception {
		// Without bundles the page shows the help section followed by one chart with no
		// attributes.
		List<IFormPart> parts = open(TestSupport.c1Data(), null);
		assertEquals(2, parts.size());
		InformationSectionPart help = (InformationSectionPart) parts.get(0);
		List<Label> labels = TestSupport.find(help.getSection(), Label.class);
		assertTrue(labels.stream().anyMatch(l -> Messages.InformationSectionPart_WHAT_IS_HISTORICAL_DATA_TITLE.equals(l.getText())));
		// The screenshot label is the one carrying an image.
		assertTrue(labels.stream().anyMatch(l -> l.getImage() != null));
		HistoricalChartSectionPart chart = (HistoricalChartSectionPart) parts.get(1);
		TestSupport.settle();
		// For the chart with no attributes, both Show and the reset button stay disabled.
		assertFalse(button(chart, Messages.HistoricalChartSectionPart_SHOW_BUTTON_TEXT).isEnabled());
		assertFalse(button(chart, Messages.HistoricalChartSectionPart_RESET_TIME_INTERVAL).isEnabled());
	}

	@Test
	public void loadsThePersistedRangeIntoPickersChartAndTable() throws Exception {
		HistoricalChartSectionPart part = openMemoryChart();
		assertTrue(button(part, Messages.HistoricalChartSectionPart_SHOW_BUTTON_TEXT).isEnabled());
		assertTrue(button(part, Messages.HistoricalChartSectionPart_RESET_TIME_INTERVAL).isEnabled());
		// Index 3 is the end time picker.
		DateTime endTime = TestSupport.find(part.getSection(), DateTime.class).get(3);
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(T0 + 4 * MINUTE);
		// The expected minute is computed in the local zone, as the picker shows it.
		assertEquals(end.get(Calendar.MINUTE), endTime.getMinutes());
		assertAxis(part, T0, T0 + 4 * MINUTE);
		// Heap values 10 to 50 give minimum 10, maximum 50, median 30 and average 30; the path
		// joins object name and attribute path with a slash.
		assertArrayEquals(new String[] {"HeapMemoryUsage/used", "10", "50", "30", "30", "java.lang:type=Memory/HeapMemoryUsage/used"},
				row(part, 0));
	}

	@Test
	public void showCoversTheChosenInterval() throws Exception {
		HistoricalChartSectionPart part = openMemoryChart();
		// From T0 + 1 min to T0 + 3 min, with both bounds included, the interval holds heap 20, 30
		// and 40: minimum 20, maximum 40, median and average 30.
		pick(part, 0, T0 + MINUTE);
		pick(part, 1, T0 + 3 * MINUTE);
		click(part, Messages.HistoricalChartSectionPart_SHOW_BUTTON_TEXT);
		assertAxis(part, T0 + MINUTE, T0 + 3 * MINUTE);
		TestSupport.spin(() -> row(part, 0)[1].equals("20"));
		// Columns 1 to 4 are minimum, maximum, median and average.
		assertArrayEquals(new String[] {"20", "40", "30", "30"}, List.of(row(part, 0)).subList(1, 5).toArray());
	}

	@Test
	public void showAllResetsTheInterval() throws Exception {
		HistoricalChartSectionPart part = openMemoryChart();
		// Only the end moves, to T0 + 1 min, so the interval holds heap 10 and 20 and the maximum
		// becomes 20.
		pick(part, 1, T0 + MINUTE);
		click(part, Messages.HistoricalChartSectionPart_SHOW_BUTTON_TEXT);
		TestSupport.spin(() -> row(part, 0)[2].equals("20"));
		// The reset button restores the full persisted range, so both the axis bounds and the
		// maximum of 50 return.
		click(part, Messages.HistoricalChartSectionPart_RESET_TIME_INTERVAL);
		assertAxis(part, T0, T0 + 4 * MINUTE);
		TestSupport.spin(() -> row(part, 0)[2].equals("50"));
	}

	@Test
	public void zoomNarrowsAndWidensTheTimeAxis() throws Exception {
		HistoricalChartSectionPart part = openMemoryChart();
		assertAxis(part, T0, T0 + 4 * MINUTE);
		// With margins the span is 240000 + 2 * 4800 = 249600 ms, held in nanoseconds. Zoom In
		// halves it and Zoom Out restores it, within 1 ns of integer rounding.
		long span = axis(part).getMax() - axis(part).getMin();
		tool(part, "Zoom In").notifyListeners(SWT.Selection, new Event());
		assertEquals(span / 2, axis(part).getMax() - axis(part).getMin(), 1);
		tool(part, "Zoom Out").notifyListeners(SWT.Selection, new Event());
		assertEquals(span, axis(part).getMax() - axis(part).getMin(), 1);
	}

	@Test
	public void toggleAndAccessibilityModeShowTheTableInsteadOfTheChart() throws Exception {
		List<IFormPart> parts = open(TestSupport.c1Data(), TestSupport.BUNDLES_XML);
		HistoricalChartSectionPart part = (HistoricalChartSectionPart) parts.get(0);
		// The chart is shown when the page opens.
		assertTrue(part.getPersistentDataChart().isVisible());
		ToolItem toggle = tool(part, Messages.ToggleControlAction_TOOLTIP_TEXT);
		// setSelection sends no event, so the check state is set first and then Selection is sent,
		// as a click on the toggle item would do.
		toggle.setSelection(true);
		toggle.notifyListeners(SWT.Selection, new Event());
		assertTrue(table(part).getParent().isVisible());
		assertFalse(part.getPersistentDataChart().isVisible());
		toggle.setSelection(false);
		toggle.notifyListeners(SWT.Selection, new Event());
		assertTrue(part.getPersistentDataChart().isVisible());

		// Turning the preference on switches every chart part to its table without any toggle;
		// tearDown turns it off again.
		UIPlugin.getDefault().getPreferenceStore().setValue("accessibility.mode", true);
		for (IFormPart each : parts) {
			assertTrue(table((HistoricalChartSectionPart) each).getParent().isVisible());
		}
	}

	@Test
	public void tableNamesItsColumnsAndLeavesAnEmptyIntervalBlank() throws Exception {
		HistoricalChartSectionPart part = openMemoryChart();
		assertEquals("Median", table(part).getColumn(3).getText());
		assertEquals("Attribute Path", table(part).getColumn(5).getText());
		// Start and end both at T0 + 90 s fall between two samples, giving an empty interval. The
		// four statistics columns turn blank, while the attribute and path columns keep their
		// text.
		pick(part, 0, T0 + 90_000);
		pick(part, 1, T0 + 90_000);
		click(part, Messages.HistoricalChartSectionPart_SHOW_BUTTON_TEXT);
		TestSupport.spin(() -> row(part, 0)[1].isEmpty());
		assertArrayEquals(new String[] {"HeapMemoryUsage/used", "", "", "", "", "java.lang:type=Memory/HeapMemoryUsage/used"},
				row(part, 0));
	}

	@Test
	public void chartTooltipNamesValueAndAttributePath() throws Exception {
		ChartComposite.ChartPanel panel = openMemoryChart().getPersistentDataChart().getChartPanel();
		List<String> tooltips = new ArrayList<String>();
		// Each round redraws so that painted points exist. It then scans the panel in 4 px steps
		// with synthetic mouse moves until one sets a tooltip, and spin repeats the round until
		// that happens.
		TestSupport.spin(() -> {
			panel.redraw();
			panel.update();
			for (int x = 0; x < panel.getSize().x && tooltips.isEmpty(); x += 4) {
				for (int y = 0; y < panel.getSize().y && tooltips.isEmpty(); y += 4) {
					Event move = new Event();
					move.x = x;
					move.y = y;
					panel.notifyListeners(SWT.MouseMove, move);
					if (panel.getToolTipText() != null) {
						tooltips.add(panel.getToolTipText());
					}
				}
			}
			return !tooltips.isEmpty();
		});
		// Any of the five heap values may lie under the pointer, so the value is matched as 10 to
		// 50.
		assertTrue(tooltips.get(0), tooltips.get(0).matches("HeapMemoryUsage/used: [1-5]0 \\(java.lang:type=Memory/HeapMemoryUsage/used\\)"));
	}

	@Test
	public void unreadableDataOrBundlesGiveErrorDialogsAndThePageStays() throws Exception {
		// An extra malformed line makes the data read fail with an error dialog. Both parts stay,
		// and the first section is not disposed.
		List<IFormPart> parts = open(TestSupport.c1Data() + "not a persisted line\n", TestSupport.BUNDLES_XML);
		TestSupport.spin(() -> dialogs.contains(Messages.HistoricalDataPage_ERROR_READING_HISTORICAL_DATA_TITLE));
		assertEquals(2, parts.size());
		assertFalse(((HistoricalChartSectionPart) parts.get(0)).getSection().isDisposed());
		// The first form is disposed before a second one is opened on the same shell; tearDown
		// disposes the second.
		form.dispose();

		// Truncated bundle XML makes chart initialization fail. Its error dialog is recorded and
		// the help section is still among the parts.
		parts = open(TestSupport.c1Data(), "<bundles><bundle");
		assertTrue(dialogs.contains(Messages.HistoricalDataPage_DIALOG_CHART_INITIALIZATION_ERROR_TITLE));
		assertNotNull(parts.stream().filter(p -> p instanceof InformationSectionPart).findFirst().orElse(null));
	}
}
