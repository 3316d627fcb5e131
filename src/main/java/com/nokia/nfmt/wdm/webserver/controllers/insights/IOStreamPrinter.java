/*
 * Each instance is a Thread reading one stream, so several streams of one process can be drained
 * at the same time. Each line goes to the given logger at debug level, tagged with the script and
 * type. The reader, and with it the stream, is closed when reading ends or fails.
 */
package com.nokia.nfmt.wdm.webserver.controllers.insights;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;

/**
 * Drains one output stream of a script process on its own thread and logs each line.
 */
public class IOStreamPrinter extends Thread {
	private final InputStream stream;
	private final String type;
	private final String script;
	private final Logger log;

	public IOStreamPrinter(InputStream stream, String type, String script, Logger log) {
		this.stream = stream;
		this.type = type;
		this.script = script;
		this.log = log;
	}

	@Override
	public void run() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
			String line;
			// The loop ends at end of stream, when the process side closes its output.
			while ((line = reader.readLine()) != null) {
				log.debug("{} {}: {}", script, type, line);
			}
		} catch (IOException e) {
			// Read failures are logged with the exception rather than rethrown, and they end the
			// thread.
			log.error("Reading {} of {} failed", type, script, e);
		}
	}
}
