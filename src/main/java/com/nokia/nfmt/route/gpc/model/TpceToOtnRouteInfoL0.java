/*
 * Carries one trail found by the route element query: the trail id, name and layer rate, plus the
 * A and Z side network element ids and data link ids. In that query, the data link ids are port
 * native names with 'PTP:' removed.
 */
package com.nokia.nfmt.route.gpc.model;

/**
 * This class is a POJO to store the resource information of an OTN Router element 
 */

public class TpceToOtnRouteInfoL0 {
	Long TrailId;
	String trailName;
	/**
	 * A primitive short, so it reads as 0 when never set, while every other field stays null;
	 * toString then shows 0.
	 */
	short trailLayerRate;
	Integer aNprNeid;
	Integer zNprNeid;
	String aDataLinkId;
	String zDataLinkId;
	
	public Long getTrailId() {
		return TrailId;
	}
	public void setTrailId(Long trailId) {
		TrailId = trailId;
	}
	public String getTrailName() {
		return trailName;
	}
	public void setTrailName(String trailName) {
		this.trailName = trailName;
	}
	public short getTrailLayerRate() {
		return trailLayerRate;
	}
	public void setTrailLayerRate(short trailLayerRate) {
		this.trailLayerRate = trailLayerRate;
	}
	/**
	 * The accessors for the A and Z fields keep a lowercase letter after get or set.
	 */
	public Integer getaNprNeid() {
		return aNprNeid;
	}
	public void setaNprNeid(Integer aNprNeid) {
		this.aNprNeid = aNprNeid;
	}
	public Integer getzNprNeid() {
		return zNprNeid;
	}
	public void setzNprNeid(Integer zNprNeid) {
		this.zNprNeid = zNprNeid;
	}
	public String getaDataLinkId() {
		return aDataLinkId;
	}
	public void setaDataLinkId(String aDataLinkId) {
		this.aDataLinkId = aDataLinkId;
	}
	public String getzDataLinkId() {
		return zDataLinkId;
	}
	public void setzDataLinkId(String zDataLinkId) {
		this.zDataLinkId = zDataLinkId;
	}
	
	
	/**
	 * Lists the class name and each field in declaration order; unset object fields print as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName());
		sb.append(" [");
		sb.append(" TrailId=" + TrailId);
		sb.append(" trailName=" + trailName);
		sb.append(" trailLayerRate=" + trailLayerRate);
		sb.append(" aNprNeid=" + aNprNeid);
		sb.append(" zNprNeid=" + zNprNeid);
		sb.append(" aDataLinkId=" + aDataLinkId);
		sb.append(" zDataLinkId=" + zDataLinkId);
		sb.append(" ]");
		return sb.toString();
	}
	
}
