/*
 * Describes one OTN service: its two end NEs, drop ports and card types, priority, reversion and
 * restoration settings, include and exclude colors with their labels, and a list of
 * GpcOtnFaServiceInfo entries. Callers set the scalar fields through setters and append entries
 * with addToFaServiceList. The list starts empty, so a service with no entries serializes an empty
 * list, not null. The native port names, port labels and color labels have setters only, but
 * Jackson still writes them because private fields are visible.
 */
package com.nokia.nfmt.npt.model;

import java.util.ArrayList;

import java.util.List;

import java.util.Collection;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcOtnServiceInfo {
	private String aCardtype;
	private int aDropPort;
	private int aNeId;
	private int defaultPriority;
	private int defaultreversionmode;
	private long excludeColor;
	/**
	 * Created once per instance and never replaced, since there is no setter, so getFaServiceList
	 * always returns the same object that addToFaServiceList appends to.
	 */
	private List<GpcOtnFaServiceInfo> faServiceList = new ArrayList<>();
	private long includeColor;
	/**
	 * prottype and restLegtype are boxed and read back as null when never set, while the int
	 * fields around them default to 0.
	 */
	private Integer prottype;
	private Integer restLegtype;
	private int restorationMode;
	/**
	 * Boxed id: a service built without setServiceId has a null id, and unboxing that into a long
	 * throws NullPointerException.
	 */
	private Long serviceId;
	private String serviceName;
	private boolean waitForServerRestoration;
	private int wdmTrailLayer;
	private String zCardtype;
	private int zDropPort;
	private int zNeId;
	private String aDropportNativeName;
	private String aPortLabel;
	private String excludeColorlabel;
	private String includeColorlabel;
	private String zDropportNativeName;
	private String zPortLabel;

	/**
	 * Appends without any check, so null and duplicate entries are kept, and entries stay in the
	 * order they were added.
	 */
	public void addToFaServiceList(GpcOtnFaServiceInfo faService) {
		faServiceList.add(faService);
	}

	public String getACardtype() {
		return aCardtype;
	}

	public int getADropPort() {
		return aDropPort;
	}

	public int getANeId() {
		return aNeId;
	}

	public int getDefaultPriority() {
		return defaultPriority;
	}

	public int getDefaultreversionmode() {
		return defaultreversionmode;
	}

	public long getExcludeColor() {
		return excludeColor;
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes show up in this object and in its
	 * JSON.
	 */
	public List<GpcOtnFaServiceInfo> getFaServiceList() {
		return faServiceList;
	}

	public long getIncludeColor() {
		return includeColor;
	}

	public Integer getProttype() {
		return prottype;
	}

	public Integer getRestLegtype() {
		return restLegtype;
	}

	public int getRestorationMode() {
		return restorationMode;
	}

	public Long getServiceId() {
		return serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	/**
	 * A boolean read through a get-prefixed accessor; it is false until set.
	 */
	public boolean getWaitForServerRestoration() {
		return waitForServerRestoration;
	}

	public int getWdmTrailLayer() {
		return wdmTrailLayer;
	}

	public String getZCardtype() {
		return zCardtype;
	}

	public int getZDropPort() {
		return zDropPort;
	}

	public int getZNeId() {
		return zNeId;
	}

	public void setACardtype(String aCardtype) {
		this.aCardtype = aCardtype;
	}

	public void setADropPort(int aDropPort) {
		this.aDropPort = aDropPort;
	}

	public void setADropportNativeName(String aDropportNativeName) {
		this.aDropportNativeName = aDropportNativeName;
	}

	public void setANeId(int aNeId) {
		this.aNeId = aNeId;
	}

	public void setAPortLabel(String aPortLabel) {
		this.aPortLabel = aPortLabel;
	}

	public void setDefaultPriority(int defaultPriority) {
		this.defaultPriority = defaultPriority;
	}

	public void setDefaultreversionmode(int defaultreversionmode) {
		this.defaultreversionmode = defaultreversionmode;
	}

	public void setExcludeColor(long excludeColor) {
		this.excludeColor = excludeColor;
	}

	public void setExcludeColorlabel(String excludeColorlabel) {
		this.excludeColorlabel = excludeColorlabel;
	}

	public void setIncludeColor(long includeColor) {
		this.includeColor = includeColor;
	}

	public void setIncludeColorlabel(String includeColorlabel) {
		this.includeColorlabel = includeColorlabel;
	}

	public void setProttype(Integer prottype) {
		this.prottype = prottype;
	}

	public void setRestLegtype(Integer restLegtype) {
		this.restLegtype = restLegtype;
	}

	public void setRestorationMode(int restorationMode) {
		this.restorationMode = restorationMode;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setWaitForServerRestoration(boolean waitForServerRestoration) {
		this.waitForServerRestoration = waitForServerRestoration;
	}

	public void setWdmTrailLayer(int wdmTrailLayer) {
		this.wdmTrailLayer = wdmTrailLayer;
	}

	public void setZCardtype(String zCardtype) {
		this.zCardtype = zCardtype;
	}

	public void setZDropPort(int zDropPort) {
		this.zDropPort = zDropPort;
	}

	public void setZDropportNativeName(String zDropportNativeName) {
		this.zDropportNativeName = zDropportNativeName;
	}

	public void setZNeId(int zNeId) {
		this.zNeId = zNeId;
	}

	public void setZPortLabel(String zPortLabel) {
		this.zPortLabel = zPortLabel;
	}
}
