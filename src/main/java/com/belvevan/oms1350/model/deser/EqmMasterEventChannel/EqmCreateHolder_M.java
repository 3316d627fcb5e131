/*
 * Records the creation of one holder: equipId, parentId and neId as longs, plus its
 * EquipmentHolder_M data. These are exposed both as public fields and through getters and setters.
 */
package com.belvevan.oms1350.model.deser.EqmMasterEventChannel;

import com.belvevan.oms1350.model.deser.dsEQdata.EquipmentHolder_M;

public class EqmCreateHolder_M {
	public long equipId;
	public long parentId;
	public long neId;
	/**
	 * Null until set. The constructor and the setter store the given object reference, so the
	 * object is shared with the caller.
	 */
	public EquipmentHolder_M equip;

	public EqmCreateHolder_M() {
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

	public EquipmentHolder_M getEquip() {
		return this.equip;
	}

	public void setEquip(EquipmentHolder_M equip) {
		this.equip = equip;
	}

	public EqmCreateHolder_M(long equipId, long parentId, long neId, EquipmentHolder_M equip) {
		super();
		this.equipId = equipId;
		this.parentId = parentId;
		this.neId = neId;
		this.equip = equip;
	}

}
