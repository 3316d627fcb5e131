/*
 * Holds a discriminator string beside three optional payloads for creation, deletion and attribute
 * change of a protection group. Nothing in this class ties the discriminator to which payload is
 * filled. Unlike its sibling classes, all four fields are private, start null and are reached only
 * through the accessors.
 */
package com.belvevan.oms1350.model.deser.PGPEventChannel;

public class ProtectionGroupEventStruct_M {
	
	private String discriminator;
	private ProtectionGroupCreation_M createPgp;
	private ProtectionGroupDeletion_M deletePgp;
	private ProtectionGroupAVC_M avcPgp;
	
	public String getDiscriminator() {
		return discriminator;
	}
	public void setDiscriminator(String discriminator) {
		this.discriminator = discriminator;
	}
	public ProtectionGroupCreation_M getCreatePgp() {
		return createPgp;
	}
	public void setCreatePgp(ProtectionGroupCreation_M createPgp) {
		this.createPgp = createPgp;
	}
	public ProtectionGroupDeletion_M getDeletePgp() {
		return deletePgp;
	}
	public void setDeletePgp(ProtectionGroupDeletion_M deletePgp) {
		this.deletePgp = deletePgp;
	}
	public ProtectionGroupAVC_M getAvcPgp() {
		return avcPgp;
	}
	public void setAvcPgp(ProtectionGroupAVC_M avcPgp) {
		this.avcPgp = avcPgp;
	}
	
	
	
	
}
