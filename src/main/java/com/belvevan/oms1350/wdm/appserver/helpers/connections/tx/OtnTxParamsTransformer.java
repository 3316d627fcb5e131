package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx;

import com.belvevan.oms1350.wdm.common.model.OtnTransmissionParamsGroup;

import java.util.ArrayList;
import java.util.Map;

/**
 * This interface used to transform the map of transmission parameter to the array of paramater group.
 * 
 */
public interface OtnTxParamsTransformer {
	
	/**
	 * Transform the map of transmission parameter to the array of transmission group. 
	 * @param txParamsMap Map of transmission parameter name and its values.
	 * @return The array list of transmission parameter group.
	 */
	public ArrayList<OtnTransmissionParamsGroup> transform(Map<String, String[]> txParamsMap);
}
