/*
 * Setter-only holder for one current PM request. It names the NE by id, EML NE id and name. It
 * names the port by id, PTP, FTP, CTP, channel and GUI port name. It also carries direction,
 * location, granularity, layer rate, NC name and the request id.
 */
package com.nokia.oms.cmd.xos.data;

public class CurrentPmRequestEntry {

	private String channelName;
	private String ctpName;
	private String direction;
	private String emlNeId;
	private String ftpName;
	private String granularity;
	private String guiPortName;
	/**
	 * Kept as a String rather than a boolean, so whatever text the caller gives is stored
	 * unchanged.
	 */
	private String isSimulateData;
	/**
	 * Boxed types here and below mean a field stays null until its setter is called.
	 */
	private Integer jobResponse;
	private Short layerRate;
	private String location;
	private String ncName;
	private String neId;
	private String neName;
	/**
	 * The port id is a Long, while the NE ids above are Strings.
	 */
	private Long portId;
	private String ptpName;
	private String requestId;

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setCtpName(String ctpName) {
		this.ctpName = ctpName;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setEmlNeId(String emlNeId) {
		this.emlNeId = emlNeId;
	}

	public void setFtpName(String ftpName) {
		this.ftpName = ftpName;
	}

	public void setGranularity(String granularity) {
		this.granularity = granularity;
	}

	public void setGuiPortName(String guiPortName) {
		this.guiPortName = guiPortName;
	}

	public void setIsSimulateData(String isSimulateData) {
		this.isSimulateData = isSimulateData;
	}

	public void setJobResponse(Integer jobResponse) {
		this.jobResponse = jobResponse;
	}

	public void setLayerRate(Short layerRate) {
		this.layerRate = layerRate;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setNcName(String ncName) {
		this.ncName = ncName;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setPortId(Long portId) {
		this.portId = portId;
	}

	public void setPtpName(String ptpName) {
		this.ptpName = ptpName;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
}
