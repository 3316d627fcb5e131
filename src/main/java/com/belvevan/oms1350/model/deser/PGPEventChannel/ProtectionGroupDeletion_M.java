/*
 * Wraps the PGPname_M of a deleted protection group; it stays null after the no-argument
 * constructor until it is set.
 */
package com.belvevan.oms1350.model.deser.PGPEventChannel;

import com.belvevan.oms1350.model.deser.dsCommon.PGPname_M;

public class ProtectionGroupDeletion_M {
	public PGPname_M pgpName;
	
	public ProtectionGroupDeletion_M() {
	}

	public PGPname_M getPgpName() {
		return pgpName;
	}

	public void setPgpName(PGPname_M pgpName) {
		this.pgpName = pgpName;
	}

	public ProtectionGroupDeletion_M(PGPname_M pgpName) {
		this.pgpName = pgpName;
	}
	
}
