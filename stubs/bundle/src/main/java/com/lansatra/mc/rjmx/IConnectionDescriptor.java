/*
 * Stand-in (stubs/) for the console's IConnectionDescriptor: a JVM connection's uid and name.
 */
package com.lansatra.mc.rjmx;

public interface IConnectionDescriptor {
	String getUid();

	String getName();
}
