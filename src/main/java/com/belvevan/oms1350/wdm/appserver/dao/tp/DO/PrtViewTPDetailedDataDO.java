/*
 * Extends the detailed termination point record with four public fields. Three of them have getter
 * and setter pairs over the same storage, while clonePortId is read and written only as a public
 * field.
 */
package com.belvevan.oms1350.wdm.appserver.dao.tp.DO;

public class PrtViewTPDetailedDataDO extends  TPDetailedDataDO{
	
	public long nprPortId;
	public String nprUserLabel;
	public String nprcardName;
	public long clonePortId;
	
	
	public long getNprPortId() {
	    return nprPortId;
	}
	public void setNprPortId(long nprPortId) {
	    this.nprPortId = nprPortId;
	}
	public String getNprUserLabel() {
	    return nprUserLabel;
	}
	public void setNprUserLabel(String nprUserLabel) {
	    this.nprUserLabel = nprUserLabel;
	}
	public String getNprcardName() {
	    return nprcardName;
	}
	public void setNprcardName(String nprcardName) {
	    this.nprcardName = nprcardName;
	}
	 

}
