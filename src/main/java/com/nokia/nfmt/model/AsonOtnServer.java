/*
 * Describes an ASON OTN server: associated trail ids, connect id, frequency list, OTN trail id,
 * route role, client slot, payload type, carrier and sequence numbers, timeslot and layering type.
 * Some fields have only getters and others only setters. Nothing in the class assigns
 * associatedTrailIds, so as shown getAssociatedTrailIds returns null.
 */
package com.nokia.nfmt.model;

import java.util.List;

public class AsonOtnServer {
	private List<Long> associatedTrailIds;
	private Integer connectId;
	private String freqList;
	/**
	 * Primitive, so an unset OTN trail id is 0, while the boxed connectId starts as null.
	 */
	private long otnTrailId;
	private RteRole rteRole;
	private String clientSlotNum;

	public List<Long> getAssociatedTrailIds() {
		return associatedTrailIds;
	}

	public Integer getConnectId() {
		return connectId;
	}

	public String getFreqList() {
		return freqList;
	}

	public long getOtnTrailId() {
		return otnTrailId;
	}

	public RteRole getRteRole() {
		return rteRole;
	}

	public void setClientSlotNum(String clientSlotNum) {
		this.clientSlotNum = clientSlotNum;
	}

	public void setConnectId(Integer connectId) {
		this.connectId = connectId;
	}

	public void setOtnTrailId(long otnTrailId) {
		this.otnTrailId = otnTrailId;
	}
	private AsonOtnPayloadType asonPayloadType;

	public void setAsonPayloadType(AsonOtnPayloadType asonPayloadType) {
		this.asonPayloadType = asonPayloadType;
	}
	/**
	 * The field and its setter keep the spelling carrierNumeber; renaming either one changes the
	 * bean property.
	 */
	private Integer carrierNumeber;
	private Integer sequenceNumber;
	private String timeslot;

	public void setCarrierNumeber(Integer carrierNumeber) {
		this.carrierNumeber = carrierNumeber;
	}

	public void setFreqList(String freqList) {
		this.freqList = freqList;
	}

	public void setRteRole(RteRole rteRole) {
		this.rteRole = rteRole;
	}

	public void setSequenceNumber(Integer sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public void setTimeslot(String timeslot) {
		this.timeslot = timeslot;
	}
	private int layeringType;

	public void setLayeringType(int layeringType) {
		this.layeringType = layeringType;
	}
}
