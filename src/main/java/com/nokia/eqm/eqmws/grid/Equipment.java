/*
 * Forms a tree: each node holds a type string and a list of child Equipment objects. The list is
 * null until set, so code walking the tree must check for null before descending.
 */
package com.nokia.eqm.eqmws.grid;

import java.util.List;

public class Equipment {

	private String equipmentType;
	private List<Equipment> eqList;

	public String getEquipmentType() {
		return equipmentType;
	}

	public void setEquipmentType(String equipmentType) {
		this.equipmentType = equipmentType;
	}

	public List<Equipment> getEqList() {
		return eqList;
	}

	public void setEqList(List<Equipment> eqList) {
		this.eqList = eqList;
	}
}
