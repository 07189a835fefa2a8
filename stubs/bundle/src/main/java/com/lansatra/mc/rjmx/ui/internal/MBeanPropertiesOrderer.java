/*
 * Stand-in (stubs/) for the console's MBeanPropertiesOrderer: an attribute's path, the MBean's
 * domain and key properties (type and name first) followed by the data path.
 */
package com.lansatra.mc.rjmx.ui.internal;

import com.lansatra.mc.rjmx.subscription.MRI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MBeanPropertiesOrderer {
	public static String getAttributePath(MRI mri) {
		Map<String, String> properties = new TreeMap<String, String>(mri.getObjectName().getKeyPropertyList());
		List<String> ordered = new ArrayList<String>();
		for (String key : new String[] {"type", "name"}) { //$NON-NLS-1$ //$NON-NLS-2$
			if (properties.containsKey(key)) {
				ordered.add(key + "=" + properties.remove(key)); //$NON-NLS-1$
			}
		}
		properties.forEach((key, value) -> ordered.add(key + "=" + value)); //$NON-NLS-1$
		return mri.getObjectName().getDomain() + ":" + String.join(",", ordered) + "/" + mri.getDataPath(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
