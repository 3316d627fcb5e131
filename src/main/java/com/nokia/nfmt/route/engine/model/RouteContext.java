/*
 * Copies the supplied values into its own EnumMap at construction, so later changes to the
 * caller's map are not seen. The tag set starts empty and only grows, through addNewRouteTag.
 */
package com.nokia.nfmt.route.engine.model;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.nokia.nfmt.gre.enums.ContextKey;

/**
 * Route computation context that also records the route tags (spectrum positions) already used by
 * the route being built.
 */
public class RouteContext implements Context {
	private final Map<ContextKey, Object> values = new EnumMap<>(ContextKey.class);
	private final Set<Integer> routeTagsInUse = new HashSet<>();

	public RouteContext(Map<ContextKey, Object> values) {
		this.values.putAll(values);
	}

	@Override
	public Object getContextObject(ContextKey key) {
		return values.get(key);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> List<T> getValueList(ContextKey key) {
		Object v = values.get(key);
		// A missing key or a non-list value gives an immutable empty list; the cast is unchecked,
		// so wrong element types only fail when elements are read as T.
		return v instanceof List ? (List<T>) v : List.of();
	}

	public Set<Integer> getRouteTagsInUse() {
		return routeTagsInUse;
	}

	public void addNewRouteTag(int tag) {
		routeTagsInUse.add(tag);
	}
}
