/*
 * Holds the same three name parts as EHname_M plus equipmentName; all four strings start empty
 * with the no-argument constructor, and the four-argument constructor replaces them as given, null
 * included.
 */
package com.belvevan.oms1350.model.deser.dsCommon;

public class EquipmentName_M {

public EquipmentName_M() {
		super();
	}

public String ncName="";
	
public String neName="";
	
public String ehName="";
	
public String equipmentName="";

public String getNcName() {
	return ncName;
}

public void setNcName(String ncName) {
	this.ncName = ncName;
}

public String getNeName() {
	return neName;
}

public void setNeName(String neName) {
	this.neName = neName;
}

public String getEhName() {
	return ehName;
}

public void setEhName(String ehName) {
	this.ehName = ehName;
}

public String getEquipmentName() {
	return equipmentName;
}

public void setEquipmentName(String equipmentName) {
	this.equipmentName = equipmentName;
}

/**
 * Four adjacent String parameters in the order ncName, neName, ehName, equipmentName; arguments
 * passed in the wrong order compile without error.
 */
public EquipmentName_M(String ncName, String neName, String ehName,
		String equipmentName) {
	super();
	this.ncName = ncName;
	this.neName = neName;
	this.ehName = ehName;
	this.equipmentName = equipmentName;
}

}
