/*
 * Stand-in (stubs/) for the console's connection browser node. The node is its own connection
 * descriptor, so the platform's adapter manager turns one into the other.
 */
package com.lansatra.mc.rjmx.core.connections.internal;

import com.lansatra.mc.rjmx.IConnectionDescriptor;

public class ConnectionDescriptorNode implements IConnectionDescriptor {
	private final String uid;

	public ConnectionDescriptorNode(String uid) {
		this.uid = uid;
	}

	@Override
	public String getUid() {
		return uid;
	}

	@Override
	public String getName() {
		return uid;
	}

	@Override
	public String toString() {
		return getName();
	}
}
