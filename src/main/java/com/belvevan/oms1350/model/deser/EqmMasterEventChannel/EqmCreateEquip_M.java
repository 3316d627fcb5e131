/*
 * Records the creation of one piece of equipment: equipId, parentId and neId as longs, plus its
 * Equipment_M data. The fields are public and have matching accessors.
 */
package com.belvevan.oms1350.model.deser.EqmMasterEventChannel;

import com.belvevan.oms1350.model.deser.dsEQdata.Equipment_M;

public class EqmCreateEquip_M {
	/**
	 * The three id fields are longs. They stay 0 when the no-argument constructor is used and
	 * nothing sets them.
	 */
	public long equipId;
	public long parentId;
	public long neId;
	public Equipment_M equip;

	public EqmCreateEquip_M() {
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

	public Equipment_M getEquip() {
		return this.equip;
	}

	public void setEquip(Equipment_M equip) {
		this.equip = equip;
	}

	public EqmCreateEquip_M(long equipId, long parentId, long neId, Equipment_M equip) {
		super();
		this.equipId = equipId;
		this.parentId = parentId;
		this.neId = neId;
		this.equip = equip;
	}

}
