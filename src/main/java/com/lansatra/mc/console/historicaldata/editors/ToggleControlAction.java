/*
 * A check-box action that follows the shared accessibility-mode preference and passes its checked
 * state to a historical chart section part. The constructor registers a preference-store listener
 * and takes the initial checked state from the preference. When that preference changes, the
 * listener updates the check and reruns the action, so the section view follows the global
 * setting. The dispose method unregisters the listener.
 */
package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.rjmx.ui.RJMXUIPlugin;
import com.lansatra.mc.ui.UIPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Action used for toggling the accessibility mode of a historical chart section.
 */
public class ToggleControlAction extends Action {
	private final HistoricalChartSectionPart m_sectionPart;
	private IPropertyChangeListener m_propertyChangeListener;

	public ToggleControlAction(HistoricalChartSectionPart sectionPart) {
		super(Messages.ToggleControlAction_ACTION_NAME, Action.AS_CHECK_BOX);
		m_sectionPart = sectionPart;
		setImageDescriptor(RJMXUIPlugin.getDefault().getMCImageDescriptor("accessibility-mode-toggle-on-16.png")); //$NON-NLS-1$
		setDisabledImageDescriptor(RJMXUIPlugin.getDefault().getMCImageDescriptor("accessibility-mode-toggle-off-16.png")); //$NON-NLS-1$
		setToolTipText(Messages.ToggleControlAction_TOOLTIP_TEXT);

		m_propertyChangeListener = createPropertyChangeListener();
		UIPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(m_propertyChangeListener);
		// Only the check state is set here; run is not called, so the section view is updated only
		// when the action runs or the preference changes.
		setChecked(UIPlugin.getDefault().getPreferenceStore().getBoolean("accessibility.mode")); //$NON-NLS-1$

		setId("toggle.accessible"); //$NON-NLS-1$
	}

	private IPropertyChangeListener createPropertyChangeListener() {
		return new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				String property = event.getProperty();
				if (property.equals("accessibility.mode")) { //$NON-NLS-1$
					setChecked(UIPlugin.getDefault().getAccessibilityMode());
					run();
				}
			}
		};
	}

	public void dispose() {
		if (m_propertyChangeListener != null) {
			UIPlugin.getDefault().getPreferenceStore().removePropertyChangeListener(m_propertyChangeListener);
			// Clearing the field makes a second dispose call do nothing.
			m_propertyChangeListener = null;
		}
	}

	@Override
	public void run() {
		m_sectionPart.updateView(isChecked());
	}
}
