package com.nokia.nfmt.darkfiber.model;

import java.util.List;

/**
 * Dark fiber response that also carries the listed items.
 */
public class DarkFiberResponseData<T> extends DarkFiberResponse {
	private List<T> items;

	public DarkFiberResponseData() {
	}

	public DarkFiberResponseData(Exception e) {
		super(e);
	}

	public List<T> getItems() {
		return items;
	}

	/** The listed items; the callers build them as plain object lists. */
	@SuppressWarnings("unchecked")
	public void setItems(List<?> items) {
		// Unchecked cast: element types are not checked here, so a wrong element fails only when
		// read as T.
		this.items = (List<T>) items;
	}
}
