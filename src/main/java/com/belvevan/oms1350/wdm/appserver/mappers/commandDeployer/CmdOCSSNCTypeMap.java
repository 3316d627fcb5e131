/*
 * Pairs SNC type names SNCI, SNCN and SNCNC with codes 1 to 3 for getOCSsncType lookups.
 */
package com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer;

public class CmdOCSSNCTypeMap extends EnumTypeMap {

	public CmdOCSSNCTypeMap() {
		try {
			_dataMap.put("SNCI", 1); 
			_dataMap.put("SNCN", 2); 
			_dataMap.put("SNCNC", 3); 
			reverse();
		} catch (Exception e) {
		}
	}
}
