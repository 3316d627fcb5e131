package com.nokia.nfmt.util;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Writes exported data as JSON files into a target directory, creating the directory if needed.
 */
public final class JsonFileWriter {

	private static final Logger LOG = LoggerFactory.getLogger(JsonFileWriter.class);

	private JsonFileWriter() {
	}

	public static void writeDataToFile(Object data, String targetDirectoryName, String fileName, ObjectMapper mapper)
			throws IOException {
		File dir = new File(targetDirectoryName);
		// isDirectory is checked first because mkdirs returns false for a directory that already
		// exists. A plain file of that name leads to the IOException.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Cannot create directory " + targetDirectoryName);
		}
		// An existing file of that name is overwritten.
		mapper.writerWithDefaultPrettyPrinter().writeValue(new File(dir, fileName), data);
	}

	/** Like writeDataToFile, but a failure is only logged. */
	public static void writeToFile(Object data, String targetDirectoryName, String fileName, ObjectMapper mapper) {
		try {
			writeDataToFile(data, targetDirectoryName, fileName, mapper);
		} catch (IOException e) {
			// The exception is passed after the placeholder arguments, so SLF4J logs its stack
			// trace.
			LOG.error("Unable to write {} in {}", fileName, targetDirectoryName, e);
		}
	}
}
