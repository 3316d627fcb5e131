package com.belvevan.oms1350.wdm.common.model;

import java.util.HashMap;

public class LCWavelengthUsageInfo {
	private String otsDirection;
	private String otsShape;
	private Integer channelSize;
	private HashMap<Double, Object> flexFrequencyMap = new HashMap<>();
	private String otsName;
	private String fromPort2;
	private String toPort2;
	private String asonNPA;
	private String fromNode1;
	private String toNode1;
	private String fromPort1;
	private String toPort1;
	private HashMap<Integer, Object> frequencyMap = new HashMap<>();
	private String fromNode2;
	private String toNode2;
	private Long omsotnId;
	private Long otsotnId;

	public String getOtsDirection() {
		return otsDirection;
	}

	public void setOtsDirection(String otsDirection) {
		this.otsDirection = otsDirection;
	}

	public String getOtsShape() {
		return otsShape;
	}

	public void setOtsShape(String otsShape) {
		this.otsShape = otsShape;
	}

	public Integer getChannelSize() {
		return channelSize;
	}

	public void setChannelSize(int channelSize) {
		this.channelSize = channelSize;
	}

	public HashMap<Double, Object> getFlexFrequencyMap() {
		return flexFrequencyMap;
	}

	public String getOtsName() {
		return otsName;
	}

	public void setOtsName(String otsName) {
		this.otsName = otsName;
	}

	public String getFromPort2() {
		return fromPort2;
	}

	public void setFromPort2(String fromPort2) {
		this.fromPort2 = fromPort2;
	}

	public String getToPort2() {
		return toPort2;
	}

	public void setToPort2(String toPort2) {
		this.toPort2 = toPort2;
	}

	public String getAsonNPA() {
		return asonNPA;
	}

	public void setAsonNPA(String asonNPA) {
		this.asonNPA = asonNPA;
	}

	public String getFromNode1() {
		return fromNode1;
	}

	public void setFromNode1(String fromNode1) {
		this.fromNode1 = fromNode1;
	}

	public String getToNode1() {
		return toNode1;
	}

	public void setToNode1(String toNode1) {
		this.toNode1 = toNode1;
	}

	public String getFromPort1() {
		return fromPort1;
	}

	public void setFromPort1(String fromPort1) {
		this.fromPort1 = fromPort1;
	}

	public String getToPort1() {
		return toPort1;
	}

	public void setToPort1(String toPort1) {
		this.toPort1 = toPort1;
	}

	public HashMap<Integer, Object> getFrequencyMap() {
		return frequencyMap;
	}

	public String getFromNode2() {
		return fromNode2;
	}

	public void setFromNode2(String fromNode2) {
		this.fromNode2 = fromNode2;
	}

	public String getToNode2() {
		return toNode2;
	}

	public void setToNode2(String toNode2) {
		this.toNode2 = toNode2;
	}

	public Long getOmsotnId() {
		return omsotnId;
	}

	public void setOmsotnId(Long omsotnId) {
		this.omsotnId = omsotnId;
	}

	public Long getOtsotnId() {
		return otsotnId;
	}

	public void setOtsotnId(Long otsotnId) {
		this.otsotnId = otsotnId;
	}
}
