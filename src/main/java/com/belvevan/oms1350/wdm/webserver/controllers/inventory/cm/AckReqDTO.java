package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import java.util.List;
public class AckReqDTO {
	private List<String> cAlarmIds;
	private List<String> eAlarmIds;

	public List<String> getcAlarmIds() {
		return cAlarmIds;
	}

	public List<String> geteAlarmIds() {
		return eAlarmIds;
	}
}
