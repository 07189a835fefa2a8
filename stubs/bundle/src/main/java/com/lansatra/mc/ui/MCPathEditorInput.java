/*
 * Stand-in (stubs/) for the console's MCPathEditorInput: an editor input for a local file.
 */
package com.lansatra.mc.ui;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IPersistableElement;

public class MCPathEditorInput implements IPathEditorInput {
	private final IPath path;

	public MCPathEditorInput(IPath path) {
		this.path = path;
	}

	/**
	 * The stand-in has one kind of path input; the flag is accepted and not acted on.
	 */
	public MCPathEditorInput(IPath path, boolean external) {
		this(path);
	}

	public IPath getPath() {
		return path;
	}

	public boolean exists() {
		return path.toFile().exists();
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return path.lastSegment();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return path.toOSString();
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MCPathEditorInput && ((MCPathEditorInput) o).path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}
}
