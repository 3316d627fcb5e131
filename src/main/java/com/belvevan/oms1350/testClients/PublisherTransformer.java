package com.belvevan.oms1350.testClients;

import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/** Turns an object to publish into its JSON text; text is handed on as it is. */
public class PublisherTransformer implements Transformer {

	private final ObjectMapper mapper = new ObjectMapper();

	@Override
	public Object transform(Object obj) {
		// Null and text pass through unchanged, so a String is not quoted a second time as a JSON
		// string.
		if (obj == null || obj instanceof String) {
			return obj;
		}
		try {
			return mapper.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			// An unchecked exception is used because transform declares no checked exceptions.
			throw new IllegalArgumentException("Not convertible to JSON: " + obj.getClass().getName(), e);
		}
	}
}
