/*
 * Pairs an event-type string with an array of EqmEquip_M records, so one event can cover several
 * pieces of equipment.
 */
package com.belvevan.oms1350.model.deser.EqmEventChannel;

public class EqmEvent_M {
	public String equipEventType;
	/**
	 * Null until set. The array reference is stored as given, so later edits to that array show
	 * through getEquipEquipList_M.
	 */
	public EqmEquip_M[] equipEquipList_M;

	public EqmEvent_M() {
		super();
	}

	public String getEquipEventType() {
		return this.equipEventType;
	}

	public void setEquipEventType(String equipEventType) {
		this.equipEventType = equipEventType;
	}

	public EqmEquip_M[] getEquipEquipList_M() {
		return this.equipEquipList_M;
	}

	public void setEquipEquipList_M(EqmEquip_M[] equipEquipList_M) {
		this.equipEquipList_M = equipEquipList_M;
	}

	public EqmEvent_M(String equipEventType, EqmEquip_M[] equipEquipList_M) {
		super();
		this.equipEventType = equipEventType;
		this.equipEquipList_M = equipEquipList_M;
	}

}
