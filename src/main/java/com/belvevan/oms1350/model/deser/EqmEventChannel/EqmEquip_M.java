/*
 * Describes one piece of equipment by its equipId, its neId, an object-type string and a native
 * name, as public fields with matching getters and setters.
 */
package com.belvevan.oms1350.model.deser.EqmEventChannel;

public class EqmEquip_M {
	public int equipId;
	public int neId;
	public String installedEquipmentObjectType;
	/**
	 * Starts as the empty string, not null, so an unset name reads as "". Passing null to the
	 * constructor or the setter replaces that default.
	 */
	public String nativeName = "";

	public EqmEquip_M() {
		super();
	}

	public int getEquipId() {
		return this.equipId;
	}

	public void setEquipId(int equipId) {
		this.equipId = equipId;
	}

	public int getNeId() {
		return this.neId;
	}

	public void setNeId(int neId) {
		this.neId = neId;
	}

	public String getInstalledEquipmentObjectType() {
		return this.installedEquipmentObjectType;
	}

	public void setInstalledEquipmentObjectType(String installedEquipmentObjectType) {
		this.installedEquipmentObjectType = installedEquipmentObjectType;
	}

	public String getNativeName() {
		return this.nativeName;
	}

	public void setNativeName(String nativeName) {
		this.nativeName = nativeName;
	}

	public EqmEquip_M(int equipId, int neId, String installedEquipmentObjectType, String nativeName) {
		super();
		this.equipId = equipId;
		this.neId = neId;
		this.installedEquipmentObjectType = installedEquipmentObjectType;
		this.nativeName = nativeName;
	}

}
