/*
 * Stand-in (stubs/) for the console's MRI: an MBean object name plus an attribute data path.
 */
package com.lansatra.mc.rjmx.subscription;

import java.util.Objects;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public final class MRI {
	private final ObjectName objectName;
	private final String dataPath;

	public MRI(String objectName, String dataPath) throws MalformedObjectNameException {
		this.objectName = new ObjectName(objectName);
		this.dataPath = dataPath;
	}

	public ObjectName getObjectName() {
		return objectName;
	}

	public String getDataPath() {
		return dataPath;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MRI && ((MRI) o).objectName.equals(objectName) && ((MRI) o).dataPath.equals(dataPath);
	}

	@Override
	public int hashCode() {
		return Objects.hash(objectName, dataPath);
	}

	@Override
	public String toString() {
		return objectName + "/" + dataPath;
	}
}
