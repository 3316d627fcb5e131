/*
 * Carries a JSON payload as a Jackson tree: data may be any node, while info must be an object
 * node.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Field visibility ANY lets Jackson write info, which has a setter but no getter.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TemplateObject {

	private JsonNode data;
	private ObjectNode info;

	public JsonNode getData() {
		return data;
	}

	public void setData(JsonNode data) {
		this.data = data;
	}

	public void setInfo(ObjectNode info) {
		this.info = info;
	}
}
