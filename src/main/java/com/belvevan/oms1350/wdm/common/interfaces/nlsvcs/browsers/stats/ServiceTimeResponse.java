/*
 * Wraps a ServiceUptimeResponse as the result of the connection uptime query. Jackson reads the
 * field directly, since it has only a setter.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.nokia.nfmt.model.ServiceUptimeResponse;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ServiceTimeResponse {

	private ServiceUptimeResponse serviceUptime;

	public void setServiceUptime(ServiceUptimeResponse serviceUptime) {
		this.serviceUptime = serviceUptime;
	}
}
