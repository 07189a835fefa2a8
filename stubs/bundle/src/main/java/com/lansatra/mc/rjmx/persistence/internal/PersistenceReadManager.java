/*
 * Stand-in (stubs/) for the console's PersistenceReadManager. Reads, from the persistence
 * directory, the files <uid>_*<suffix> (one value a line: time in ms, MBean object name,
 * attribute data path and number, separated by tabs) and <uid>_bundles.xml (the attribute
 * bundles).
 */
package com.lansatra.mc.rjmx.persistence.internal;

import com.lansatra.mc.rjmx.subscription.MRI;
import com.lansatra.mc.rjmx.subscription.internal.Range;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PersistenceReadManager {
	private final String uid;
	private final File directory;

	public PersistenceReadManager(String uid, File directory) {
		this.uid = uid;
		this.directory = directory;
	}

	public void initializePersistedAttributeBundles(AttributeBundleImporter importer) throws IOException {
		File file = new File(directory, uid + "_bundles.xml"); //$NON-NLS-1$
		if (!file.isFile()) {
			return;
		}
		try {
			NodeList bundles = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
					.getElementsByTagName("bundle"); //$NON-NLS-1$
			for (int i = 0; i < bundles.getLength(); i++) {
				Element bundle = (Element) bundles.item(i);
				importer.createAndInitializeBundleFromXml(bundle, readAttributes(bundle));
			}
		} catch (SAXException | ParserConfigurationException | MalformedObjectNameException e) {
			throw new IOException(file + ": " + e.getMessage(), e); //$NON-NLS-1$
		}
	}

	/**
	 * The attributes of a bundle element: its attribute elements with objectName and path.
	 */
	public static MRI[] readAttributes(Element bundle) throws MalformedObjectNameException {
		NodeList nodes = bundle.getElementsByTagName("attribute"); //$NON-NLS-1$
		MRI[] attributes = new MRI[nodes.getLength()];
		for (int i = 0; i < attributes.length; i++) {
			Element attribute = (Element) nodes.item(i);
			attributes[i] = new MRI(attribute.getAttribute("objectName"), attribute.getAttribute("path")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return attributes;
	}

	/**
	 * Values with fromMillis <= time <= toMillis; of each attribute, only values at least
	 * resolution ms after the last one kept.
	 */
	public PersistedData readPersistedData(long fromMillis, long toMillis, int resolution) throws IOException {
		PersistedData data = new PersistedData(fromMillis, toMillis, resolution);
		Map<MRI, Long> lastKept = new HashMap<MRI, Long>();
		for (PersistedEvent event : readEvents()) {
			long time = event.getTimestamp();
			Long last = lastKept.get(event.getMRI());
			if (time >= fromMillis && time <= toMillis && (last == null || time - last >= resolution)) {
				lastKept.put(event.getMRI(), time);
				data.add(event);
			}
		}
		return data;
	}

	public Range readPersistedRange() throws IOException {
		return range(readEvents(), null);
	}

	/**
	 * The range of the given attributes' values, or null when they have none or the data cannot be
	 * read.
	 */
	public Range readPersistedRangeForAttributes(MRI[] attributes) {
		try {
			return range(readEvents(), Set.of(attributes));
		} catch (IOException e) {
			return null;
		}
	}

	private static Range range(List<PersistedEvent> events, Set<MRI> attributes) {
		Long min = null;
		Long max = null;
		for (PersistedEvent event : events) {
			if (attributes == null || attributes.contains(event.getMRI())) {
				min = min == null ? event.getTimestamp() : min;
				max = event.getTimestamp();
			}
		}
		return min == null ? null : new Range(min, max);
	}

	/**
	 * All persisted values of the connection, in time order.
	 */
	private List<PersistedEvent> readEvents() throws IOException {
		List<PersistedEvent> events = new ArrayList<PersistedEvent>();
		File[] files = directory.listFiles((dir, name) -> name.startsWith(uid + "_") //$NON-NLS-1$
				&& name.endsWith(PersistenceFileManager.getSuffix()));
		if (files == null) {
			return events;
		}
		Arrays.sort(files);
		for (File file : files) {
			List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
			for (int i = 0; i < lines.size(); i++) {
				if (lines.get(i).isBlank()) {
					continue;
				}
				String[] columns = lines.get(i).split("\t"); //$NON-NLS-1$
				try {
					if (columns.length != 4) {
						throw new IllegalArgumentException("expected 4 columns"); //$NON-NLS-1$
					}
					events.add(new PersistedEvent(new MRI(columns[1], columns[2]), Long.parseLong(columns[0].trim()),
							Double.valueOf(columns[3].trim())));
				} catch (IllegalArgumentException | MalformedObjectNameException e) {
					throw new IOException(file.getName() + ", line " + (i + 1) + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		events.sort(Comparator.comparingLong(PersistedEvent::getTimestamp));
		return events;
	}
}
