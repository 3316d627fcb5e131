/*
 * Builds the lookup table for link connection usage: four enum codes as decimal string keys,
 * mapped to 0 through 3, followed by reverse() inherited from EnumTypeMap.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LinkConnUsageEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.util.dataMap.EnumTypeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinkConnUsageMap extends EnumTypeMap 
{
    /**
     * Exceptions inside the try are logged and swallowed, so the constructor returns normally,
     * possibly with a partly filled table.
     */
    public LinkConnUsageMap()
    {
        try 
        {
            // Do the creation
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnUsageEnum.LCU_NA.intValue()), 0);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnUsageEnum.LCU_MANAGEMENT_SYSTEM.intValue()), 1);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnUsageEnum.LCU_EXTERNAL_SYSTEM.intValue()), 2);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnUsageEnum.LCU_ONNS.intValue()), 3);
            
			// Set setReverse Maps
	        reverse();
            
        } catch(Exception ex)
        {
        	Logger log = LoggerFactory.getLogger(this.getClass());
            log.error("LinkConnStateMap: LinkConnStateMap: in constructor", ex);
        }
    }
}
