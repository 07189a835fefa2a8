package com.lansatra.mc.console.historicaldata.editors;

import com.lansatra.mc.console.historicaldata.HistoricalDataPlugin;
import com.lansatra.mc.rjmx.core.connections.internal.ConnectionDescriptorNode;
import com.lansatra.mc.rjmx.persistence.internal.PersistenceFileManager;

import java.io.File;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input for the historical data of a connection in the connection browser.
 */
public class HistoricalDataEditorInput implements IEditorInput {
	private final ConnectionDescriptorNode node;

	public HistoricalDataEditorInput(ConnectionDescriptorNode node) {
		this.node = node;
	}

	/**
	 * @return the uid of the connection
	 */
	public String getUid() {
		return node.getUid();
	}

	/**
	 * @return the console's persistence directory
	 */
	public File getPersistenceDirectory() {
		return PersistenceFileManager.getPersistenceDirectory();
	}

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return HistoricalDataPlugin.getDefault().getImageRegistry().getDescriptor(HistoricalDataPlugin.ICON_HISTORICAL_DATA);
	}

	public String getName() {
		return node.getName();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return node.getName();
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	/**
	 * Inputs for the same connection are equal, so the connection's editor is reused.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof HistoricalDataEditorInput && getUid().equals(((HistoricalDataEditorInput) o).getUid());
	}

	@Override
	public int hashCode() {
		return getUid().hashCode();
	}
}
