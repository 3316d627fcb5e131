/*
 * Turns a list of NMLAlarmCount records into string-keyed maps for a REST reply, one map per kept
 * record. mapData picks its source: for the "Service" connection type it first folds Trail records
 * into Service ones, otherwise it walks the input as given. Records whose probable cause gives the
 * legend "NA" are dropped. mapDataItem fills a map only when isMatch accepts the record's object
 * type, and empty maps are left out.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.NMLAlarmCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlarmStatsObjectHelper {   

    private String determineDisplayLabel(String labelIn){

    	String labelOut = labelIn;
		if (labelIn.equalsIgnoreCase("TransportFailure")) {
			labelOut = "Transport Failure";
		}
		if (labelIn.equalsIgnoreCase("MediaFailure")) {
			labelOut = "Media Failure";
		}
		if (labelIn.equalsIgnoreCase("ClientFailure")) {
			labelOut = "Client Failure";
		}
		if (labelIn.equalsIgnoreCase("QualityThresholdcrossed15m")) {
			labelOut = "Quality Threshold Crossed 15m";
		}
		if (labelIn.equalsIgnoreCase("QualityThresholdcrossed24h")) {
			labelOut = "Quality Threshold Crossed 24h";
		}
		if (labelIn.equalsIgnoreCase("powerFailure")) {
			labelOut = "Power Failure";
		}
		if (labelIn.equalsIgnoreCase("EquipmentFailure")) {
			labelOut = "Equipment Failure";
		}
		if (labelIn.equalsIgnoreCase("NotAlarmed") || labelIn.equalsIgnoreCase("Not Alarmed")) {
			labelOut = "Not Alarmed";
		}
		return labelOut;

    }

    /**
     * Maps a probable-cause name, ignoring case, to its short legend code; for example
     * "QualityThresholdcrossed24h" gives "QT24h". An unknown name comes back unchanged, and a null
     * name throws NullPointerException.
     */
    private String determineLegendLabel(String labelIn){

    	String legendLabel = labelIn;
		if (labelIn.equalsIgnoreCase("TransportFailure")) {
			legendLabel = "TF";
		}
		if (labelIn.equalsIgnoreCase("MediaFailure")) {
			legendLabel = "MF";
		} else
			if (labelIn.equalsIgnoreCase("ClientFailure")) {
			legendLabel = "CF";
		} else
			if (labelIn.equalsIgnoreCase("QualityThresholdcrossed15m")) {
			legendLabel = "QT15m";
		} else
			if (labelIn.equalsIgnoreCase("QualityThresholdcrossed24h")) {
			legendLabel = "QT24h";
		} else
			if (labelIn.equalsIgnoreCase("powerFailure")) {
			legendLabel = "PF";
		} else
			if (labelIn.equalsIgnoreCase("EquipmentFailure")) {
			legendLabel = "EF";
		} else
			if (labelIn.equalsIgnoreCase("NotAlarmed") || labelIn.equalsIgnoreCase("Not Alarmed")) {
			legendLabel = "NA";
		}
		return legendLabel;
    }

    public ArrayList<Map<String, Object>> mapData(List<NMLAlarmCount> data , String alarmStatsConnType) {

    	ArrayList<Map<String, Object>> mappedData = new ArrayList<Map<String, Object>>();
    	
    	//##For Service view group all alarm pertaining to service and Trail, under Service
    	Iterator<NMLAlarmCount> iter;
    	// This check is exact and case-sensitive after trimming, unlike isMatch, and a null type
    	// throws here.
    	if (alarmStatsConnType.trim().equals("Service")) {
    		iter = mapDataForServiceAndInfra(data).iterator();
    	}else{
    		iter = data.iterator();
    	}
		while (iter.hasNext()) {
			NMLAlarmCount dataItem = iter.next();

			// "NotAlarmed" and "Not Alarmed" map to "NA" in any case, so those records are
			// skipped. An unknown cause that is itself "NA" in any case is skipped too.
			if (determineLegendLabel(dataItem.getProbCause()).equalsIgnoreCase("NA")) {
			  	continue;
			}
			Map<String, Object> map = mapDataItem(dataItem, alarmStatsConnType);

			// A record rejected by isMatch yields an empty map, so this size check keeps it out of
			// the result.
			if ((map != null) && (map.size() > 0)) {
				mappedData.add(map);
			}
		}
		

		return mappedData;
    }

    /**
     * Puts the count as a decimal string, and nests probCauseType and severity under
     * additionalParameter.
     */
    @SuppressWarnings("unused")
	public Map<String, Object> mapDataItem(NMLAlarmCount data , String alarmStatsConnType) {
	  
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	HashMap<String, String> additionalMap = new HashMap<String, String>();

    	if(isMatch(data.getObjectType() , alarmStatsConnType)){

    		map.put("tag", data.getProbCause());

    		map.put("count", Long.toString(data.getCountByProbCause()));
    		map.put("objectType",data.getObjectType());

    		additionalMap.put("probCauseType", Integer.toString(data.getProbCauseNum()));
    		additionalMap.put("severity", data.getSeverity());

    		map.put("additionalParameter", additionalMap);
    	}

	  return map;
    }
	
	/**
	 * The records passed in are changed in place: Trail records get their object type set to
	 * Service, and Service counts grow. Records of any other object type are left out of the
	 * result.
	 */
	private List<NMLAlarmCount> mapDataForServiceAndInfra(List<NMLAlarmCount> data){
		// Trail alarms are relabelled as Service and merged into the Service
		// alarm with the same probable cause; unmatched ones are appended.
		List<NMLAlarmCount> service = new ArrayList<NMLAlarmCount>();
		List<NMLAlarmCount> trail = new ArrayList<NMLAlarmCount>();
		NMLAlarmCount alarmCount;
		
		for(int i = 0; i < data.size();i++){
			alarmCount = data.get(i);
			
			if (alarmCount.getObjectType().equalsIgnoreCase("Service")){
				service.add(alarmCount);
			} else if(alarmCount.getObjectType().equalsIgnoreCase("Trail")) {
				alarmCount.setObjectType("Service");
				trail.add(alarmCount);
			}
		}
		
		for(int l = 0;l < service.size();l++){
			for(int m = 0; m < trail.size();m ++){
				// For example, a Service with cause 5 and count 3, and Trails with cause 5 and
				// counts 2 and 4, end as one Service with count 9 and no Trails. Because a merged
				// Trail is removed, it adds to the first matching Service only. The m-- keeps the
				// index on the element that shifts into slot m.
				if(service.get(l).getProbCauseNum() == trail.get(m).getProbCauseNum()){
					service.get(l).setCountByProbCause(
						service.get(l).getCountByProbCause() + trail.get(m).getCountByProbCause()
							);
					trail.remove(m);
					m--;
				}
			}
	
		}

		service.addAll(trail);

		return service;
	}
	
    /**
     * Matches on equal names, ignoring case, or when the value is "Service" and the expected type
     * is anything but "Physical". For example, "Service" against "Trail" gives true, and "Service"
     * against "Physical" gives false.
     */
    boolean  isMatch(String value , String expectedValue){
    	boolean rtnVal = false;
    	
    	if (value.equalsIgnoreCase(expectedValue)){
    		rtnVal = true;
    	}else if (value.equalsIgnoreCase("Service") && !(expectedValue.equalsIgnoreCase("Physical"))){
    		rtnVal = true;
    	}

    	return rtnVal;
    }
    

}
