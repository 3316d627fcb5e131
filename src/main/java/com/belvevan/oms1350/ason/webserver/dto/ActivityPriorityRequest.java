/*
 * Request body carrying a list of ClogActTbl rows, reachable through the public field or its
 * getter and setter; @Schema lets Swagger describe it, and it is Serializable.
 */
package com.belvevan.oms1350.ason.webserver.dto;

import com.nokia.oms1350.otn.ason.nml.entities.ClogActTbl;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;

@Schema
public class ActivityPriorityRequest implements Serializable {
	
	public ActivityPriorityRequest(){}
	public List<ClogActTbl> items;

	public List<ClogActTbl> getItems() {
		return items;
	}

	public void setItems(List<ClogActTbl> items) {
		this.items = items;
	}

}
