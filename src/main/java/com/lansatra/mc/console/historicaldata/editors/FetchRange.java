package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.core.StatusFactory;
import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.rjmx.subscription.internal.Range;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Job for calculating min and max values for persisted data.
 */
public class FetchRange extends Job
{
	private final PersistenceContext m_persistenceContext;
	private final MRI[] m_attributes;
	/**
	 * Volatile because the job thread writes these while a job listener reads them on another
	 * thread; Long.MIN_VALUE means no range.
	 */
	private volatile long m_startTime;
	private volatile long m_endTime;

	/**
	 * Job for calculating min and max values for persisted data.
	 * @param pc persistence context.
	 * @param attributes a list of attributes to search for date. Valid reference until job is not finished.
	 */
	public FetchRange(PersistenceContext pc, MRI[] attributes)
	{
		super(Messages.FetchRange_FETCHING_RANGE);
		m_startTime = Long.MIN_VALUE;
		m_endTime = Long.MIN_VALUE;
		setUser(false);
		m_persistenceContext = pc;
		m_attributes = attributes;
	}

	/**
	 * Start time.
	 * @return start time, or Long.MIN_VALUE if job is not finished yet.
	 */
	public long getDataStartTime()
	{
		return m_startTime;
	}

	/**
	 * End time.
	 * @return end time, or Long.MIN_VALUE if job is not finished yet.
	 */
	public long getDataEndTime()
	{
		return m_endTime;
	}

	@Override
	public IStatus run(IProgressMonitor monitor)
	{
		monitor.beginTask(Messages.HistoricalDataPage_MONITOR_READING_DATA_TASK_NAME,
						  IProgressMonitor.UNKNOWN);
		try
		{
			// A null range or an IOException leaves both times at Long.MIN_VALUE, which callers
			// treat as no data.
			Range range = extractRange();
			if (range != null)
			{
				m_startTime = range.getMinValue().longValue();
				m_endTime = range.getMaxValue().longValue();
			}
		}
		catch (IOException e)
		{
			return StatusFactory.createErr(Messages.FetchRange_FETCHING_RANGE_ERROR, e, false);
		}
		return StatusFactory.createOk(Messages.FetchRange_FETCHING_RANGE_SUCCESSFUL);
	}

	private Range extractRange() throws IOException
	{
		Range range = null;
		// With an attribute list, the range covers only those attributes; with null, it covers all
		// persisted data.
		if (m_attributes != null)
		{
			range = m_persistenceContext.readRangeForAttributes(m_attributes);
		}
		else
		{
			range = m_persistenceContext.readPersistedRange();
		}
		return range;
	}
}
