/*
 * Wraps a single ProtectionGroup_M for creation; the no-argument constructor leaves it null until
 * setPgp or a field write fills it.
 */
package com.belvevan.oms1350.model.deser.PGPEventChannel;

import com.belvevan.oms1350.model.deser.dsPGPdata.ProtectionGroup_M;

public class ProtectionGroupCreation_M {
	public ProtectionGroup_M pgp;
	
	public ProtectionGroupCreation_M() {
	}

	public ProtectionGroup_M getPgp() {
		return pgp;
	}

	public void setPgp(ProtectionGroup_M pgp) {
		this.pgp = pgp;
	}

	public ProtectionGroupCreation_M(ProtectionGroup_M pgp) {
		this.pgp = pgp;
	}
	
}
