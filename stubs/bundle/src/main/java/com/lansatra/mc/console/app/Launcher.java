/*
 * Stand-in (stubs/) for the console's launcher: starts Equinox with every bundle in the folder
 * named by the system property com.lansatra.mc.bundles and runs the console application. Exits
 * non-zero when the application could not start.
 */
package com.lansatra.mc.console.app;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

public class Launcher {
	private static final Map<String, String> START = Map.of("org.apache.felix.scr", "@2:start", //$NON-NLS-1$ //$NON-NLS-2$
			"org.eclipse.equinox.common", "@2:start", "org.eclipse.equinox.event", "@2:start", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"org.eclipse.core.runtime", "@start"); //$NON-NLS-1$ //$NON-NLS-2$

	public static void main(String[] args) throws Exception {
		File bundles = new File(System.getProperty("com.lansatra.mc.bundles", "target/bundles")); //$NON-NLS-1$ //$NON-NLS-2$
		File work = new File(System.getProperty("com.lansatra.mc.work", "target/work")).getAbsoluteFile(); //$NON-NLS-1$ //$NON-NLS-2$
		List<String> entries = new ArrayList<String>();
		File[] jars = bundles.listFiles((dir, name) -> name.endsWith(".jar")); //$NON-NLS-1$
		Arrays.sort(jars);
		for (File jar : jars) {
			String name = symbolicName(jar);
			if (name != null && !name.equals("org.eclipse.osgi")) { //$NON-NLS-1$
				entries.add("reference:" + jar.getAbsoluteFile().toURI() + START.getOrDefault(name, "")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		Map<String, String> properties = new HashMap<String, String>();
		for (String area : new String[] {"install", "configuration", "instance", "user"}) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			properties.put("osgi." + area + ".area", new File(work, area).toURI().toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		properties.put("osgi.bundles", String.join(",", entries)); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("osgi.bundles.defaultStartLevel", "4"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("osgi.clean", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("eclipse.application", "com.lansatra.mc.console.stubs.application"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("eclipse.consoleLog", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		EclipseStarter.setInitialProperties(properties);
		List<String> arguments = new ArrayList<String>(List.of("-consoleLog", "-clearPersistedState")); //$NON-NLS-1$ //$NON-NLS-2$
		arguments.addAll(Arrays.asList(args));
		Object result = EclipseStarter.run(arguments.toArray(new String[0]), null);
		System.exit(result == null ? 1 : result instanceof Integer ? (Integer) result : 0);
	}

	private static String symbolicName(File jar) throws IOException {
		try (JarFile file = new JarFile(jar)) {
			String name = file.getManifest() == null ? null
					: file.getManifest().getMainAttributes().getValue("Bundle-SymbolicName"); //$NON-NLS-1$
			return name == null ? null : name.split(";")[0].trim(); //$NON-NLS-1$
		}
	}
}
