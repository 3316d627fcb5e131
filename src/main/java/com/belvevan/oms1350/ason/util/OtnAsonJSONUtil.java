/*
 * Serializes lists of ASON objects to JSON text, with its own HibernateAwareObjectMapper by
 * default or with a mapper the caller passes.
 */
package com.belvevan.oms1350.ason.util;

import com.belvevan.oms1350.ason.json.HibernateAwareObjectMapper;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.springframework.stereotype.Component;

/** Writes lists of ASON objects as JSON text. */
@Component("otnAsonJsonUtil")
public class OtnAsonJSONUtil {

	/**
	 * Created once per bean and reused for every call of the one-argument form.
	 */
	private final ObjectMapper mapper = new HibernateAwareObjectMapper();

	public String listToJson(List<?> list) throws JsonProcessingException {
		return listToJson(mapper, list);
	}

	public String listToJson(ObjectMapper objectMapper, List<?> list) throws JsonProcessingException {
		// Jackson failures reach the caller as JsonProcessingException; they are not wrapped.
		return objectMapper.writeValueAsString(list);
	}
}
