package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
/**
 * A timeslot browser filter held in public fields, except port, which is private behind getPort
 * and setPort.
 */
public class TSBrowserRequest extends RequestContext {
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

	public String nodeName;
	public String neName;

	/**
	 * ctpRate is the rate of the container, tpRate that of the port; the third argument is the
	 * request's showAllTimeslots (yes/no), which the timeslot transformer hands on in that place.
	 */
	public TSBrowserRequest(String nodeName, String nodeId, String showAllTimeslots, String neName, String neId, String port,
			String rate, String ctpRate, String tpName, String tpRate) {
		this.nodeName = nodeName;
		this.showAllTimeslots = showAllTimeslots;
		this.neName = neName;
		this.neId = neId;
		this.port = port;
		this.rate = rate;
		// The container rate is stored as containerRate and the port rate as ptpRate, not under
		// their parameter names.
		this.containerRate = ctpRate;
		this.tpName = tpName;
		this.ptpRate = tpRate;
	}
}
