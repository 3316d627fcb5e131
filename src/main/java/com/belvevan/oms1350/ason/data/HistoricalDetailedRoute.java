package com.belvevan.oms1350.ason.data;

/** One link of a historical route of an ASON trail: its label, sequence, leg (main or spare), time slots, frequency and carrier. */
public class HistoricalDetailedRoute {

	private String linkLabel;
	/**
	 * Sequence and carrier are boxed and may be null, as they are when the current route has no
	 * entry for a link.
	 */
	private Integer seqNo;
	/**
	 * The leg type is text here, while ASON_CURRENTROUTE_VIEW holds it as a number (0 main, 3
	 * spare); nothing in this class converts between them.
	 */
	private String legType;
	private String timeSlots;
	private String wdmFreq;
	private Integer carrierNumber;

	public String getLinkLabel() {
		return linkLabel;
	}

	public void setLinkLabel(String linkLabel) {
		this.linkLabel = linkLabel;
	}

	public Integer getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(Integer seqNo) {
		this.seqNo = seqNo;
	}

	public String getLegType() {
		return legType;
	}

	public void setLegType(String legType) {
		this.legType = legType;
	}

	public String getTimeSlots() {
		return timeSlots;
	}

	public void setTimeSlots(String timeSlots) {
		this.timeSlots = timeSlots;
	}

	public String getWdmFreq() {
		return wdmFreq;
	}

	public void setWdmFreq(String wdmFreq) {
		this.wdmFreq = wdmFreq;
	}

	public Integer getCarrierNumber() {
		return carrierNumber;
	}

	public void setCarrierNumber(Integer carrierNumber) {
		this.carrierNumber = carrierNumber;
	}
}
