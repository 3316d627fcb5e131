/*
 * Pairs protection type names, from na to sncProtection, with codes 0 to 3 for getProtectionType
 * lookups by code.
 */
package com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer;

public class CmdProtectionTypeMap extends EnumTypeMap {

	public CmdProtectionTypeMap() {
		try {
			_dataMap.put("na", 0); 
			_dataMap.put("1plus1", 1); 
			_dataMap.put("1by1", 2); 
			_dataMap.put("sncProtection", 3); 
			reverse();
		} catch (Exception e) {
		}
	}
}
