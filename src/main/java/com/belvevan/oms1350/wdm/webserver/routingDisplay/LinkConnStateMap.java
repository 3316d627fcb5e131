/*
 * Builds the lookup table for link connection states: ten enum codes, each written as a decimal
 * string key, are mapped in order to the integers 0 through 9, and the inherited reverse() then
 * runs on the result.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LinkConnStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.util.dataMap.EnumTypeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinkConnStateMap extends EnumTypeMap 
{
    /**
     * If building throws, the error is logged under the runtime class name and the constructor
     * still returns normally, so the map may hold only the entries put before the failure.
     */
    public LinkConnStateMap()
    {
        try 
        {
			
            // Do the creation
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnStateEnum.LCS_NA.intValue()), 0);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnStateEnum.LCS_UNUSED.intValue()), 1);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnStateEnum.LCS_CONNECTED.intValue()), 2);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnStateEnum.LCS_ALTERNATE.intValue()), 3);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnStateEnum.LCS_PENDING.intValue()), 4);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnStateEnum.LCS_IN_EFFECT.intValue()), 5);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnStateEnum.LCS_USER.intValue()), 6);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnStateEnum.LCS_INVALID.intValue()), 7);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnStateEnum.LCS_RSVD_REINSTATE.intValue()), 8);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnStateEnum.LCS_RSVD_FOR_PREPLAN.intValue()), 9);
            
			// Set setReverse Maps
	        reverse();
            
        } catch(Exception ex)
        {
			Logger log = LoggerFactory.getLogger(this.getClass());
            log.error("LinkConnStateMap: LinkConnStateMap: in constructor", ex);
        }
    }
}
