package com.nokia.nfmt.otdrdashboard.model;

import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OTDR;

import java.util.List;

/**
 * Fibercut report or navigation data returned to the OTDR dashboard.
 */
public class FibercutReportResponseData<T> {
	private String identifier;
	private String status;
	private String message;
	private List<T> items;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Returns null until setItems has been called.
	 */
	public List<T> getItems() {
		return items;
	}

	/** The listed items; the callers build them as plain object lists. */
	@SuppressWarnings("unchecked")
	public void setItems(List<?> items) {
		// The cast checks nothing at run time. An element of another type fails with
		// ClassCastException only where a caller reads it as T.
		this.items = (List<T>) items;
	}
}
