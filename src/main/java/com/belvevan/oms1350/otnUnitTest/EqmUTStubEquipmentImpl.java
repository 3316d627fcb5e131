/*
 * Models one equipment node in a containment tree: the type starts as PORT and the shelf type as
 * universal32, and the getters hand back the stored fields, including the attribute map, directly.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.nokia.eqm.eqmws.grid.Equipment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EqmUTStubEquipmentImpl extends Equipment {
	List<Equipment> containmentList;
	HashMap<String, String> map;

	String aid = "";
	String shelfType = "universal32";
	String equipmentType = "PORT";

	public EqmUTStubEquipmentImpl() {
		containmentList = new ArrayList<>();
		map = new HashMap<>();
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list show through getEqList.
	 */
	public EqmUTStubEquipmentImpl(List<Equipment> children) {
		containmentList = children;
		map = new HashMap<>();
	}

	@Override
	public String getEquipmentType() {
		return equipmentType;
	}

	@Override
	public void setEquipmentType(String eqType) {
		equipmentType = eqType;
	}

	@Override
	public List<Equipment> getEqList() {
		return containmentList;
	}

	public void setEqptStub(String tid, String aid1) {
		map.put("neName", tid);
		aid = aid1;
	}

	public void setShelfType(String typ){
		shelfType = typ;
	}

	public String getShelfType(){
		return shelfType;
	}
	public HashMap<String, String> getAttributeNameValue() {
		return map;
	}
}
