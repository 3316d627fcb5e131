/*
 * Has the same shape as EqmChangeEquip_M, but the attached data is an EquipmentHolder_M. It holds
 * equipId, parentId and neId as longs, the attribute indicator strings and the holder data itself.
 * Every field is public and also served by getters and setters.
 */
package com.belvevan.oms1350.model.deser.EqmMasterEventChannel;

import com.belvevan.oms1350.model.deser.dsEQdata.EquipmentHolder_M;

public class EqmChangeHolder_M {
	public long equipId;
	public long parentId;
	public long neId;
	/**
	 * Null when the record is built with the no-argument constructor. The constructor and the
	 * setter keep the passed array itself, so edits made outside show up here.
	 */
	public String[] attrIndicator;
	public EquipmentHolder_M equip;

	public EqmChangeHolder_M() {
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

	public String[] getAttrIndicator() {
		return this.attrIndicator;
	}

	public void setAttrIndicator(String[] attrIndicator) {
		this.attrIndicator = attrIndicator;
	}

	public EquipmentHolder_M getEquip() {
		return this.equip;
	}

	public void setEquip(EquipmentHolder_M equip) {
		this.equip = equip;
	}

	public EqmChangeHolder_M(long equipId, long parentId, long neId, String[] attrIndicator,
			EquipmentHolder_M equip) {
		super();
		this.equipId = equipId;
		this.parentId = parentId;
		this.neId = neId;
		this.attrIndicator = attrIndicator;
		this.equip = equip;
	}

}
