package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.json.HibernateAwareObjectMapper;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

/** The answers of the ASON OTN services that are read from the database rather than from the ASON server. */
final class OtnAsonResponses {

	/**
	 * One mapper serves every answer. A Jackson ObjectMapper is thread-safe once configured, so
	 * concurrent requests can share it.
	 */
	private static final ObjectMapper MAPPER = new HibernateAwareObjectMapper();

	private OtnAsonResponses() {
	}

	/** A successful (http 200) answer holding the objects, with their JSON as message. */
	static NprResponse ok(String requestId, List<?> objects) {
		NprResponse npr = new NprResponse();
		npr.setId(requestId);
		npr.setOk(true);
		npr.setHTTPResponse(200);
		npr.getResponseList().addAll(objects);
		// The message is the JSON of the same objects that fill the response list, so both views
		// of the answer hold the same content.
		npr.setResponseMessage(json(objects));
		return npr;
	}

	/** A failed answer with the http status and message. */
	static NprResponse failed(String requestId, int httpStatus, String message) {
		NprResponse npr = new NprResponse();
		npr.setId(requestId);
		npr.setOk(false);
		npr.setHTTPResponse(httpStatus);
		npr.setResponseMessage(message);
		return npr;
	}

	static String json(Object value) {
		try {
			return MAPPER.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			// A value Jackson cannot write is a programming error, so it is thrown unchecked
			// rather than turned into a failed answer.
			throw new IllegalStateException("Cannot write " + value + " as JSON", e);
		}
	}

	/** "trails/12" for the collection and the id. */
	static String path(String collection, Number id) {
		// With no id the path is the collection itself: ("trails", 12) gives "trails/12",
		// ("trails", null) gives "trails".
		return id == null ? collection : collection + "/" + id;
	}
}
