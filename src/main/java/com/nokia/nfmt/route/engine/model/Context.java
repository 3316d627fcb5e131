package com.nokia.nfmt.route.engine.model;

import java.util.List;

import com.nokia.nfmt.gre.enums.ContextKey;

/**
 * The constraints of one route computation, by key.
 */
public interface Context {
	/**
	 * RouteContext returns null for a key that is not set.
	 */
	Object getContextObject(ContextKey key);

	/** The values of a list-valued key; an empty list when the key is not set. */
	<T> List<T> getValueList(ContextKey key);
}
