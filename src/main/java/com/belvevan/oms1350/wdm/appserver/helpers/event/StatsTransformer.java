/*
 * Converts a list of statistics rows into a JSON string through StatsHelper and Jackson, wrapped
 * in a StatsJson.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatsTransformer {
	private static final Logger logger = LoggerFactory
			.getLogger(StatsTransformer.class);

	/**
	 * Converts the stats objects in the List into a JSON string.
	 * 
	 * @param stats
	 * @param type
	 * @return
	 */
	public Object transform(Object stats, String type) {
		
		ObjectMapper mapper = new ObjectMapper();
		String jsonEvent = null;
		try {
			StatsHelper objHelper = new StatsHelper();
			StatsJson statsjson = new StatsJson();
			// "PendingConn", in any case, selects the pending-connection mapping; any other type
			// goes to mapData as the alarm connection type. The List casts are unchecked; any
			// failure is logged and null is returned.
			if (type.equalsIgnoreCase("PendingConn")) {
				statsjson.setChartDetails(objHelper.mapDataForPendingConnections((List)stats));
			} else {
				statsjson.setChartDetails(objHelper.mapData((List)stats, type));
			}
			
			jsonEvent = mapper.writeValueAsString(statsjson);

		} catch (Exception e) {
			logger.error("Exception: {}", e.getStackTrace());
		}
		
		return jsonEvent;
	}
	
	/**
	 * Passes a non-List, so the cast throws inside the try and transform only logs an error.
	 */
	public static void main(String[] args){
		StatsTransformer st = new StatsTransformer();
		st.transform("", "");
	}

}
