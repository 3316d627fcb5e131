package com.belvevan.oms1350.wdm.appserver.helpers.tp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortGroupModeValidator {

	/*
     * This method returns true if a rate could be supported by a NE,
     * based on the link rates supported by the various portgrpmode
     */
    public static boolean canSupportRate(String portGrpMode, String toSupportRate, String objType)
    {
        boolean ret = true;
        // A null or "N/A" group mode places no limit, so any rate passes without looking in the
        // map.
        if ((portGrpMode == null)||(portGrpMode.equals("N/A")))
        {
            return true;
        }
		// Any OTU rate and, except for trails, any ODU rate collapse to the bare family name,
		// which is how "OTH_OTH" lists them; a trail keeps its full ODU rate such as "ODU2".
		if ((toSupportRate.startsWith("OTU"))) {
			toSupportRate = "OTU";
		} else if (toSupportRate.startsWith("ODU")
				&& objType.equalsIgnoreCase("Trail") == false) {
			toSupportRate = "ODU";

		}
        // A mode missing from the map makes get() return null and throws here, so every mode a
        // caller can pass must have an entry; "ALL" accepts every rate.
        if ((!(portGroupModeToSupportedRateMap.get(portGrpMode).contains(toSupportRate.toUpperCase()))) &&
        		(!(portGroupModeToSupportedRateMap.get(portGrpMode).contains("ALL"))))
        {
            ret = false;
        } 
        return ret;
    }
    
    /*
     * Key is the groupMode and the value is each element in the value list is a port rate which is supported for the key port group mode.
     */
    private static Map<String, List<String>> portGroupModeToSupportedRateMap = new HashMap<String, List<String>>();
    
    static 
    {
    	//power saving
        portGroupModeToSupportedRateMap.put("PWRSV", Arrays.asList(new String[]{"ALL"}));
    	//only OTU+ODU
        portGroupModeToSupportedRateMap.put("OTH_OTH",Arrays.asList(new String[]{"OTU","ODU"}));
        
    	// Lists are matched against the upper-cased rate, so entries must stay upper case; "ODU2E"
    	// matches a trail rate of "odu2e".
    	portGroupModeToSupportedRateMap.put("ETHSTH_OTH", Arrays.asList(new String[]{"10GBE","STM-64","OC-192","1GBE","STM-256","OC-768","ODU0","ODU2","ODU2E","ODU3"}));  
        portGroupModeToSupportedRateMap.put("STH_OTHSTH", Arrays.asList(new String[]{"STM-1","STM-4","STM-16","OC-3","OC-12","OC-48","ODU0","ODU1"}));
        
        portGroupModeToSupportedRateMap.put("STH_STH", Arrays.asList(new String[]{"STM-64MS","STM-16MS"}));

        portGroupModeToSupportedRateMap.put("UNIVTRM_OTH", Arrays.asList(new String[]{"ALL"}));

    }
}
