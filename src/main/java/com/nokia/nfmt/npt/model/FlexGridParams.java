/*
 * Carries the flex-grid parameters of one port on one NE: band frequency limits, line granularity,
 * min and max 12500 MHz slices per Xc, whether the line WSS is flex-grid, and the channel
 * monitoring off-grid flags with In and Out variants. Every numeric or flag value is held as a
 * String, so callers parse it themselves. Because @JsonAutoDetect exposes all fields to Jackson,
 * fields that have only a setter are still serialised.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Field visibility ANY makes set-only fields such as nprNeid, tpId and the band limits part of the
 * JSON output.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class FlexGridParams {
	private String channelMonitoringAllowsOffGridOut;
	/**
	 * Min and max slice counts are independent Strings; nothing here enforces any order between
	 * them.
	 */
	private String lineMax12500MHzSlicesPerXc;
	private String lineMin12500MHzSlicesPerXc;
	private String lineWssIsFlexgrid;
	private String neName;
	private String portName;
	/**
	 * Band limits and granularity have setters but no getters, so code reads them only through the
	 * JSON produced from the fields.
	 */
	private String bandHighestFrequencyGHzIn;
	private String bandLowestFrequencyGHzIn;
	private String channelMonitoringAllowsOffGridIn;
	private String lineGranularityMHz;
	/**
	 * Primitive longs, so an NE or TP id that was never set reads as 0.
	 */
	private long nprNeid;
	private long tpId;

	public String getChannelMonitoringAllowsOffGridOut() {
		return channelMonitoringAllowsOffGridOut;
	}

	public String getLineMax12500MHzSlicesPerXc() {
		return lineMax12500MHzSlicesPerXc;
	}

	public String getLineMin12500MHzSlicesPerXc() {
		return lineMin12500MHzSlicesPerXc;
	}

	public String getLineWssIsFlexgrid() {
		return lineWssIsFlexgrid;
	}

	public String getNeName() {
		return neName;
	}

	public String getPortName() {
		return portName;
	}

	public void setBandHighestFrequencyGHzIn(String bandHighestFrequencyGHzIn) {
		this.bandHighestFrequencyGHzIn = bandHighestFrequencyGHzIn;
	}

	public void setBandLowestFrequencyGHzIn(String bandLowestFrequencyGHzIn) {
		this.bandLowestFrequencyGHzIn = bandLowestFrequencyGHzIn;
	}

	public void setChannelMonitoringAllowsOffGridIn(String channelMonitoringAllowsOffGridIn) {
		this.channelMonitoringAllowsOffGridIn = channelMonitoringAllowsOffGridIn;
	}

	public void setChannelMonitoringAllowsOffGridOut(String channelMonitoringAllowsOffGridOut) {
		this.channelMonitoringAllowsOffGridOut = channelMonitoringAllowsOffGridOut;
	}

	public void setLineGranularityMHz(String lineGranularityMHz) {
		this.lineGranularityMHz = lineGranularityMHz;
	}

	public void setLineMax12500MHzSlicesPerXc(String lineMax12500MHzSlicesPerXc) {
		this.lineMax12500MHzSlicesPerXc = lineMax12500MHzSlicesPerXc;
	}

	public void setLineMin12500MHzSlicesPerXc(String lineMin12500MHzSlicesPerXc) {
		this.lineMin12500MHzSlicesPerXc = lineMin12500MHzSlicesPerXc;
	}

	public void setLineWssIsFlexgrid(String lineWssIsFlexgrid) {
		this.lineWssIsFlexgrid = lineWssIsFlexgrid;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setNprNeid(long nprNeid) {
		this.nprNeid = nprNeid;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}
	/**
	 * Typed Object, so any value may be set, and Jackson serialises it by its runtime type.
	 */
	private Object centralFrequencyGranularity;

	public void setCentralFrequencyGranularity(Object centralFrequencyGranularity) {
		this.centralFrequencyGranularity = centralFrequencyGranularity;
	}
}
