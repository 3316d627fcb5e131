/*
 * Builds a lookup table for the created-by enum used in layout data: each entry maps an enum code,
 * written as a decimal string, to a small integer, and the inherited reverse() then runs on the
 * filled table.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_CreatedByEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.util.dataMap.EnumTypeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Maps for Enums used in layout information
 */
public class CreatedByMap extends EnumTypeMap 
{
    /**
     * Any exception while filling the table is logged under the runtime class and swallowed, so
     * the object is still built with whatever entries were added before the failure.
     */
    public CreatedByMap()
    {
        try 
        {
			
            // Do the creation
            _dataMap.put(Integer.toString(WdmSonet_glEnum_CreatedByEnum.CB_NA.intValue()), 0);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_CreatedByEnum.CB_USER.intValue()), 1);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_CreatedByEnum.CB_SYSTEM.intValue()), 2);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_CreatedByEnum.CB_NORTH_BOUND.intValue()), 3);
            // The SDH code maps to 8, so 4 through 7 are not used as values in this table.
            _dataMap.put(Integer.toString(WdmSonet_glEnum_CreatedByEnum.CB_SDH.intValue()), 8);
            
	
			// Set setReverse Maps
	        reverse();
            
        } catch(Exception ex)
        {
        	Logger log = LoggerFactory.getLogger(this.getClass());
            log.error("CreatedByMap: CreatedByMap: in constructor", ex);
        }
    }
}
