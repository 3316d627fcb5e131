/*
 * Carries the pm15m and pm24h counters, their window bounds and string forms for one entity keyed
 * by id and clientAppl. These are the same fields NCPmData starts with, without span-loss values
 * or an update time. Every accessor is a plain get/set pair. getId satisfies IMappable by boxing
 * the primitive id, and toString joins all eleven fields into one log line.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

import com.belvevan.oms1350.wdm.common.model.IMappable;

public class NCPmStatus implements IMappable {

	/**
	 * Numeric fields start at 0 or 0.0f, so an unset value looks the same as a stored zero. String
	 * fields start at null.
	 */
	private long id;
	private long clientAppl;
	private String userLabel;
	private long pm15m;
	private long pm24h;
	private float pm15StartTime;
	private float pm15EndTime;
	private float pm24StartTime;
	private float pm24EndTime;
	/**
	 * Set independently of pm15m and pm24h, because no code here derives one from the other.
	 */
	private String pm15mStr; 
	private String pm24hStr; 
	@Override
	public Long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public Long getClientAppl() {
		return clientAppl;
	}
	public void setClientAppl(long clientAppl) {
		this.clientAppl = clientAppl;
	}
	public String getUserLabel() {
		return userLabel;
	}
	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}
	public long getPm15m() {
		return pm15m;
	}
	public void setPm15m(long pm15m) {
		this.pm15m = pm15m;
	}
	public long getPm24h() {
		return pm24h;
	}
	public void setPm24h(long pm24h) {
		this.pm24h = pm24h;
	}
	public float getPm15StartTime() {
		return pm15StartTime;
	}
	public void setPm15StartTime(float pm15StartTime) {
		this.pm15StartTime = pm15StartTime;
	}
	public float getPm15EndTime() {
		return pm15EndTime;
	}
	public void setPm15EndTime(float pm15EndTime) {
		this.pm15EndTime = pm15EndTime;
	}
	public float getPm24StartTime() {
		return pm24StartTime;
	}
	public void setPm24StartTime(float pm24StartTime) {
		this.pm24StartTime = pm24StartTime;
	}
	public float getPm24EndTime() {
		return pm24EndTime;
	}
	public void setPm24EndTime(float pm24EndTime) {
		this.pm24EndTime = pm24EndTime;
	}
	
	public String getPm15mStr() {
		return pm15mStr;
	}
	public void setPm15mStr(String pm15mStr) {
		this.pm15mStr = pm15mStr;
	}
	public String getPm24hStr() {
		return pm24hStr;
	}
	public void setPm24hStr(String pm24hStr) {
		this.pm24hStr = pm24hStr;
	}
	@Override
	public String toString() {
		return "NCPmStatus [id=" + id + ", clientAppl=" + clientAppl
				+ ", userLabel=" + userLabel + ", pm15m=" + pm15m + ", pm24h="
				+ pm24h + ", pm15StartTime=" + pm15StartTime + ", pm15EndTime="
				+ pm15EndTime + ", pm24StartTime=" + pm24StartTime
				+ ", pm24EndTime=" + pm24EndTime + ", pm15mStr=" + pm15mStr
				+ ", pm24hStr=" + pm24hStr + "]";
	}
	

}
