/*
 * Stand-in (stubs/) for the console's AttributeBundleImporter: called once per persisted bundle.
 */
package com.lansatra.mc.rjmx.persistence.internal;

import com.lansatra.mc.rjmx.subscription.MRI;

import org.w3c.dom.Element;

public interface AttributeBundleImporter {
	void createAndInitializeBundleFromXml(Element bundleDescriptor, MRI[] allAttributes);
}
