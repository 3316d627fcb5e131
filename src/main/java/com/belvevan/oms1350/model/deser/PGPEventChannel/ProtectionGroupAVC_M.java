/*
 * Pairs a ProtectionGroup_M with an array of attribute indicator strings. Both are public fields
 * with accessors, and the array is kept by reference rather than copied.
 */
package com.belvevan.oms1350.model.deser.PGPEventChannel;

import com.belvevan.oms1350.model.deser.dsPGPdata.ProtectionGroup_M;

public class ProtectionGroupAVC_M {
	public String[] attrIndicator;
	public ProtectionGroup_M pgp;
	
	public ProtectionGroupAVC_M() {
		
	}

	public String[] getAttrIndicator() {
		return attrIndicator;
	}

	public void setAttrIndicator(String[] attrIndicator) {
		this.attrIndicator = attrIndicator;
	}

	public ProtectionGroup_M getPgp() {
		return pgp;
	}

	public void setPgp(ProtectionGroup_M pgp) {
		this.pgp = pgp;
	}

	public ProtectionGroupAVC_M(String[] attrIndicator, ProtectionGroup_M pgp) {
		this.attrIndicator = attrIndicator;
		this.pgp = pgp;
	}
	
	
}
