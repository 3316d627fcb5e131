package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallbackFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/** Makes the callbacks of ASON service requests; "BasicOtnAsonServiceCallback" keeps the result it is given. */
@Component("otnAsonServiceCallbackFactory")
public class OtnAsonServiceCallbackFactoryImpl implements OtnAsonServiceCallbackFactory {

	static final String BASIC = "BasicOtnAsonServiceCallback";

	/** A callback that keeps the result data of its last update. */
	static class BasicOtnAsonServiceCallback implements OtnAsonServiceCallback {

		/**
		 * volatile makes a map set by one thread visible to a reader on another. The empty start
		 * means a read before any update gets an empty map, never null.
		 */
		private volatile Map<String, Object> responseData = Collections.emptyMap();

		@Override
		public Map<String, Object> getResponseData() {
			return responseData;
		}

		@Override
		public void update(Map<String, Object> data) {
			// The copy keeps later changes to the caller's map out of the kept data. Each update
			// replaces the previous data rather than merging into it.
			responseData = new HashMap<>(data);
		}
	}

	@Override
	public OtnAsonServiceCallback getCallbackInstance(String kind) {
		if (BASIC.equals(kind)) {
			return new BasicOtnAsonServiceCallback();
		}
		// Any other kind, null included, is rejected here rather than answered with a default
		// callback.
		throw new IllegalArgumentException("Unknown ASON service callback " + kind);
	}
}
