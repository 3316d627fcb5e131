/*
 * Holds string-valued attributes of one network connection in a map keyed by the constants below,
 * with typed getters and setters over it. AdditionalDataNCListContainer merges several of these
 * into one.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata;

import java.util.HashMap;
import java.util.Map;

public class AdditionalDataNCListInfo {
	public static final String NPA_ID = "npaId";
	public static final String NPA_NAME = "npaUserLabel";
	public static final String REVERTIVE_MODE = "RevertiveMode";
	public static final String UTILIZATION_THRESHOLD = "utilizationThreshold";
	public static final String UTILIZATION_RATIO = "utilizationRatio";
	public static final String UTILIZATION_PROFILE = "linkUtilProfileName";
	
	private Map<String, String> map = new HashMap<String, String>();

	/**
	 * Returns the live map, so changes made by callers alter this object.
	 */
	public Map<String, String> getMap() {
		return map;
	}

	/**
	 * Replaces the backing map. A null map makes every later get or set throw
	 * NullPointerException.
	 */
	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	/**
	 * Copies this object's entries into info, overwriting keys info already has, and returns info
	 * for chaining. This object is left unchanged.
	 */
	public AdditionalDataNCListInfo mergeTo(AdditionalDataNCListInfo info) {
		info.getMap().putAll(this.getMap());
		return info;
	}

	/**
	 * Returns null when the key was never set.
	 */
	public String getValue(String key) {
		return map.get(key);
	}

	public void setValue(String name, String value) {
		map.put(name, value);
	}

	public String getNpaId() {
		return getValue(NPA_ID);
	}

	public void setNpaId(String value) {
		setValue(NPA_ID, value);
	}

	public String getNpaName() {
		return getValue(NPA_NAME);
	}

	public void setNpaName(String value) {
		setValue(NPA_NAME, value);
	}

	public String getRevertiveMode() {
		return getValue(REVERTIVE_MODE);
	}
	
	public void setRevertiveMode(String value) {
		setValue(REVERTIVE_MODE, value);
	}
	
	public String getUtilizationThreshold() {
		return getValue(UTILIZATION_THRESHOLD);
	}
	
	public void setUtilizationThreshold(String value) {
		setValue(UTILIZATION_THRESHOLD, value);
	}
	
	public String getUtilizationRatio() {
		return getValue(UTILIZATION_RATIO);
	}
	
	public void setUtilizationRatio(String value) {
		setValue(UTILIZATION_RATIO, value);
	}
	
	public String getLinkUtilProfileName() {
		return getValue(UTILIZATION_PROFILE);
	}
	
	public void setLinkUtilProfileName(String value) {
		setValue(UTILIZATION_PROFILE, value);
	}
}
