/*
 * Plain mutable holder for twelve values: the ids nccid and ncid, a source side and a sink side
 * (srcTpId/sinkTpId, srcTpName/sinkTpName, srcNeName/sinkNeName), and four snc values (sncPtpId,
 * sncSrcTpId, sncSinkTpId, sncShape), each with a plain getter and setter.
 */
package com.belvevan.oms1350.wdm.rest.model;

public class YcableNCDetails {
	
	/**
	 * Fields are package-private, so code in this package can read or write them without the
	 * accessors. All are Integer or String, so any value never set reads as null, and a caller
	 * that unboxes an unset id to int gets a NullPointerException.
	 */
	Integer nccid;
	Integer ncid;
	Integer srcTpId;
	Integer sinkTpId;
	String srcTpName;  
	String sinkTpName; 
	String srcNeName;
	String sinkNeName;
	Integer sncPtpId;   
	Integer sncSrcTpId;         
	Integer sncSinkTpId;         
	Integer sncShape;
	
	
	public Integer getNccid() {
		return nccid;
	}
	public void setNccid(Integer nccid) {
		this.nccid = nccid;
	}
	public Integer getNcid() {
		return ncid;
	}
	public void setNcid(Integer ncid) {
		this.ncid = ncid;
	}
	public Integer getSrcTpId() {
		return srcTpId;
	}
	public void setSrcTpId(Integer srcTpId) {
		this.srcTpId = srcTpId;
	}
	public Integer getSinkTpId() {
		return sinkTpId;
	}
	public void setSinkTpId(Integer sinkTpId) {
		this.sinkTpId = sinkTpId;
	}
	public String getSrcTpName() {
		return srcTpName;
	}
	public void setSrcTpName(String srcTpName) {
		this.srcTpName = srcTpName;
	}
	public String getSinkTpName() {
		return sinkTpName;
	}
	public void setSinkTpName(String sinkTpName) {
		this.sinkTpName = sinkTpName;
	}
	public String getSrcNeName() {
		return srcNeName;
	}
	public void setSrcNeName(String srcNeName) {
		this.srcNeName = srcNeName;
	}
	public String getSinkNeName() {
		return sinkNeName;
	}
	public void setSinkNeName(String sinkNeName) {
		this.sinkNeName = sinkNeName;
	}
	public Integer getSncPtpId() {
		return sncPtpId;
	}
	public void setSncPtpId(Integer sncPtpId) {
		this.sncPtpId = sncPtpId;
	}
	public Integer getSncSrcTpId() {
		return sncSrcTpId;
	}
	public void setSncSrcTpId(Integer sncSrcTpId) {
		this.sncSrcTpId = sncSrcTpId;
	}
	public Integer getSncSinkTpId() {
		return sncSinkTpId;
	}
	public void setSncSinkTpId(Integer sncSinkTpId) {
		this.sncSinkTpId = sncSinkTpId;
	}
	public Integer getSncShape() {
		return sncShape;
	}
	public void setSncShape(Integer sncShape) {
		this.sncShape = sncShape;
	}

}
