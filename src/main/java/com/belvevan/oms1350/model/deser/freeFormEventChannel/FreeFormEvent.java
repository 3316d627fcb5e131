package com.belvevan.oms1350.model.deser.freeFormEventChannel;

import java.util.List;
import java.util.Map;

/** An event of the free form channel: its class and data items. */
public class FreeFormEvent {

	/**
	 * Each data item is a map of untyped keys and values; null until set.
	 */
	private List<Map<Object,Object>> data;
	private String eventClass;

	public List<Map<Object,Object>> getData() {
		return data;
	}

	public String getEventClass() {
		return eventClass;
	}

	public void setData(List<Map<Object,Object>> data) {
		this.data = data;
	}

	public void setEventClass(String eventClass) {
		this.eventClass = eventClass;
	}
}
