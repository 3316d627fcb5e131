package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

import java.util.List;

public class OtnClientLineMapResponse {

	private List<OtnClientLineDetail> items;
	private String status;

	public void setItems(List<OtnClientLineDetail> items) {
		this.items = items;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
