package com.belvevan.oms1350.ason.map;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** An off-page connector (OPC) of the network map: where a link leaves the map to another map. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NprOPC {

	/**
	 * Only id and label are mapped. The class annotation skips any other JSON fields.
	 */
	private Integer id;
	private String guiLabel;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}
}
