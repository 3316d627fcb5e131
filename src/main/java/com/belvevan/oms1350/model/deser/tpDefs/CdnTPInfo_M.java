/*
 * Holds one record with tpId, tpNativeName, neName, netwkDomId and technology as public fields.
 * They are reachable directly or through getters and setters, and the record is built empty or
 * from all five values.
 */
package com.belvevan.oms1350.model.deser.tpDefs;

public class CdnTPInfo_M {

	public long tpId;
	/**
	 * tpNativeName and neName start empty after the no-arg constructor, while technology stays
	 * null until set.
	 */
	public String tpNativeName = "";
	public String neName = "";
	public long netwkDomId;
	public String technology;
	public long getTpId() {
		return tpId;
	}
	public void setTpId(long tpId) {
		this.tpId = tpId;
	}
	public String getTpNativeName() {
		return tpNativeName;
	}
	public void setTpNativeName(String tpNativeName) {
		this.tpNativeName = tpNativeName;
	}
	public String getNeName() {
		return neName;
	}
	public void setNeName(String neName) {
		this.neName = neName;
	}
	public long getNetwkDomId() {
		return netwkDomId;
	}
	public void setNetwkDomId(long netwkDomId) {
		this.netwkDomId = netwkDomId;
	}
	public String getTechnology() {
		return technology;
	}
	public void setTechnology(String technology) {
		this.technology = technology;
	}
	public CdnTPInfo_M(long tpId, String tpNativeName, String neName,
			long netwkDomId, String technology) {
		super();
		this.tpId = tpId;
		this.tpNativeName = tpNativeName;
		this.neName = neName;
		this.netwkDomId = netwkDomId;
		this.technology = technology;
	}
	public CdnTPInfo_M() {
		super();
	}
	
	
}
