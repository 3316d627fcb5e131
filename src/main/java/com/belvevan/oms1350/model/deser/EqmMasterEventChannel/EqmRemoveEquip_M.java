/*
 * Records the removal of one piece of equipment with the same fields as EqmDeleteEquip_M: equipId,
 * parentId and neId as longs, the native names of its holder and of itself, and an
 * EquipmentName_M.
 */
package com.belvevan.oms1350.model.deser.EqmMasterEventChannel;

import com.belvevan.oms1350.model.deser.dsCommon.EquipmentName_M;

public class EqmRemoveEquip_M{
	public long equipId;
	public long parentId;
	public long neId;
	/**
	 * Both names default to the empty string, so an unset one reads as "". The constructor and the
	 * setters replace them as given, null included.
	 */
	public String holderNativeName ="";
	public String nativeName ="";
	/**
	 * Null until set. The reference passed in is stored directly and shared with the caller.
	 */
	public EquipmentName_M equip;

	public EqmRemoveEquip_M() {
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

	public EqmRemoveEquip_M(long equipId, long parentId, long neId, String holderNativeName,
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
