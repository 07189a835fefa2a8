/*
 * Form section that shows persisted attribute data as a chart or, in accessibility mode, as a
 * table, both stacked in one book control, with start and end pickers, Show and Show all buttons
 * and a progress bar in the description area. initializePart starts a FetchRange job; when it
 * finds a range, updateChart runs on the UI thread, bounds and enables the controls, and calls
 * updateRange. updateRange passes the picked interval to a RangeUpdateJob that feeds both chart
 * and table. createClient must run before initialize, initializePart or initializeFromXml, since
 * they use the chart it builds.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.rjmx.ui.internal.AttributeChartModel;
import com.lansatra.mc.rjmx.ui.internal.GraphSettingRegistry;
import com.lansatra.mc.rjmx.ui.internal.ZoomInAction;
import com.lansatra.mc.rjmx.ui.internal.ZoomOutAction;
import com.lansatra.mc.ui.UIPlugin;
import com.lansatra.mc.ui.misc.DateTimeController;
import com.lansatra.mc.ui.misc.DisplayToolkit;
import com.lansatra.mc.ui.misc.MCBook;
import com.lansatra.mc.ui.sections.MCClientSectionPart;
import com.lansatra.mc.ui.site.SectionSite;

import java.util.Calendar;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.w3c.dom.Element;

/**
 * Section for displaying persisted data.
 */
public class HistoricalChartSectionPart extends MCClientSectionPart
{
	/**
	 * Must be a PersistenceContextImpl, because createChart and createTable cast it.
	 */
	private final PersistenceContext m_persistenceContext;
	private PersistentDataChart m_chart;
	private PersistentDataTable m_table;

	/**
	 * Both controllers stay disabled until a fetched range arrives; their min and max bound the
	 * chosen interval.
	 */
	private DateTimeController m_startControl;

	private DateTimeController m_endControl;

	private ProgressIndicator m_progressIndicator;

	private Button m_showButton;
	private Button m_showAllButton;
	private MCBook m_book;
	
	/**
	 * Kept so that dispose can release it; null before initialize and after dispose.
	 */
	private ToggleControlAction m_toggleControlAction;

	/**
	 * Constructor.
	 * @param parent parent composite.
	 * @param toolkit form toolkit.
	 * @param context persistent context.
	 */
	public HistoricalChartSectionPart(Composite parent, FormToolkit toolkit,
									  PersistenceContext context)
	{
		// The default style gives a title bar with a twistie and starts expanded.
		this(parent, toolkit, ExpandableComposite.TITLE_BAR | ExpandableComposite.TWISTIE | ExpandableComposite.EXPANDED, context);
	}
	
	
	/**
	 * Constructor.
	 * @param parent parent composite.
	 * @param toolkit form toolkit.
	 * @param style section style.
	 * @param context persistence context.
	 */
	public HistoricalChartSectionPart(Composite parent, FormToolkit toolkit, int style,
									  PersistenceContext context)
	{
		super(parent, toolkit, style, ""); //$NON-NLS-1$
		m_persistenceContext = context;
	}

	public void initializeFromXml(Element e)
	{
		// Needs createClient to have run, since the chart is created there.
		m_chart.getChartModel().importBundleMetaDataFromXml(e);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Composite createClient(IManagedForm form, FormToolkit toolkit, Composite parent)
	{
		// The book holds the chart and the table as pages and shows one at a time; see updateView.
		m_book = new MCBook(parent, SWT.NO_BACKGROUND);
		toolkit.adapt(m_book);
		m_chart = createChart(toolkit, m_book);
		m_table = createTable(toolkit, m_book, getSite());
		getSection().setDescriptionControl(createDescriptionControl(getSection(), toolkit));
		// The first page shown follows the shared accessibility preference; updateView can switch
		// it later.
		updateView(UIPlugin.getDefault().getPreferenceStore().getBoolean("accessibility.mode")); //$NON-NLS-1$
		return m_book;
	}

	
	/**
	 * True shows the table page and false shows the chart page.
	 */
	void updateView(boolean useAccessibilityMode)
	{
		if (useAccessibilityMode)
		{
			m_book.showPage(m_table);
		}
		else
		{
			m_book.showPage(m_chart);
		}
	}
	
	
	/** {@inheritDoc} */
	@Override
	public void dispose()
	{
		// Setting the field to null makes a second dispose call skip the action.
		if (m_toggleControlAction != null)
		{
			m_toggleControlAction.dispose();
			m_toggleControlAction = null;
		}
		super.dispose();
	}
	
	
	
	/** {@inheritDoc} */
	protected Composite createDescriptionControl(
			Composite parent,
			FormToolkit toolkit)
	{
		Composite container = toolkit.createComposite(parent);
		// Twelve columns fit every control on one row: four from the start time, three from the
		// end time, four from the buttons and one for the progress bar. Both horizontal separators
		// span all twelve.
		GridLayout layout = new GridLayout(12, false);
		container.setLayout(layout);
		toolkit.paintBordersFor(container);
		Label separator3 = toolkit.createLabel(container, "", SWT.SEPARATOR | SWT.HORIZONTAL);
		separator3.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 1));
		createStartTime(toolkit, container);
		createEndTime(toolkit, container);
		createShowButtons(toolkit, container);
		createProgress(container);
		Label separator4 = toolkit.createLabel(container, "", SWT.SEPARATOR | SWT.HORIZONTAL);
		separator4.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 1));
		return container;
	}
	
	public void initialize(IManagedForm form)
	{
		super.initialize(form);
		// The zoom actions act on the chart only, whichever page the book shows.
		getMCToolBarManager().add(new ZoomInAction(m_chart));
		getMCToolBarManager().add(new ZoomOutAction(m_chart));
		m_toggleControlAction = new ToggleControlAction(this);
		getMCToolBarManager().add(m_toggleControlAction);
	}

	private void createProgress(Composite container)
	{
		m_progressIndicator = new ProgressIndicator(container);
		m_progressIndicator.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
	}

	private void createShowButtons(FormToolkit toolkit, Composite container)
	{
		m_showButton = createShowButton(container, toolkit);
		m_showButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		// Both buttons start disabled because no interval exists until updateChart receives the
		// fetched range.
		m_showButton.setEnabled(false);
		Label separator2 = toolkit.createLabel(container, "  ", SWT.SEPARATOR | SWT.VERTICAL); //$NON-NLS-1$
		separator2.setLayoutData(new GridData(2, 20));
		m_showAllButton = createShowAllButton(container, toolkit);
		m_showAllButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		m_showAllButton.setEnabled(false);
		Label separator5 = toolkit.createLabel(container, "  ", SWT.SEPARATOR | SWT.VERTICAL); //$NON-NLS-1$
		separator5.setLayoutData(new GridData(2, 20));
	}

	private void createEndTime(FormToolkit toolkit, Composite container)
	{
		Label endTimeLabel = toolkit.createLabel(container, Messages.HistoricalChartSectionPart_TIME_END_TEXT);
		endTimeLabel.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));

		DateTime endDate = createTimeControl(container, toolkit, SWT.DATE);
		endDate.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		endDate.setEnabled(false);
		
		DateTime endTime = createTimeControl(container, toolkit, SWT.TIME | SWT.LONG);
		endTime.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		endTime.setEnabled(false);

		m_endControl = new DateTimeController(endDate, endTime, Calendar.getInstance());
		m_endControl.setEnabled(false);
	}

	private void createStartTime(FormToolkit toolkit, Composite container)
	{
		Label startTimeLabel = toolkit.createLabel(container, Messages.HistoricalChartSectionPart_START_TIME_TEXT);
		startTimeLabel.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));

		DateTime startDate = createTimeControl(container, toolkit, SWT.DATE);
		startDate.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		startDate.setEnabled(false);
		
		DateTime startTime = createTimeControl(container, toolkit, SWT.TIME | SWT.LONG);
		startTime.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		startTime.setEnabled(false);

		m_startControl = new DateTimeController(startDate, startTime, Calendar.getInstance());
		m_startControl.setEnabled(false);

		// This blank label fills the fourth cell of the start-time group in the twelve-column
		// grid.
		Label separator = toolkit.createLabel(container, " "); //$NON-NLS-1$
		separator.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
	}

	private Button createShowButton(Composite parent, FormToolkit toolkit)
	{
		Button button = toolkit.createButton(parent , Messages.HistoricalChartSectionPart_SHOW_BUTTON_TEXT, SWT.NONE);
		button.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				updateRange();
			}
		});
		return button;
	}

	private Button createShowAllButton(Composite parent, FormToolkit toolkit)
	{
		Button button = toolkit.createButton(parent , Messages.HistoricalChartSectionPart_RESET_TIME_INTERVAL, SWT.NONE);
		button.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Resets both pickers to the full fetched range before reloading.
				m_startControl.setValue(m_startControl.getMinValue());
				m_endControl.setValue(m_endControl.getMaxValue());
				updateRange();
			}
		});
		return button;
	}

	private DateTime createTimeControl(Composite parent, FormToolkit toolkit, int style)
	{
		DateTime dt = new DateTime(parent, style);
		toolkit.adapt(dt);
		return dt;
	}

	private PersistentDataChart createChart(FormToolkit toolkit, Composite container)
	{
		// Chart data is read through a PersistentDataProvider over the same persistence context
		// that the table uses.
		AttributeChartModel model = new AttributeChartModel(new GraphSettingRegistry("-1"), new PersistentDataProvider(m_persistenceContext)); //$NON-NLS-1$
		// The cast throws ClassCastException if the context is another implementation.
		PersistentDataChart chart = new PersistentDataChart(container, SWT.NONE, toolkit, model, (PersistenceContextImpl)m_persistenceContext);
		return chart;
	}

	
	private PersistentDataTable createTable(FormToolkit toolkit, Composite container, SectionSite site)
	{
		return new PersistentDataTable(container, SWT.NONE, toolkit, (PersistenceContextImpl) m_persistenceContext, site);
	}

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initializePart()
	{
		super.initializePart();
		// The range is fetched only after the part is initialized; until the job ends, the pickers
		// and buttons stay disabled.
		scheduleFetchRange();
	}

	private void scheduleFetchRange()
	{
		// Limits the range to the attributes listed in the chart model; if that returns null,
		// FetchRange reads the whole persisted range instead.
		final FetchRange fetchRangeJob = new FetchRange(m_persistenceContext, m_chart.getChartModel().getAttributesInTable());
		fetchRangeJob.addJobChangeListener(new JobChangeAdapter()
		{
			@Override
			public void done(IJobChangeEvent event)
			{
				// Both times stay Long.MIN_VALUE when the read fails with an IOException or finds
				// no range, and then the controls stay disabled.
				if (fetchRangeJob.getDataStartTime() != Long.MIN_VALUE && fetchRangeJob.getDataEndTime() != Long.MIN_VALUE)
				{
					// done runs on a job thread, so the widget updates are posted to the UI thread
					// through the section.
					DisplayToolkit.safeAsyncExec(getSection(), new Runnable()
					{
						@Override
						public void run()
						{
							updateChart(fetchRangeJob.getDataStartTime(), fetchRangeJob.getDataEndTime());
						}
					});

				}
			}
		});
		fetchRangeJob.schedule();
	}

	private void updateChart(long start, long end)
	{
		// Both pickers share the bounds [start, end]; start selects the earliest time and end the
		// latest, so the first view covers the whole fetched range.
		m_startControl.setMinValue(start);
		m_startControl.setMaxValue(end);
		m_startControl.setValue(start);
		m_startControl.setEnabled(true);
		m_endControl.setMinValue(start);
		m_endControl.setMaxValue(end);
		m_endControl.setValue(end);
		m_endControl.setEnabled(true);
		m_showAllButton.setEnabled(true);
		m_showButton.setEnabled(true);
		// Loads the chart and the table for the whole range right away, without a button press.
		updateRange();
	}

	/**
	 * Update range on scene.
	 */
	public void updateRange()
	{
		// The interval is read on the calling thread, which must be the UI thread because it reads
		// widgets; both the chart and the table receive the update.
		RangeUpdateJob job = new RangeUpdateJob(m_startControl.getValue(), m_endControl.getValue(),
												new RangeUpdateJob.IRangeUpdateHandler[] {
												m_chart.getRangeUpdateHandler(),
												m_table.getRangeUpdateHandler()});
		job.addJobChangeListener(new JobChangeAdapter()
		{
			@Override
			public void scheduled(IJobChangeEvent event)
			{
				// Job listeners may run off the UI thread, so the progress bar is driven through
				// async posts; each click starts a new job with its own animation.
				DisplayToolkit.safeAsyncExec(m_progressIndicator, new Runnable()
				{
					public void run()
					{
						m_progressIndicator.beginAnimatedTask();
					}
				});
			}

			@Override
			public void done(IJobChangeEvent event)
			{
				DisplayToolkit.safeAsyncExec(m_progressIndicator, new Runnable()
				{
					public void run()
					{
						m_progressIndicator.done();
					}
				});
			}
		});
		job.schedule();
	}

	/**
	 * Return chart control.
	 * @return chart.
	 */
	public PersistentDataChart getPersistentDataChart()
	{
		return m_chart;
	}

	@Override
	protected void initializeSection(Section section)
	{
		// This title is set when the section is created; no code in this class replaces it when
		// data loads.
		section.setText(Messages.HistoricalChartSectionPart_NO_HISTORICAL_DATA_4_CONNECTION_TEXT);
	}
}
