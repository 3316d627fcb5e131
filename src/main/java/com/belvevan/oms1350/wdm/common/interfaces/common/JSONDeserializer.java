package com.belvevan.oms1350.wdm.common.interfaces.common;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Base of the request data classes that a controller builds from a JSON string: the JSON
 * constructor fills the object's properties from it, ignoring names it does not know.
 */
public class JSONDeserializer {

	/**
	 * One mapper shared by all subclasses; once configured, an ObjectMapper can be used from
	 * several threads.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	protected JSONDeserializer() {
	}

	/**
	 * Note: fields that a subclass initializes in its declaration are set after this constructor
	 * and so override the JSON values.
	 */
	protected JSONDeserializer(String json) {
		// Null or blank JSON leaves every property at its default.
		if (json == null || json.isBlank()) {
			return;
		}
		try {
			// Updates this object in place before the subclass constructor body runs. Malformed
			// JSON becomes an IllegalArgumentException.
			MAPPER.readerForUpdating(this).readValue(json);
		} catch (IOException e) {
			throw new IllegalArgumentException("invalid JSON for " + getClass().getSimpleName(), e);
		}
	}
}
