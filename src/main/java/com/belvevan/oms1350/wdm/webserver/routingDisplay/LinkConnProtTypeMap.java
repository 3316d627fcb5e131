/*
 * Builds the lookup table for link connection protection types in layout data, keyed by each
 * enum's intValue as a decimal string with the values 0 to 3, and then calls the inherited
 * reverse().
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LinkConnProtTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.util.dataMap.EnumTypeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Map to be used for protection type in layout
 */
public class LinkConnProtTypeMap extends EnumTypeMap 
{
    /**
     * Failures are logged and swallowed, so the constructor returns normally and may leave a
     * partly filled table.
     */
    public LinkConnProtTypeMap()
    {
        try 
        {
			
            // Do the creation
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnProtTypeEnum.LCPT_NA.intValue()), 0);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnProtTypeEnum.LCPT_UNPROTECTED.intValue()), 1);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnProtTypeEnum.LCPT_PROTECTED.intValue()), 2);
            _dataMap.put(Integer.toString(WdmSonet_glEnum_LinkConnProtTypeEnum.LCPT_PREEMPTIBLE.intValue()), 3);
            
			
			// Set setReverse Maps
	        reverse();
            
        } catch(Exception ex)
        {
        	Logger log = LoggerFactory.getLogger(this.getClass());
            log.error("LinkConnStateMap: LinkConnStateMap: in constructor", ex);
        }
    }
}
