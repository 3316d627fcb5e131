/*
 * Holds one record of counters and span-loss values for an entity keyed by id and clientAppl, as
 * plain get/set pairs with no checks or derived values. It implements IMappable through getId,
 * which boxes the primitive id into a Long. Numeric counters and their string forms sit in
 * separate fields that callers fill independently. toString prints every field on one line for
 * logging.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

import com.belvevan.oms1350.wdm.common.model.IMappable;

public class NCPmData implements  IMappable{

	/**
	 * Primitive, so it reads 0 until setId is called, and getId never returns null.
	 */
	private long id;
	private long clientAppl;
	private String userLabel;
	/**
	 * pm15m and pm24h hold counts as long. pm15mStr and pm24hStr are set separately, so nothing
	 * keeps a number and its string form in step.
	 */
	private long pm15m;
	private long pm24h;
	/**
	 * The four window bounds and updatedtime are float, which keeps about seven significant
	 * digits. For example, 1000000001 is stored as 1000000000.
	 */
	private float pm15StartTime;
	private float pm15EndTime;
	private float pm24StartTime;
	private float pm24EndTime;
	/**
	 * The four span-loss values are kept as strings, so any parsing or unit handling is left to
	 * the code that reads them.
	 */
	private String atozspanloss;
	private String atozspanlossl;
	private String ztoaspanloss;
	private String ztoaspanlossl;
	private float updatedtime;
	private String pm15mStr; 
	private String pm24hStr; 
	@Override
	public Long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * Boxes the long field into a Long. Compare two returned values with equals, because == on
	 * Long objects is only reliable from -128 to 127.
	 */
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
	
	public String getAtozspanloss() {
		return atozspanloss;
	}
	public void setAtozspanloss(String atozspanloss) {
		this.atozspanloss = atozspanloss;
	}
	public String getAtozspanlossl() {
		return atozspanlossl;
	}
	public void setAtozspanlossl(String atozspanlossl) {
		this.atozspanlossl = atozspanlossl;
	}
	public String getZtoaspanloss() {
		return ztoaspanloss;
	}
	public void setZtoaspanloss(String ztoaspanloss) {
		this.ztoaspanloss = ztoaspanloss;
	}
	public String getZtoaspanlossl() {
		return ztoaspanlossl;
	}
	public void setZtoaspanlossl(String ztoaspanlossl) {
		this.ztoaspanlossl = ztoaspanlossl;
	}
	public float getUpdatedtime() {
		return updatedtime;
	}
	public void setUpdatedtime(float updatedtime) {
		this.updatedtime = updatedtime;
	}
	@Override
	public String toString() {
		return "NCPmStatus [id=" + id + ", clientAppl=" + clientAppl
				+ ", userLabel=" + userLabel + ", pm15m=" + pm15m + ", pm24h="
				+ pm24h + ", pm15StartTime=" + pm15StartTime + ", pm15EndTime="
				+ pm15EndTime + ", pm24StartTime=" + pm24StartTime
				+ ", pm24EndTime=" + pm24EndTime + ", pm15mStr=" + pm15mStr
				+ ", pm24hStr=" + pm24hStr + ", atozspanloss=" + atozspanloss
				+ ", atozspanlossl=" + atozspanlossl + ", ztoaspanloss="
				+ ztoaspanloss + ", ztoaspanlossl=" + ztoaspanlossl
				+ ", updatedtime=" + updatedtime + "]";
	}
	

}
