/*
 * Records a change to one piece of equipment: equipId, parentId and neId as longs, an array of
 * attribute indicator strings, and the full Equipment_M data. The public fields and the bean
 * accessors share the same storage.
 */
package com.belvevan.oms1350.model.deser.EqmMasterEventChannel;

import com.belvevan.oms1350.model.deser.dsEQdata.Equipment_M;

public class EqmChangeEquip_M {
	public long equipId;
	public long parentId;
	public long neId;
	/**
	 * Null unless given. The stored array is the caller's own, not a copy, so edits made outside
	 * show up here.
	 */
	public String[] attrIndicator;
	public Equipment_M equip;

	public EqmChangeEquip_M() {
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

	public Equipment_M getEquip() {
		return this.equip;
	}

	public void setEquip(Equipment_M equip) {
		this.equip = equip;
	}

	public EqmChangeEquip_M(long equipId, long parentId, long neId, String[] attrIndicator, Equipment_M equip) {
		super();
		this.equipId = equipId;
		this.parentId = parentId;
		this.neId = neId;
		this.attrIndicator = attrIndicator;
		this.equip = equip;
	}

}
