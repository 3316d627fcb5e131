/*
 * Records the deletion of one piece of equipment by equipId, parentId and neId as longs, the
 * native names of its holder and of itself, and an EquipmentName_M. Unlike the create and change
 * records, it carries no full Equipment_M data.
 */
package com.belvevan.oms1350.model.deser.EqmMasterEventChannel;

import com.belvevan.oms1350.model.deser.dsCommon.EquipmentName_M;

public class EqmDeleteEquip_M{
	public long equipId;
	public long parentId;
	public long neId;
	/**
	 * Both name fields start as the empty string, so an unset name reads as "" rather than null.
	 * The six-argument constructor and the setters replace them with whatever they are given, null
	 * included.
	 */
	public String holderNativeName ="";
	public String nativeName ="";
	public EquipmentName_M equip;

	public EqmDeleteEquip_M() {
		super();
	}

	public long getEquipId() {
		return this.equipId;
	}

	public void setEquipId(long equipId) {
		this.equipId = equipId;
	}

	public long getParentId() {
		return this.parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public long getNeId() {
		return this.neId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public String getHolderNativeName() {
		return this.holderNativeName;
	}

	public void setHolderNativeName(String holderNativeName) {
		this.holderNativeName = holderNativeName;
	}

	public String getNativeName() {
		return this.nativeName;
	}

	public void setNativeName(String nativeName) {
		this.nativeName = nativeName;
	}

	public EquipmentName_M getEquip() {
		return this.equip;
	}

	public void setEquip(EquipmentName_M equip) {
		this.equip = equip;
	}

	public EqmDeleteEquip_M(long equipId, long parentId, long neId, String holderNativeName,
			String nativeName, EquipmentName_M equip) {
		super();
		this.equipId = equipId;
		this.parentId = parentId;
		this.neId = neId;
		this.holderNativeName = holderNativeName;
		this.nativeName = nativeName;
		this.equip = equip;
	}

}
