package com.belvevan.oms1350.ason.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * The JSON mapper for Hibernate loaded ASON entities: lazy proxies with no readable property and
 * properties unknown to a class do not fail the mapping.
 */
public class HibernateAwareObjectMapper extends ObjectMapper {

	/**
	 * ObjectMapper is Serializable, so the subclass fixes its own version id.
	 */
	private static final long serialVersionUID = 1L;

	public HibernateAwareObjectMapper() {
		// Without this, serializing an object that has no readable property throws instead of
		// writing an empty object.
		disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
		// Extra JSON fields are skipped silently, so a misspelled field name is simply lost
		// instead of raising an error.
		disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
	}
}
