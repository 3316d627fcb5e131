package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.Request;
public class TSBrowserRequest extends Request {
	private String port;

	public String containerRate;
	public String neId;
	public String ptpRate;
	public String rate;
	public String showAllTimeslots;
	public String tpName;

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}
}
