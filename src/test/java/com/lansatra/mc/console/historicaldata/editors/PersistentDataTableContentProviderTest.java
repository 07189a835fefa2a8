/*
 * Checks, through the helper row, how the table content provider turns one attribute's values into
 * a row of data path, statistics and full attribute name. The cases are odd and even counts,
 * Double and Long values, strings, plain objects and an empty list.
 */
package com.lansatra.mc.console.historicaldata.editors;

import static org.junit.Assert.assertArrayEquals;

import com.lansatra.mc.console.historicaldata.TestSupport;
import com.lansatra.mc.rjmx.subscription.MRI;

import java.util.List;

import org.junit.Test;

/**
 * The statistics of one table row: attribute, minimum, maximum, median, average, attribute path.
 */
public class PersistentDataTableContentProviderTest {
	private static final String PATH = "java.lang:type=Memory/HeapMemoryUsage/used";
	private final PersistentDataTableContentProvider provider = new PersistentDataTableContentProvider();

	private Object[] row(List<?> values) throws Exception {
		MRI mri = TestSupport.memory();
		return provider.getColumnObject(new Object[] {mri, values});
	}

	@Test
	public void oddCountGivesMiddleValueAsMedian() throws Exception {
		// Sorted, the values are 1, 3, 9, so the middle is 3, and their sum of 13 over 3 values
		// gives the average.
		assertArrayEquals(new Object[] {"HeapMemoryUsage/used", 1.0, 9.0, 3.0, 13.0 / 3, PATH},
				row(List.of(9.0, 1.0, 3.0)));
	}

	@Test
	public void evenCountGivesMeanOfMiddleValuesAsMedian() throws Exception {
		// Sorted, the values are 1, 2, 4, 8, so the median is (2 + 4) / 2 = 3.0 and the average is
		// 15 / 4 = 3.75.
		assertArrayEquals(new Object[] {"HeapMemoryUsage/used", 1.0, 8.0, 3.0, 3.75, PATH},
				row(List.of(8.0, 2.0, 4.0, 1.0)));
		// Equal middle values keep their own value.
		assertArrayEquals(new Object[] {"HeapMemoryUsage/used", 1L, 9L, 5L, 5.0, PATH}, row(List.of(5L, 9L, 1L, 5L)));
	}

	@Test
	public void valuesThatAreNotNumbersHaveNoAverage() throws Exception {
		// The strings sort to a, b, c, d, so with an even count the median is c, the upper middle
		// value, rather than a mean.
		assertArrayEquals(new Object[] {"HeapMemoryUsage/used", "a", "d", "c", "", PATH},
				row(List.of("d", "a", "c", "b")));
		// Values that cannot be sorted: first and last in list order, no median.
		Object first = new Object();
		Object last = new Object();
		assertArrayEquals(new Object[] {"HeapMemoryUsage/used", first, last, "", "", PATH}, row(List.of(first, last)));
	}

	@Test
	public void intervalWithNoValuesHasBlankStatistics() throws Exception {
		assertArrayEquals(new Object[] {"HeapMemoryUsage/used", "", "", "", "", PATH}, row(List.of()));
	}
}
