/*
 * Adds an Integer id and a Long-to-Long filterToOmsTrailMap to the node and port ids, and toString
 * lists all five fields. The class does not override equals or hashCode, so two Regen objects with
 * equal fields count as different members of a hash-based set.
 */
package com.nokia.nfmt.gre.model;

import java.util.Map;

/** A 3R regenerator of a route: its OTN node and the OTN ports of its two ends. */
public class Regen {
	private Integer id;
	private Long otnNodeId;
	private Long aPortId;
	private Long zPortId;
	/**
	 * The setter keeps the caller's map by reference rather than copying it.
	 */
	private Map<Long,Long> filterToOmsTrailMap;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Long getOtnNodeId() {
		return otnNodeId;
	}

	public void setOtnNodeId(Long otnNodeId) {
		this.otnNodeId = otnNodeId;
	}

	public Long getaPortId() {
		return aPortId;
	}

	public void setaPortId(Long aPortId) {
		this.aPortId = aPortId;
	}

	public Long getzPortId() {
		return zPortId;
	}

	public void setzPortId(Long zPortId) {
		this.zPortId = zPortId;
	}

	public Map<Long,Long> getFilterToOmsTrailMap() {
		return filterToOmsTrailMap;
	}

	public void setFilterToOmsTrailMap(Map<Long,Long> filterToOmsTrailMap) {
		this.filterToOmsTrailMap = filterToOmsTrailMap;
	}

	@Override
	public String toString() {
		return "Regen [id=" + id + ", otnNodeId=" + otnNodeId + ", aPortId=" + aPortId + ", zPortId=" + zPortId
				+ ", filterToOmsTrailMap=" + filterToOmsTrailMap + "]";
	}
}
