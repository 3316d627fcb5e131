/*
 * Turns overlay service data into JSON with one shared Jackson mapper: a map becomes JSON text,
 * and an inventory answer becomes a tree of nodes that callers can read or change.
 */
package com.belvevan.oms1350.ason.sna;

import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

/** JSON helpers of the overlay service (tandem connection) operations. */
public final class SNAUtils {

	/**
	 * One mapper serves both methods; a Jackson ObjectMapper that is never reconfigured after
	 * creation can be shared across threads.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private SNAUtils() {
	}

	public static String createJsonObject(Map<String, Object> map) {
		try {
			return MAPPER.writeValueAsString(map);
		} catch (JsonProcessingException e) {
			// A map Jackson cannot write comes out as an unchecked IllegalArgumentException that
			// keeps the cause, so callers need no throws clause.
			throw new IllegalArgumentException("Not convertible to JSON: " + e.getOriginalMessage(), e);
		}
	}

	/** The inventory answer as a JSON tree. */
	public static JsonNode createJsonObject(ConnectionInventoryResponse response) {
		return MAPPER.valueToTree(response);
	}
}
