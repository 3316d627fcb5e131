/*
 * Plain, unmapped holder of one route step: sequence number, resource type, trail and connection
 * ids, A and Z port ids and labels, and WDM and OTN details; endToEndOtnTrailId and timeslots are
 * untyped Objects whose content this class does not constrain.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.ResourceType;

public class CurrentRouteView {

	private Object endToEndOtnTrailId;
	private Integer id;
	private ResourceType restype;
	private Integer seqno;
	private Object timeslots;
	private Integer trailid;
	/**
	 * wdmfrequency and wdmFrequency are two separate fields: setWdmfrequency fills the first and
	 * getWdmFrequency reads the second, so a value set here is seen through getWdmfrequency and
	 * not through getWdmFrequency.
	 */
	private String wdmfrequency;
	private String aportLabel;
	private Integer carrierNumber;
	private Integer connectid;
	private Integer otnMapper;
	private String wdmFrequency;
	private String zportLabel;
	private Integer aPortId;
	private Integer zPortId;

	public String getAportLabel() {
		return aportLabel;
	}

	public Integer getCarrierNumber() {
		return carrierNumber;
	}

	public Integer getConnectid() {
		return connectid;
	}

	public Object getEndToEndOtnTrailId() {
		return endToEndOtnTrailId;
	}

	public Integer getId() {
		return id;
	}

	public Integer getOtnMapper() {
		return otnMapper;
	}

	public ResourceType getRestype() {
		return restype;
	}

	public Integer getSeqno() {
		return seqno;
	}

	public Object getTimeslots() {
		return timeslots;
	}

	public String getWdmFrequency() {
		return wdmFrequency;
	}

	public String getWdmfrequency() {
		return wdmfrequency;
	}

	public String getZportLabel() {
		return zportLabel;
	}

	public Integer getaPortId() {
		return aPortId;
	}

	public Integer getzPortId() {
		return zPortId;
	}

	/**
	 * The setters cover id, position, resource type, trail and WDM values; port labels, port ids,
	 * carrier number and mapper have getters only in this class.
	 */
	public void setEndToEndOtnTrailId(Object endToEndOtnTrailId) {
		this.endToEndOtnTrailId = endToEndOtnTrailId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setRestype(ResourceType restype) {
		this.restype = restype;
	}

	public void setSeqno(Integer seqno) {
		this.seqno = seqno;
	}

	public void setTimeslots(Object timeslots) {
		this.timeslots = timeslots;
	}

	public void setTrailid(Integer trailid) {
		this.trailid = trailid;
	}

	public void setWdmfrequency(String wdmfrequency) {
		this.wdmfrequency = wdmfrequency;
	}
}
