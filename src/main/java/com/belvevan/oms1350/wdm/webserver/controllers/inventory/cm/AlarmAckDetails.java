package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import java.util.List;
public class AlarmAckDetails {
	private List<String> data;

	public List<String> getData() {
		return data;
	}
}
