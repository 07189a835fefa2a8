/*
 * Checks the rules the page's jobs rest on, building a chart only where one is required. It covers
 * RangeUpdateJob's widening and unit conversion, FetchRange's first and last times, and which
 * attributes a context reports once a chart is attached. It also covers how PersistentDataProvider
 * picks a resolution and applies multipliers and enabling, and the table model's inclusive range
 * filter. JUnit creates one instance per test, so each test reads c1's data from the fresh
 * directory its constructor wrote.
 */
package com.lansatra.mc.console.historicaldata.editors;

import static com.lansatra.mc.console.historicaldata.TestSupport.MINUTE;
import static com.lansatra.mc.console.historicaldata.TestSupport.T0;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansatra.mc.common.util.TimeRange;
import com.lansatra.mc.console.historicaldata.TestSupport;
import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.rjmx.ui.internal.AttributeChartModel;
import com.lansatra.mc.rjmx.ui.internal.GraphSettingRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.junit.Test;

import se.hirt.greychart.data.ITimestampedData;

/**
 * The rules the jobs rest on: ranges, disabled attributes, the chart's data provider and the
 * table's range filter.
 */
public class PersistenceRulesTest {
	private final File dir;

	public PersistenceRulesTest() throws Exception {
		dir = TestSupport.persistenceDirectory(TestSupport.c1Data(), null);
	}

	@Test
	public void rangeUpdateJobWidensTheRangeByOneFiftiethAndHandsNanoseconds() {
		List<long[]> ranges = new ArrayList<long[]>();
		// Passing the same handler twice shows that every handler in the array is called with the
		// widened range.
		RangeUpdateJob.IRangeUpdateHandler handler = (start, end) -> ranges.add(new long[] {start, end});
		IStatus status = new RangeUpdateJob(1000, 6000, new RangeUpdateJob.IRangeUpdateHandler[] {handler, handler})
				.run(new NullProgressMonitor());
		assertTrue(status.isOK());
		assertEquals(2, ranges.size());
		// 1000 to 6000 ms spans 5000 ms, and one fiftieth is 100 ms, so the handlers get 900 and
		// 6100 ms expressed in nanoseconds.
		assertEquals(900_000_000L, ranges.get(1)[0]);
		assertEquals(6_100_000_000L, ranges.get(1)[1]);
	}

	@Test
	public void fetchRangeFindsTheAttributesFirstAndLastTime() throws Exception {
		// Restricted to the heap attribute, the first and last times are T0 and T0 + 4 min.
		FetchRange forAttribute = new FetchRange(new PersistenceContextImpl("c1", dir), new MRI[] {TestSupport.memory()});
		assertTrue(forAttribute.run(new NullProgressMonitor()).isOK());
		assertEquals(T0, forAttribute.getDataStartTime());
		assertEquals(T0 + 4 * MINUTE, forAttribute.getDataEndTime());
		// A null attribute array covers all attributes; the last time is still T0 + 4 min.
		FetchRange all = new FetchRange(new PersistenceContextImpl("c1", dir), null);
		all.run(new NullProgressMonitor());
		assertEquals(T0 + 4 * MINUTE, all.getDataEndTime());
	}

	@Test
	public void fetchRangeWithoutDataLeavesNoRange() throws Exception {
		FetchRange fetch = new FetchRange(new PersistenceContextImpl("c1", dir),
				new MRI[] {new MRI("java.lang:type=ClassLoading", "LoadedClassCount")});
		assertTrue(fetch.run(new NullProgressMonitor()).isOK());
		// Long.MIN_VALUE marks that no time was found, while the run itself still reports OK.
		assertEquals(Long.MIN_VALUE, fetch.getDataStartTime());
		assertEquals(Long.MIN_VALUE, fetch.getDataEndTime());
	}

	@Test
	public void fetchRangeReportsAReadError() throws Exception {
		File broken = TestSupport.persistenceDirectory("not a persisted line\n", null);
		FetchRange fetch = new FetchRange(new PersistenceContextImpl("c1", broken), null);
		IStatus status = fetch.run(new NullProgressMonitor());
		// A malformed line gives an ERROR status and leaves the start at Long.MIN_VALUE.
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertEquals(Long.MIN_VALUE, fetch.getDataStartTime());
	}

	@Test
	public void attributesOutsideTheChartsTableAreDisabled() throws Exception {
		PersistenceContextImpl context = new PersistenceContextImpl("c1", dir);
		// With no chart attached, every persisted attribute is reported.
		context.readData(0, Long.MAX_VALUE, 1);
		assertEquals(Set.of(TestSupport.memory(), TestSupport.threads()), Set.of(context.getAttributeDescriptors()));

		Shell shell = new Shell(TestSupport.startPlugins());
		try {
			// The memory-only bundle puts just that attribute in the chart's table.
			AttributeChartModel model = new AttributeChartModel(new GraphSettingRegistry("-1"), new PersistentDataProvider(context));
			model.importBundleMetaDataFromXml(TestSupport.element(TestSupport.MEMORY_XML));
			context.setChart(new PersistentDataChart(shell, SWT.NONE, new FormToolkit(Display.getDefault()), model, context));
			// Once the chart is set, readData reports only the charted attribute, while
			// getAllAttributeDescriptors still lists both.
			context.readData(0, Long.MAX_VALUE, 1);
			assertEquals(Set.of(TestSupport.memory()), Set.of(context.getAttributeDescriptors()));
			assertEquals(2, context.getAllAttributeDescriptors().length);
		} finally {
			shell.dispose();
		}
	}

	private static List<Number> values(PersistentDataProvider provider, MRI mri) {
		List<Number> values = new ArrayList<Number>();
		provider.getDataSeries(mri).createIterator(0, Long.MAX_VALUE).forEachRemaining((ITimestampedData d) -> values.add(d.getY()));
		return values;
	}

	@Test
	public void providerReadsAtTheResolutionOfTheShownRange() throws Exception {
		File dense = TestSupport.persistenceDirectory("1000\tjava.lang:type=Memory\tHeapMemoryUsage/used\t1\n"
				+ "1005\tjava.lang:type=Memory\tHeapMemoryUsage/used\t2\n1010\tjava.lang:type=Memory\tHeapMemoryUsage/used\t3\n", null);
		// 80,000 ms shown: one value each 10 ms.
		PersistentDataProvider provider = new PersistentDataProvider(new PersistenceContextImpl("c1", dense));
		// The range is given in nanoseconds. The three samples lie within 10 ms, so at this
		// resolution only the values 1 and 3 remain.
		provider.setRange(new TimeRange(0, 80_000L * 1_000_000));
		assertEquals(List.of(1.0, 3.0), values(provider, TestSupport.memory()));
		// Then under 8,000 ms shown (Show on a short interval): read again, every value.
		provider.setRange(new TimeRange(0, 5_000L * 1_000_000));
		// The narrower range makes the provider read again at a finer resolution, and all three
		// values come back.
		assertEquals(List.of(1.0, 2.0, 3.0), values(provider, TestSupport.memory()));
	}

	@Test
	public void providerAppliesMultipliersAndEnabling() throws Exception {
		PersistentDataProvider provider = new PersistentDataProvider(new PersistenceContextImpl("c1", dir));
		// The multiplier scales threads 5 and 7 to 500 and 700, while heap values in the same
		// range stay 10 and 20.
		provider.setMultiplier(TestSupport.threads(), 100.0);
		// The range T0 to T0 + 1 min includes both ends, giving two samples per attribute.
		provider.setRange(new TimeRange(T0 * 1_000_000, (T0 + MINUTE) * 1_000_000));
		assertEquals(List.of(500.0, 700.0), values(provider, TestSupport.threads()));
		assertEquals(List.of(10.0, 20.0), values(provider, TestSupport.memory()));
		provider.setEnabled(TestSupport.threads(), false);
		// A disabled attribute gets no series at all, not an empty one.
		assertNull(provider.getDataSeries(TestSupport.threads()));
		provider.setEnabled(TestSupport.threads(), true);
		assertEquals(2, values(provider, TestSupport.threads()).size());
	}

	@Test
	public void tableModelKeepsValuesInsideTheRangeBoundsIncluded() throws Exception {
		PersistentDataTableModel model = new PersistentDataTableModel(new PersistenceContextImpl("c1", dir));
		// Without a range the model keeps all five heap values.
		assertEquals(5, model.getAttributeValues(TestSupport.memory()).size());
		model.setRange(new TimeRange((T0 + MINUTE) * 1_000_000, (T0 + 3 * MINUTE) * 1_000_000));
		// Both bounds are included, so 20 at T0 + 1 min and 40 at T0 + 3 min stay.
		assertEquals(List.of(20.0, 30.0, 40.0), model.getAttributeValues(TestSupport.memory()));
	}
}
