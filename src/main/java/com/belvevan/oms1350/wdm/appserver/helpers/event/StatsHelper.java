/*
 * Turns statistics rows read for dashboard charts into lists of string-keyed maps that a caller
 * serializes to JSON. Most chart rows share one shape: a "tag" label, a "count", and an
 * "additionalParameter" map holding the extra field the chart needs, while the top-5 lists carry
 * per-connection fields instead. Alarm rows can first be merged across Service, Trail and LOPC
 * object types, then filtered by connection type and de-duplicated by probable cause.
 * Pending-connection rows are folded group by group, and bandwidth rows are summed into buckets
 * keyed by a rate label or a service type group.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.BandwidthBucket;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ConnectionStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.NMLAlarmCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ReservedConnectionStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceBandwidthCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceOperationalStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceRateBandwidthMapping;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.Top5Connections;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.Top5MostBWUsedLinks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatsHelper {
	private static final Logger logger = LoggerFactory
			.getLogger(StatsHelper.class);

	/**
	 * Maps the camel-case probable-cause names below, compared ignoring case, to spaced display
	 * text, e.g. "mediafailure" gives "Media Failure"; any other label is returned unchanged, and
	 * a null label throws NullPointerException.
	 */
	private String determineDisplayLabel(String labelIn) {
		String labelOut = labelIn;
		if(labelIn.equalsIgnoreCase("TransportFailure")){
			labelOut = "Transport Failure";			
		}if(labelIn.equalsIgnoreCase("MediaFailure")){
			labelOut = "Media Failure";			
		}if(labelIn.equalsIgnoreCase("ClientFailure")){
			labelOut = "Client Failure";			
		}if(labelIn.equalsIgnoreCase("QualityThresholdcrossed15m")){
			labelOut = "Quality Threshold Crossed 15m";			
		}if(labelIn.equalsIgnoreCase("QualityThresholdcrossed24h")){
			labelOut = "Quality Threshold Crossed 24h";			
		}if(labelIn.equalsIgnoreCase("powerFailure")){
			labelOut = "Power Failure";			
		}if(labelIn.equalsIgnoreCase("EquipmentFailure")){
			labelOut = "Equipment Failure";			
		}if(labelIn.equalsIgnoreCase("NotAlarmed")|| labelIn.equalsIgnoreCase("Not Alarmed")){
			labelOut = "Not Alarmed";			
		}		
		
		return labelOut;
	}
	
	/**
	 * Maps the same probable-cause names to short legend codes, e.g. "powerFailure" gives "PF",
	 * and returns unknown labels unchanged. mapData uses it only to spot not-alarmed rows:
	 * "NotAlarmed", "Not Alarmed" and a label that already reads "NA" all compare equal to "NA"
	 * ignoring case.
	 */
	private String determineLegendLabel(String labelIn) {
		
		String legendLabel = labelIn;
		if(labelIn.equalsIgnoreCase("TransportFailure")){
			legendLabel = "TF";			
		}if(labelIn.equalsIgnoreCase("MediaFailure")){
			legendLabel = "MF";			
		}else if(labelIn.equalsIgnoreCase("ClientFailure")){
			legendLabel = "CF";			
		}else if(labelIn.equalsIgnoreCase("QualityThresholdcrossed15m")){
			legendLabel = "QT15m";			
		}else if(labelIn.equalsIgnoreCase("QualityThresholdcrossed24h")){
			legendLabel = "QT24h";			
		}else if(labelIn.equalsIgnoreCase("powerFailure")){
			legendLabel = "PF";			
		}else if(labelIn.equalsIgnoreCase("EquipmentFailure")){
			legendLabel = "EF";			
		}else if(labelIn.equalsIgnoreCase("NotAlarmed")||labelIn.equalsIgnoreCase("Not Alarmed")){
			legendLabel = "NA";			
		}		
		
		return legendLabel;
	}
	
	/**
	 * Folds rows into one chart entry per state name, so rows with the same state name must arrive
	 * next to each other. A group's count is the group count of its first row, less the numConns
	 * of every row in it whose connection type is 5 or 1, and its pendingConnState is the first
	 * row's connection state. Example: rows (A, group 10, type 5, 3 conns), (A, type 2, 4), (A,
	 * type 1, 2), (B, group 6, type 3) give A = 10 - 3 - 2 = 5 and B = 6.
	 */
	public ArrayList<Map<String, Object>> mapDataForPendingConnections(
			List<ConnectionStateCount> pendingCount) {
		logger.trace("StatsHelper.mapDataForPendingConnections() :: List of Alarm Data recevied from DB::\n{}", pendingCount);		
		ArrayList<Map<String, Object>> mappedData = new ArrayList<Map<String,Object>>();
		Iterator<ConnectionStateCount> count = pendingCount.iterator();
		HashMap<String, Object> mapForPending = null;
		// stateName, groupCount and connState describe the group being built; an empty stateName
		// means no row has been read yet.
		String stateName = "";
		int pendingCountRemovable = 0;
		int groupCount = 0;
		int connState = 0;
		while (count.hasNext()) {
			ConnectionStateCount pendingConn = count.next();
			if(logger.isTraceEnabled()){
				logger.trace("StatsHelper.mapDataForPendingConnections() :: ConnectionStateCount :: {}", pendingConn.toString());
			}
			// A further row of the current group: its own group count is ignored, and only
			// connection types 5 and 1 lower the running total. This name comparison is
			// case-sensitive.
			if (stateName.equals(pendingConn.getStateName())) {
				logger.trace("StatsHelper.mapDataForPendingConnections() :: stateName already exists {}", stateName);
				if(pendingConn.getConnectionType() == 5 || pendingConn.getConnectionType() == 1) {
					pendingCountRemovable = pendingConn.getNumConns();
					logger.trace("StatsHelper.mapDataForPendingConnections() :: removing {} count from{} count" , pendingCountRemovable , stateName);
					groupCount = groupCount -  pendingCountRemovable;
				}
				continue;
			}
			if (stateName.length() == 0) {
				stateName = pendingConn.getStateName();
				groupCount = pendingConn.getGroupCount();
				logger.trace("StatsHelper.mapDataForPendingConnections() :: group Count for {} = {}", stateName , groupCount);
				if(pendingConn.getConnectionType() == 5 || pendingConn.getConnectionType() == 1) {
					logger.trace("StatsHelper.mapDataForPendingConnections() :: removing {} count from{} count" , pendingCountRemovable , stateName);
					pendingCountRemovable = pendingConn.getNumConns();
					groupCount = groupCount -  pendingCountRemovable;
				}
				connState = pendingConn.getConnectionState();
				continue;
			}
			// The state name changed, so the finished group is emitted before this row starts the
			// next one.
			mapForPending = new HashMap<String, Object>();
			logger.trace("StatsHelper.mapDataForPendingConnections() :: final Count for {} = {}", stateName , groupCount);
			HashMap<String, String> additionalMap = new HashMap<String,String>();
			mapForPending.put("tag", stateName);
			mapForPending.put("count", groupCount);		
			additionalMap.put("pendingConnState",Integer.toString(connState));
			mapForPending.put("additionalParameter", additionalMap);
			mappedData.add(mapForPending);
			
			stateName = pendingConn.getStateName();
			groupCount = pendingConn.getGroupCount();
			logger.trace("StatsHelper.mapDataForPendingConnections() :: group Count for {} = {}", stateName , groupCount);
			if(pendingConn.getConnectionType() == 5 || pendingConn.getConnectionType() == 1) {
				logger.trace("StatsHelper.mapDataForPendingConnections() :: removing {} count from{} count" , pendingCountRemovable , stateName);
				pendingCountRemovable = pendingConn.getNumConns();
				groupCount = groupCount -  pendingCountRemovable;
			} 		
			connState = pendingConn.getConnectionState();
		}
		// The last group is never emitted inside the loop, so it is added here, unless an entry
		// with the same tag, compared ignoring case, is already present. With empty input the list
		// is empty, so one entry with the empty starting name, count 0 and pendingConnState "0" is
		// returned.
		if(!mapContainsTag(mappedData, stateName)){
			mapForPending = new HashMap<String, Object>();		
			logger.trace("StatsHelper.mapDataForPendingConnections() :: final Count for {} = {}", stateName , groupCount);
			HashMap<String, String> additionalMap = new HashMap<String,String>();
			mapForPending.put("tag", stateName);
			mapForPending.put("count", groupCount);		
			additionalMap.put("pendingConnState",Integer.toString(connState));
			mapForPending.put("additionalParameter", additionalMap);
			mappedData.add(mapForPending);
		}
		logger.trace("StatsHelper.mapDataForPendingConnections() :: returning mappedData = {}", mappedData);
		return mappedData;
	}
	
	/**
	 * Linear search for an entry whose "tag" equals stateName ignoring case; a null or empty list
	 * gives false. Each entry must hold a String under "tag", or the cast or the call on it fails.
	 */
	private boolean mapContainsTag(ArrayList<Map<String, Object>> mappedData, String stateName) {
		boolean rtnVal = false;
		logger.trace("StatsHelper.mapNotContainsTag() :: input map = {} stateName = {}", mappedData, stateName);
		if(mappedData == null || mappedData.size() == 0 || mappedData.isEmpty()) {
			return rtnVal;
		}

		for(Map<String,Object> mapTmp : mappedData){
			if(((String) mapTmp.get("tag")).equalsIgnoreCase(stateName)){
				rtnVal = true;
				break;
			}
		}	
		return rtnVal;		
	}

	/**
	 * Builds one alarm chart entry per probable cause, in row order. For the
	 * "PathAndInfrastructure" type the rows are first merged into Service rows by
	 * mapDataForServiceAndInfra; otherwise they are used as given.
	 */
	public ArrayList<Map<String, Object>> mapData(List<NMLAlarmCount> data, String alarmStatsConnType) {
		ArrayList<Map<String, Object>> mappedData = new ArrayList<Map<String, Object>>();
		Iterator<NMLAlarmCount> iter;
		// The match is exact and case-sensitive after trimming; a null type throws
		// NullPointerException.
		if (alarmStatsConnType.trim().equals("PathAndInfrastructure")) {
			iter = mapDataForServiceAndInfra(data).iterator();
		} else {
			iter = data.iterator();
		}
		while (iter.hasNext()) {
			NMLAlarmCount dataItem = iter.next();
			if(determineLegendLabel(dataItem.getProbCause()).equalsIgnoreCase("NA")){//skip and dont add "not Alarmed" to map

			} else{
				// The first accepted row for a probable cause wins, compared ignoring case. A row
				// rejected by isMatch yields an empty map and is not added, so a later row with
				// the same cause can still supply the entry.
				if(!isAlreadyMapped(mappedData, dataItem)){
					Map<String, Object> map = mapDataItem(dataItem, alarmStatsConnType);
					if (map != null && map.size() > 0) 
						mappedData.add(map);
				}
			}
		}
		return mappedData;
	}
	
	/**
	 * Reports whether an entry whose "tag" equals the row's probable cause, ignoring case, is
	 * already in the list; a null or empty list gives false.
	 */
	public boolean isAlreadyMapped(ArrayList<Map<String, Object>> mappedData, NMLAlarmCount dataItem) {
		boolean rtnVal = false;
		if(mappedData == null || mappedData.size() == 0){
			return rtnVal;
		}else{//mapped data is already added.. fetch info 
			for(Map<String,Object> data : mappedData){//check if already present
				if(((String) data.get("tag")).equalsIgnoreCase(dataItem.getProbCause())){
					return !rtnVal;
				}
			}	
			return rtnVal;		
		}		
	}

	/**
	 * Returns an empty map when isMatch rejects the row's object type for the requested type, and
	 * mapData then drops it. Otherwise count is stored as a decimal string, e.g. 12 becomes "12",
	 * unlike the pending chart, which stores an Integer.
	 */
	public Map<String, Object> mapDataItem(NMLAlarmCount data, String alarmStatsConnType) {
			
		HashMap<String, Object> map = new HashMap<String, Object>();
		HashMap<String, String> additionalMap = new HashMap<String,String>();

		if (isMatch(data.getObjectType(), alarmStatsConnType)) {
			map.put("tag", data.getProbCause());
			map.put("count", Long.toString(data.getCountByProbCause()));	
			additionalMap.put("probCauseId", Integer.toString(data.getProbCauseNum()));
			additionalMap.put("severity", data.getSeverity());
			map.put("additionalParameter", additionalMap);
		}
		return map;
	}

	/**
	 * Merges Trail and LOPC rows into Service rows with the same probable-cause number and
	 * relabels every Trail and LOPC row as "Service". The caller's row objects themselves are
	 * changed by setObjectType and setCountByProbCause. Rows of any other object type are left out
	 * of the result.
	 */
	private List<NMLAlarmCount> mapDataForServiceAndInfra(List<NMLAlarmCount> data) {
		List<NMLAlarmCount> service = new ArrayList<>();
		List<NMLAlarmCount> trail = new ArrayList<>();
		List<NMLAlarmCount> lopc = new ArrayList<>();
		NMLAlarmCount alarmCount;
		for (int i = 0; i < data.size(); i++) {
			alarmCount = data.get(i);
			if (alarmCount.getObjectType().equalsIgnoreCase("Service")) {
				service.add(alarmCount);
			} else if (alarmCount.getObjectType().equalsIgnoreCase("Trail")) {
				alarmCount.setObjectType("Service");
				trail.add(alarmCount);
			} else if (alarmCount.getObjectType().equalsIgnoreCase("LOPC")) {
				alarmCount.setObjectType("Service");
				lopc.add(alarmCount);
			}
		}		
		// Example: Service cause 7 count 4, Trail cause 7 count 2 and LOPC cause 7 count 1 give
		// one Service row with count 7; each matched Trail or LOPC row is removed from its list
		// once its count is added.
		for (int l = 0; l < service.size(); l++) {
			for (int m = 0; m < trail.size(); m++) {
				if (service.get(l).getProbCauseNum() 
						== trail.get(m).getProbCauseNum()) {
					service.get(l).setCountByProbCause(service.get(l).getCountByProbCause() 
							+ trail.get(m).getCountByProbCause());
					
					//remove so that it will not parsed in next iteration
					trail.remove(m);					
				}
			}
			// trail and LOPC count can be added to one object
			for (int m = 0; m < lopc.size(); m++) {
				if (service.get(l).getProbCauseNum() 
						==lopc.get(m).getProbCauseNum()) {
					service.get(l).setCountByProbCause(service.get(l).getCountByProbCause() 
							+ lopc.get(m).getCountByProbCause());
					lopc.remove(m);
				}
			}
		}
		// Trail and LOPC rows with no Service match are appended after the Service rows, already
		// relabelled "Service", so isMatch accepts them for any requested type except "Physical".
		service.addAll(trail);
		service.addAll(lopc);				
		return service;
	}

	/**
	 * True when the types are equal ignoring case, or when the row is a Service row and the
	 * requested type is not "Physical". Example: ("Service", "Trail") is true, ("Service",
	 * "Physical") false, ("Trail", "Service") false.
	 */
	boolean isMatch(String value, String expectedValue) {
		boolean rtnVal = false;
		if (value.equalsIgnoreCase(expectedValue)) {
			rtnVal = true;
		} else if (value.equalsIgnoreCase("Service")
				&& (!expectedValue.equalsIgnoreCase("Physical"))) {
			rtnVal = true;
		}
		return rtnVal;
	}

	/**
	 * The operational state serves both as the label and as the operationalState parameter; count
	 * is the connection count.
	 */
	Map<String, Object> mapOprStateCount(ServiceOperationalStateCount oprStateCount) {
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> additionalMap = new HashMap<>();
		map.put("tag", oprStateCount.getOprState());
		map.put("count", oprStateCount.getNumConns());
		additionalMap.put("operationalState", oprStateCount.getOprState());		
		map.put("additionalParameter", additionalMap);
		return map;
	}

	/**
	 * serviceRate holds the bucket's own list of rates, the same list object rather than a copy.
	 */
	Map<String, Object> mapBandwidthCount(BandwidthBucket bandwidthBucket) {
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> additionalMap = new HashMap<>();
		map.put("tag", bandwidthBucket.bandwidth);
		map.put("count", bandwidthBucket.count);
		List<String> serviceRates = bandwidthBucket.effectiveRates;
		additionalMap.put("serviceRate", serviceRates);		
		map.put("additionalParameter", additionalMap);
		return map;
	}

	/**
	 * Only "ODUFLEX" in any case is rewritten, to "ODUFlex"; null and every other rate are
	 * returned as they are.
	 */
	private String updateServiceRates(String effectiveRates) {
		//Normalize ODUFLEX to the ODUFlex spelling
		if(effectiveRates!=null && effectiveRates.equalsIgnoreCase("ODUFLEX")) {
			effectiveRates = "ODUFlex";
		}
		return effectiveRates;
	}

	/**
	 * One entry per row, in input order; mapOprStateCount always fills three keys, so no row is
	 * dropped.
	 */
	public List<Map<String, Object>> mapServicesStatData(List<ServiceOperationalStateCount> oprStateCount) {
		Map<String, Object> map;
		List<Map<String, Object>> mappedData = new ArrayList<>();

		for (ServiceOperationalStateCount aOprStateCount : oprStateCount) {
			map = mapOprStateCount(aOprStateCount);
			if (map != null && map.size() > 0)
				mappedData.add(map);
		}

		return mappedData;
	}

	/**
	 * Sums the rows into one entry per label that ServiceRateBandwidthMapping gives for each row's
	 * rate, keeping the rates in input order. Example: rates r1 with count 2 and r2 with count 3
	 * that map to the same label give one entry with count 5 and serviceRate [r1, r2].
	 */
	public List<Map<String, Object>> mapServicesBandwidthData(List<ServiceBandwidthCount> serviceBandwidthCount) {
		Map<String, Object> bandwdithCountMapped;
		List<Map<String, Object>> mappedData = new ArrayList<>();
		Map<String,BandwidthBucket> bwBucketMap = new HashMap<>();
		BandwidthBucket bwBucket = null;
		for (ServiceBandwidthCount bandwidthCount : serviceBandwidthCount) {
			String bandwidth = ServiceRateBandwidthMapping.getServiceRateBandwidthMap(bandwidthCount.getBandwidth());
			if(!bwBucketMap.containsKey(bandwidth)) {
				bwBucket = new BandwidthBucket();
				bwBucket.bandwidth = bandwidth;
				bwBucket.count = bandwidthCount.getBandwidthCount();
				bwBucket.effectiveRates = new ArrayList<>();
				bwBucket.effectiveRates.add(bandwidthCount.getBandwidth());
				bwBucketMap.put(bandwidth, bwBucket);
			} else {
				if(bwBucketMap.containsKey(bandwidth)) {
					bwBucket = bwBucketMap.get(bandwidth);
					bwBucket.count = bwBucket.count + bandwidthCount.getBandwidthCount();
					bwBucket.effectiveRates.add(bandwidthCount.getBandwidth());
				}
			}
		}
		BandwidthBucket bucket = null;
		// Entries come out in HashMap order, not input order.
		for (Map.Entry<String, BandwidthBucket> entry : bwBucketMap.entrySet()) {
			bucket = entry.getValue();
			bandwdithCountMapped = mapBandwidthCount(bucket);
			mappedData.add(bandwdithCountMapped);
		}

		return mappedData;
	}
	
	/**
	 * This method will categories service rates into buckets and same will be added to BandwidthBucket 
	 * and returned. Currently updateServiceRates is used to update service rate for effective rates. 
	 * 
	 * @param serviceBandwidthCount
	 * @return
	 */
	public List<BandwidthBucket> convertEffectiveRateCountToBandwidthBucket(List<ServiceBandwidthCount> serviceBandwidthCount) {
		List<BandwidthBucket> mappedData = new ArrayList<>();
		Map<String,BandwidthBucket> bwBucketMap = new HashMap<>();
		BandwidthBucket bwBucket = null;
		// Same summing as mapServicesBandwidthData, but keyed by categorizeServiceRate and
		// returning the buckets themselves. Example: "10GbE" count 2 and "25GbE" count 1 give
		// bucket SD_ServiceTypeGroup_10GbE_40GbE with count 3 and rates [10GbE, 25GbE].
		for (ServiceBandwidthCount bandwidthCount : serviceBandwidthCount) {
			String rate = bandwidthCount.getBandwidth();
			String category = categorizeServiceRate(rate);
			if(!bwBucketMap.containsKey(category)) {
				bwBucket = new BandwidthBucket();
				bwBucket.bandwidth = category;
				bwBucket.count = bandwidthCount.getBandwidthCount();
				bwBucket.effectiveRates = new ArrayList<>();
				// The category comes from the raw rate while the stored rate is normalized, so
				// "oduflex" falls under SD_ServiceTypeGroup_Others and is listed as "ODUFlex".
				bwBucket.effectiveRates.add(updateServiceRates(rate));
				bwBucketMap.put(category, bwBucket);
			} else {
				if(bwBucketMap.containsKey(category)) {
					bwBucket = bwBucketMap.get(category);
					bwBucket.count = bwBucket.count + bandwidthCount.getBandwidthCount();
					bwBucket.effectiveRates.add(updateServiceRates(rate));
				}
			}
		}
		// Buckets are returned in HashMap order, not input order.
		for (Map.Entry<String, BandwidthBucket> entry : bwBucketMap.entrySet()) {
			BandwidthBucket bucket = entry.getValue();
			mappedData.add(bucket);
		}

		return mappedData;
	}
	
	/**
	 * This method will categorize service rates into service type groups.
	 * 
	 * @param serviceRate
	 */
	private String categorizeServiceRate(String serviceRate) {
		logger.trace("StatsHelper.categorizeServiceRate::: ServiceRate{}", serviceRate);
		// Upper-casing makes every prefix test case-insensitive; a null rate throws
		// NullPointerException. The first rule that matches wins, e.g. "STM-16" gives OCx_STMx and
		// "ODU2" gives ODUk. The prefixes "1GBE", "10GBE" and "100GBE" never match one another's
		// rates, since they differ within their first three characters.
		String upperServiceRate = serviceRate.toUpperCase();
		//SD_ServiceTypeGroup_OCx_STMx
		if (upperServiceRate.startsWith("STM-") || 
				upperServiceRate.startsWith("OC-") ||
				upperServiceRate.startsWith("ENCOC")) {
			return "SD_ServiceTypeGroup_OCx_STMx";
		}
		//SD_ServiceTypeGroup_1GbE
		if (upperServiceRate.startsWith("1GBE")) {
			return "SD_ServiceTypeGroup_1GbE";
		}
		//SD_ServiceTypeGroup_10GbE_40GbE
		if (upperServiceRate.startsWith("10GBE")||serviceRate.equalsIgnoreCase("25Gbe")||upperServiceRate.startsWith("40GBE")||upperServiceRate.startsWith("ENC10GBE")||upperServiceRate.startsWith("ENC40GBE")) {
			return "SD_ServiceTypeGroup_10GbE_40GbE";
		}
		//SD_ServiceTypeGroup_100GbE
		if (upperServiceRate.startsWith("100GBE")||upperServiceRate.startsWith("ENC100GBE")) {
			return "SD_ServiceTypeGroup_100GbE";
		}
		//SD_ServiceTypeGroup_400GbE
		if (upperServiceRate.equalsIgnoreCase("400GBE")) {
			return "SD_ServiceTypeGroup_400GbE";
		}
		//SD_ServiceTypeGroup_FCx
		if (upperServiceRate.startsWith("FC")||upperServiceRate.equalsIgnoreCase("ENCFC")) {
			return "SD_ServiceTypeGroup_FCx";
		}
		//SD_ServiceTypeGroup_ODUk
		if (upperServiceRate.startsWith("ODU")&&(!upperServiceRate.equalsIgnoreCase("ODUFLEX"))) {
			return "SD_ServiceTypeGroup_ODUk";
		}
		//SD_ServiceTypeGroup_Others
		else				// other service rates categorized as others
			return "SD_ServiceTypeGroup_Others";
	}

	/**
	 * Copies the five fields of a top-5 connection row into a map keyed by field name.
	 */
	Map<String, Object> mapTop5Connection(Top5Connections aConn) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sequenceNumber", aConn.getSequenceNumber());
		map.put("connId", aConn.getConnId());
		map.put("connName", aConn.getConnName());
		map.put("creationDate", aConn.getCreationDate());
		map.put("operationalState", aConn.getOperationalState());
		return map;
	}

	/**
	 * One map per row, in input order; no row is dropped, since mapTop5Connection always fills
	 * five keys.
	 */
	public List<Map<String, Object>> mapTop5ConnectionsData(List<Top5Connections> top5ConnectionsList) {
		Map<String, Object> map;
		List<Map<String, Object>> mappedData = new ArrayList<>();
		logger.trace("StatsHelper.mapTop5ConnectionsData() ");
		for (Top5Connections aConn : top5ConnectionsList) {
			map = mapTop5Connection(aConn);
			if (map != null && map.size() > 0)
				mappedData.add(map);
		}
		return mappedData;
	}

	/**
	 * Same fields as mapTop5Connection plus utilRatio.
	 */
	Map<String, Object> mapTop5MostBWUsedLinks(Top5MostBWUsedLinks aConn) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sequenceNumber", aConn.getSequenceNumber());
		map.put("connId", aConn.getConnId());
		map.put("connName", aConn.getConnName());
		map.put("creationDate", aConn.getCreationDate());
		map.put("operationalState", aConn.getOperationalState());
		map.put("utilRatio", aConn.getUtilRatio());
		return map;
	}

	/**
	 * One map per row, in input order.
	 */
	public List<Map<String, Object>> mapTop5MostBWUsedLinksData(List<Top5MostBWUsedLinks> top5MostBWUsedLinksList) {
		Map<String, Object> map;
		List<Map<String, Object>> mappedData = new ArrayList<>();
		for (Top5MostBWUsedLinks aConn : top5MostBWUsedLinksList) {
			map = mapTop5MostBWUsedLinks(aConn);
			if (map != null && map.size() > 0)
				mappedData.add(map);
		}
		return mappedData;
	}
	
	/**
	 * One entry per row, in input order, with no merging: the reserved state name is the label and
	 * the reserved state goes in reservationState.
	 */
	public ArrayList<Map<String, Object>> mapDataForReservedConnections(List<ReservedConnectionStateCount> rCount){

		Iterator<ReservedConnectionStateCount> it = rCount.iterator();
		HashMap<String, Object> reservedConnectionsMap = null;
		ArrayList<Map<String, Object>> mappedData = new ArrayList<Map<String,Object>>();
		HashMap<String, String> additionalParameter = null;
		while(it.hasNext()){
			ReservedConnectionStateCount reservedCount = it.next();
			reservedConnectionsMap = new HashMap<String, Object>();
			additionalParameter = new HashMap<String, String>();
			reservedConnectionsMap.put("tag", reservedCount.getReservedStateName());
			reservedConnectionsMap.put("count", reservedCount.getReservedConnGroupCount());
			additionalParameter.put("reservationState",reservedCount.getReservedState());
			reservedConnectionsMap.put("additionalParameter", additionalParameter);
			mappedData.add(reservedConnectionsMap);
		}	
		return mappedData;

	}
}
