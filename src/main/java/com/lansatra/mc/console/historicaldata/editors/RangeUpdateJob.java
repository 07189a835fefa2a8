/*
 * A background job that widens a time range slightly on both sides and pushes it, converted to
 * nanoseconds, to each of its range handlers in array order.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.core.StatusFactory;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

/**
 * A refresh job that applies the same range to an array of consumers.
 */
public class RangeUpdateJob extends Job {

	public interface IRangeUpdateHandler {
		public void refreshRange(long startNanos, long endNanos);
	}

	private final long m_startTime;
	private final long m_endTime;
	private final IRangeUpdateHandler[] m_rangeHandlers;

	/**
	 * Wraps the single handler in a one-element array.
	 */
	public RangeUpdateJob(long startTime, long endTime, IRangeUpdateHandler rangeHandler) {
		this(startTime, endTime, new IRangeUpdateHandler[] {rangeHandler});
	}

	public RangeUpdateJob(long startTime, long endTime, IRangeUpdateHandler[] rangeHandlers) {
		super(Messages.RangeUpdateJob_JOB_NAME);
		m_startTime = startTime;
		m_endTime = endTime;
		m_rangeHandlers = rangeHandlers;
	}

	@Override
	public IStatus run(IProgressMonitor monitor) {
		// Pads each side by a fiftieth of the span: for 1000 to 6000 ms the adjustment is 100,
		// giving 900 to 6100 ms, then 900,000,000 to 6,100,000,000 ns; spans under 50 get no
		// padding through integer division.
		long adjustment = (m_endTime - m_startTime) / 50;
		long pstart = (m_startTime - adjustment) * 1000 * 1000;
		long pend = (m_endTime + adjustment) * 1000 * 1000;
		for (IRangeUpdateHandler rangeHandler : m_rangeHandlers) {
			rangeHandler.refreshRange(pstart, pend);
		}
		return StatusFactory.createOk(Messages.RangeUpdateJob_OK_STATUS);
	}
}
