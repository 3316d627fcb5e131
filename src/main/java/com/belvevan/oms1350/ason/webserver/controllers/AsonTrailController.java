package com.belvevan.oms1350.ason.webserver.controllers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** ASON trails: the probable cause of each alarm label, as the alarm statistics group them. */
public class AsonTrailController {

	private static final Logger LOG = LoggerFactory.getLogger(AsonTrailController.class);

	private static final String PROB_CAUSE_LABELS = "asonProbCauseLabels.properties";

	/** Alarm label to probable cause, from the class path resource asonProbCauseLabels.properties. */
	public static final Map<String, String> probCauseLabelMap = loadProbCauseLabels();

	private static Map<String, String> loadProbCauseLabels() {
		Properties labels = new Properties();
		// A missing resource is not an error: the map is then empty and no label resolves.
		try (InputStream in = AsonTrailController.class.getClassLoader().getResourceAsStream(PROB_CAUSE_LABELS)) {
			if (in != null) {
				labels.load(in);
			}
		} catch (IOException e) {
			LOG.error("{} not read", PROB_CAUSE_LABELS, e);
		}
		Map<String, String> map = new HashMap<>();
		// The entries are copied into an unmodifiable map, so users of the public constant cannot
		// change it.
		labels.stringPropertyNames().forEach(n -> map.put(n, labels.getProperty(n)));
		return Collections.unmodifiableMap(map);
	}
}
