package com.belvevan.oms1350.ason.interfaces;

import java.util.Collections;
import java.util.Map;

/** Receives the result of an ASON service request. */
public interface OtnAsonServiceCallback {

	/**
	 * The only abstract method. The key-value default routes through it, so implementers need only
	 * this one.
	 */
	void update(Map<String, Object> responseData);

	/** Updates with a single result item. */
	default void update(String key, Object value) {
		// The one-entry map is immutable, so a receiver that modifies it throws.
		update(Collections.singletonMap(key, value));
	}

	/** The result data this callback keeps; one that keeps none has no data. */
	default Map<String, Object> getResponseData() {
		return Collections.emptyMap();
	}
}
