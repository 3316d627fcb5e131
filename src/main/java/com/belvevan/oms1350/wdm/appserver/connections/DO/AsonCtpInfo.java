/*
 * Simple holder for a termination point's native name, its id and its type code; tpid is a boxed
 * Integer and can be null, and tpType defaults to 0.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class AsonCtpInfo{
	private String nativeName;
	private Integer tpid;
	private int tpType;
	
	public String getNativeName() {
		return nativeName;
	}
	public void setNativeName(String nativeName) {
		this.nativeName = nativeName;
	}
	public Integer getTpid() {
		return tpid;
	}
	public void setTpid(Integer tpid) {
		this.tpid = tpid;
	}
	public int getTpType() {
		return tpType;
	}
	public void setTpType(int tpType) {
		this.tpType = tpType;
	}
	
	
}
