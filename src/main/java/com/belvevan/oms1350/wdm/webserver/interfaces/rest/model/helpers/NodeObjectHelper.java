/*
 * Converts a map of node ids to labels into a list of string maps for the REST layer, one per
 * non-null entry, with key, id, className, guiLabel and productName, plus neVersion when the
 * optional NEBrowserResponse gives versions. Model and version are both looked up by the same node
 * id, and the finished list is sorted by guiLabel.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserResponse;
import com.belvevan.oms1350.wdm.common.util.SortedAidArrayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NodeObjectHelper {
	
	/**
	 * A null neBrowserResponse is allowed: productName then becomes "" and neVersion is left out
	 * of every item.
	 */
	public List<HashMap<String, String>> mapData(Map<Long, String> inMap, NEBrowserResponse neBrowserResponse) {
		List<HashMap<String, String>>	mappedList = new ArrayList<HashMap<String, String>>();
		new SortedAidArrayList();
		Iterator<Map.Entry<Long, String>>	iter		= inMap.entrySet().iterator();
		Map<Long, String>	neIdModel		= null;
		Map<Long, String>	neIdVersion		= null;
		if (neBrowserResponse != null) {
			neIdModel		= neBrowserResponse.getNodeIdModel();		// ne number ==> ne model (type)
			neIdVersion		= neBrowserResponse.getNodeIdVersion();		// ne number ==> ne version
		}
		
		String 							nodeName;
		while ( iter.hasNext() ){
			HashMap<String, String>			item = new HashMap<String, String>();
			Map.Entry<Long, String>			entry = iter.next();
			// Null entries are skipped, so the list can be shorter than the input map.
			if(entry == null) { continue; }
			
			// guiLabel
			nodeName = entry.getValue();
			
			// id, key, className
			nodeName = (nodeName == null) ? "" : nodeName;
			String					id = Long.toString( entry.getKey() );
			String					className = "node";
			// Key joins class name and id, so node id 42 gives key "node/42".
			String					key = className +"/"+ id;
			item.put("key", key);
			item.put("id", id);
			item.put("className", className);
			item.put("guiLabel", nodeName);
			
			// neVersion
			if(neIdVersion != null && entry.getKey() != null) {
				// The value may be null when the version map has no entry for this id, since
				// HashMap stores null values.
				item.put("neVersion", neIdVersion.get(entry.getKey()));
			}
			
			// productName
			if(neIdModel != null) {
				// productName is always present: "" when there is no model map or no model for
				// this id.
				String	model = neIdModel.get(entry.getKey());
				model = (model == null) ? "" : model;
				item.put("productName", model);
			} else {
				item.put("productName", "");
			}
			
			// add entry to list
			mappedList.add(item);
		}
		
    	
    	// -- sort items in list by guiLabel --
    	Collections.sort(mappedList, new Comparator<HashMap<String, String>>(){
	         public int compare(HashMap<String, String> ne1, HashMap<String, String> ne2) {
	        	 String		gl1 = ne1.get("guiLabel");
	        	 String		gl2 = ne2.get("guiLabel");
	        	 // guiLabel is never null because the label was defaulted to "", so compareTo
	        	 // cannot fail here; the order is case-sensitive, so "Zeta" sorts before "alpha".
	        	 return gl1.compareTo(gl2);				// compare by guiLabel string
	         }
	    });
		
		return mappedList;
	}
	
}
