package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

import com.nokia.nfmt.model.ServiceUptimeResponse;

public class ServiceTimeResponse {

	private ServiceUptimeResponse serviceUptime;

	public void setServiceUptime(ServiceUptimeResponse serviceUptime) {
		this.serviceUptime = serviceUptime;
	}
}
