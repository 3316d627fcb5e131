package com.belvevan.oms1350.common.util;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** A job for the {@link KeyedThreadPoolExecutor}: jobs that share a key run one after the other. */
public abstract class KeyedJob {

	/**
	 * Insertion order is kept, and a repeated key counts only once.
	 */
	private final Set<String> keys = new LinkedHashSet<>();

	protected void addKey(String key) {
		keys.add(key);
	}

	public Set<String> getKeys() {
		// A read-only view, so keys can be added only through addKey.
		return Collections.unmodifiableSet(keys);
	}

	public abstract void execute() throws Exception;
}
