/*
 * Records the removal of one holder with the same fields as EqmDeleteHolder_M: equipId, parentId
 * and neId as longs, its native name and an EquipmentName_M.
 */
package com.belvevan.oms1350.model.deser.EqmMasterEventChannel;

import com.belvevan.oms1350.model.deser.dsCommon.EquipmentName_M;

public class EqmRemoveHolder_M{
	public long equipId;
	public long parentId;
	public long neId;
	/**
	 * Defaults to the empty string instead of null. The five-argument constructor and
	 * setNativeName overwrite it with the value given.
	 */
	public String nativeName ="";
	/**
	 * Null until set, and stored by reference, not copied.
	 */
	public EquipmentName_M equip;

	public EqmRemoveHolder_M() {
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

	public EqmRemoveHolder_M(long equipId, long parentId, long neId, String nativeName,
			EquipmentName_M equip) {
		super();
		this.equipId = equipId;
		this.parentId = parentId;
		this.neId = neId;
		this.nativeName = nativeName;
		this.equip = equip;
	}

}
