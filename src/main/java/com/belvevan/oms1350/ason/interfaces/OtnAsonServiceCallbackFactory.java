package com.belvevan.oms1350.ason.interfaces;

/** Makes the callbacks of ASON service requests, by kind. */
public interface OtnAsonServiceCallbackFactory {

	/**
	 * Which kinds are accepted is left to the implementation.
	 */
	OtnAsonServiceCallback getCallbackInstance(String kind);
}
