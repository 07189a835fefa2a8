package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.common.util.TimeRange;
import com.lansatra.mc.ui.fields.FieldTableViewer;
import com.lansatra.mc.ui.fields.FieldToolkit;
import com.lansatra.mc.ui.handlers.MCContextMenuManager;
import com.lansatra.mc.ui.misc.DisplayToolkit;
import com.lansatra.mc.ui.model.fields.Field;
import com.lansatra.mc.ui.model.fields.StringField;
import com.lansatra.mc.ui.site.SectionSite;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A table showing attributes.
 */
public class PersistentDataTable extends Composite {
	/**
	 * Tha attribute field. Contains the attribute path in text form.
	 */
	public static final Field FIELD_ATTRIBUTE;

	/**
	 * The minimum value of the attribute field.
	 */
	public static final Field FIELD_MINIMUM;
	/**
	 * The maximum value of the attribute field.
	 */
	public static final Field FIELD_MAXIMUM;
	/**
	 * The median value of the attribute field.
	 */
	public static final Field FIELD_MEDIAN;
	/**
	 * The avearge value of the attribute field.
	 */
	public static final Field FIELD_AVERAGE;
	/**
	 * The attribute specification field. Contains the attribute paths specification in textual form.
	 */
	public static final Field FIELD_ATTRIBUTE_SPECIFICATION;

	// Number of fields defined above
	public static final int FIELD_COUNT;

	// Class initializer
	static {
		// Field IDs follow declaration order, 0 through 5, so FIELD_COUNT ends at 6. Inserting a
		// field here shifts the ID of every field after it.
		int nextFieldID = 0;

		FIELD_ATTRIBUTE = new StringField(nextFieldID++);
		FIELD_MINIMUM = new StringField(nextFieldID++);
		FIELD_MAXIMUM = new StringField(nextFieldID++);
		FIELD_MEDIAN = new StringField(nextFieldID++);
		FIELD_AVERAGE = new StringField(nextFieldID++);

		FIELD_ATTRIBUTE_SPECIFICATION = new StringField(nextFieldID++);

		FIELD_COUNT = nextFieldID;

		// Runs only after every field above has been constructed; the width weights are set after
		// it.
		FieldToolkit.initializeFields("com.lansatra.mc.console.historicaldata.editors.fields", PersistentDataTable.class);

		// The text columns get twice the weight of each statistics column: 100 + 4 × 50 + 100 =
		// 400, so the attribute column gets a quarter of the width.
		FIELD_ATTRIBUTE.setWidthWeight(100);
		FIELD_MINIMUM.setWidthWeight(50);
		FIELD_MAXIMUM.setWidthWeight(50);
		FIELD_MEDIAN.setWidthWeight(50);
		FIELD_AVERAGE.setWidthWeight(50);
		FIELD_ATTRIBUTE_SPECIFICATION.setWidthWeight(100);
	}

	private final FieldTableViewer m_ftv;

	private final PersistentDataTableModel m_model;

	// Prototypes for the table columns
	private static Field[] FIELD_PROTOTYPES = new Field[] {FIELD_ATTRIBUTE, FIELD_MINIMUM, FIELD_MAXIMUM, FIELD_MEDIAN, FIELD_AVERAGE, FIELD_ATTRIBUTE_SPECIFICATION};

	public PersistentDataTable(Composite parent, int style, FormToolkit formToolkit, final PersistenceContextImpl context, SectionSite site) {
		super(parent, style);
		setLayout(new GridLayout());

		// With SWT.VIRTUAL, rows are created only when they become visible.
		Table table = formToolkit.createTable(this, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Column order comes from FIELD_PROTOTYPES. The content provider returns its six values in
		// this same order.
		Field[] fields = FieldToolkit.instantiateFieldArray(FIELD_PROTOTYPES);
		m_ftv = new FieldTableViewer(table, fields);
		m_ftv.setContentProvider(new PersistentDataTableContentProvider());
		m_model = new PersistentDataTableModel(context);
		// The content provider produces rows only for a PersistentDataTableModel input; any other
		// input gives an empty table.
		m_ftv.setInput(m_model);
		
		MenuManager manager = new MCContextMenuManager(site.getId());
		site.registerContextMenu(manager, m_ftv);
		Menu menu = manager.createContextMenu(table);
		table.setMenu(menu);
	}

	/**
	 * @return Returns an IRangeUpdateHandler that can be used for notifications
	 */
	public RangeUpdateJob.IRangeUpdateHandler getRangeUpdateHandler() {
		return new RangeUpdateJob.IRangeUpdateHandler() {
			public void refreshRange(final long startNanos, final long endNanos) {
				// RangeUpdateJob calls this from its job thread, so the range change and the
				// refresh are posted together to the table's display thread.
				DisplayToolkit.safeAsyncExec(m_ftv.getTable(), new Runnable() {
					public void run() {
						// The range must be set before the refresh so that the refresh reads
						// values from the new range.
						m_model.setRange(new TimeRange(startNanos, endNanos));
						m_ftv.refresh();
					}
				});
			}
		};
	}
}
