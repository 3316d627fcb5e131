/*
 * Fetches equipment alarms for the NEs of a node or for a single NPR NE, and is registered as the
 * "node" AlarmInventoryFactory bean. getAlarms marks the request as connection type "node" and
 * calls getAlarmDetails. That method parses an optional date range, resolves NE ids and IP
 * addresses from the NE cache, and queries AlarmsEQM. It then rewrites each alarm's source prefix
 * and expands the two-letter severity and hsa codes. The alarms are returned inside a
 * GenericResponse.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.wdm.webserver.controllers.helpers.AlarmRequestDTO;
import com.belvevan.oms1350.wdm.webserver.controllers.helpers.AlarmsEQM;
import com.belvevan.oms1350.wdm.webserver.controllers.helpers.Equipment;
import com.belvevan.oms1350.wdm.webserver.controllers.helpers.GenericResponse;
import com.fasterxml.jackson.core.JsonProcessingException;

import jakarta.servlet.http.HttpServletRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("node")
public class NodeInventory implements AlarmInventoryFactory {
   
	 @Autowired
	 AlarmInventoryHelper alarmInventoryHelper;
	 
	 @Autowired
	 NEcacheIf neCache;
	 
	 @Autowired
	 AlarmsEQM alarmsEQM;
	
	
	protected static final Logger logger = LoggerFactory.getLogger(NodeInventory.class);

	/**
	 * The unchecked cast returns the equipment list; the caller's T must be List<Equipment> or the
	 * cast fails at the use site.
	 */
	@Override
	public <T> T getAlarms(AlarmRequestDTO alarmRequestDTO) throws JsonProcessingException {
		String CONTYPE = "node";
		alarmRequestDTO.setConnectionType(CONTYPE);
		GenericResponse genericResponse = getAlarmDetails(alarmRequestDTO);
		return (T) genericResponse.getEquipmentList();
	}

	
	/**
	 * Resolves target NEs from either a node id or an NPR NE id, with nodeId taking precedence,
	 * then fetches their equipment alarms. Any exception is logged and thrown on as the cause of an
	 * IllegalStateException.
	 */
	public GenericResponse getAlarmDetails(AlarmRequestDTO alarmRequestDTO) throws JsonProcessingException {
		GenericResponse genericResponse = new GenericResponse();
		   
		logger.debug("inside Node:"+alarmRequestDTO.getNodeId());
		HttpServletRequest httpReq = alarmRequestDTO.getServletReq();
		String nodeId  = alarmRequestDTO.getNodeId();
		Date startDate = null;
		Date endDate = null;
		String additionalQueryParams = "";
		
		
		// Expects two timestamps joined by ';', each in the pattern yyyy-MM-dd'T'HH:mm:ssXXX. Any
		// other number of pieces leaves both dates null, and a parse failure is caught below.
		String dateRange = alarmRequestDTO.getDateRange();
		try {
		if (dateRange != null) {
			String[] dates = dateRange.split(";");
			if (dates.length ==2) {
				String startDte = dates[0];
				SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
		        startDate =formatter.parse(startDte);  
		        String endDte = dates[1];
		        endDate=formatter.parse(endDte);  
		    }
		}
		
		
		
		// The parsed or null dates overwrite whatever the DTO held and are then read back for the
		// query.
		alarmRequestDTO.setStartDate(startDate);
		alarmRequestDTO.setEndDate(endDate);
		alarmRequestDTO.setNodeId(nodeId);
		String nprNeId = alarmRequestDTO.getNprNeId();
		 startDate = alarmRequestDTO.getStartDate();
		 endDate = alarmRequestDTO.getEndDate();
	    additionalQueryParams = alarmRequestDTO.getQueryParameters();
		List<String> items = new  ArrayList<String>();
		List<String> ipAdress = new  ArrayList<String>();
		// A non-empty nodeId wins over nprNeId. If both are null or empty, both lists stay empty
		// and AlarmsEQM is still called with them.
		if(null!=nodeId && !nodeId.isEmpty()){
			 logger.debug("NEMGR REST ## Inside getAlarmInfo Nodes alarms");
			 List<Map<String, String>> neListMap = neCache.getNEsForNode(nodeId);
			 StringBuffer neInfoList = new StringBuffer("");
			 StringBuffer neIpList = new StringBuffer("");
			 for (Map<String, String> neMap : neListMap) {
				 neInfoList.append(neMap.get("id")).append(",");
	    			neIpList.append(neMap.get("ipAddress")).append(",");
			 }
			 // Each NE adds "id," and "ipAddress,"; split drops the trailing empty piece, so NEs A
			 // and B give [A, B]. With no NEs, splitting the empty string yields one empty entry.
			 // Arrays.asList returns fixed-size lists.
			 items = Arrays.asList(neInfoList.toString().split("\\s*,\\s*"));
			 ipAdress  = Arrays.asList(neIpList.toString().split("\\s*,\\s*"));
		} else if(null!=nprNeId && !nprNeId.isEmpty()) {
			logger.debug("NEMGR REST ## Inside getAlarmInfo NEs alarms");
			// A non-numeric nprNeId makes parseInt throw, which the catch below wraps. An NE
			// missing from the cache adds an empty id and an empty IP instead of being skipped; a
			// found NE gives "domainId_neId".
			Oms1350NE ne = neCache.getOms1350NEByNprNeId(Integer.parseInt(nprNeId));
			String domId_neId = (null!=ne)?  ne.getEmlDomainId()+"_"+ne.getEmlNeId():"";
			items.add(domId_neId);
			ipAdress.add((null!=ne)? ne.getIpAddress():"");
		} 
		List<Equipment> alarmList = new ArrayList<Equipment>();
		alarmList = alarmsEQM.getAllEquipmentAlarms(items, startDate, endDate, ipAdress,httpReq,additionalQueryParams);
		for(Equipment temp : alarmList) {	
			String almSrc = temp.getAlarmSource();
			// replace rewrites every occurrence, so "SLOT-0-3" becomes "PS-3" and "null-0-3"
			// becomes "PS-3".
			if(almSrc!=null && (almSrc.contains("SLOT-0-") || almSrc.contains("null-0-"))) {
				almSrc = almSrc.replace("SLOT-0-","PS-");
				almSrc = almSrc.replace("null-0-","PS-");
				temp.setAlarmSource(almSrc);
			}
			//Data Translation Layer
			temp.setHsa(getExpandedVal(temp.getHsa()));
			temp.setSeverity(getExpandedVal(temp.getSeverity()));
		}
     genericResponse.setEquipmentList(alarmList);
	  return genericResponse;
		}catch(Exception e){
			logger.debug("excpetion in single controller is "+e);
			throw new IllegalStateException("node alarms could not be read", e);
		}
	}
	/**
	 * Used for both hsa and severity. Known codes become AlarmStatus_ keys, for example "MA"
	 * becomes "AlarmStatus_activeReportableMajor". Null and unknown codes such as "XX" are
	 * returned unchanged.
	 */
	private String getExpandedVal(String hsa) {
		if(hsa==null) return hsa;
		String expandedVal = hsa;
		switch(hsa) {
		case "WA":expandedVal = "AlarmStatus_activeReportableWarning";break;
		case "CL":expandedVal = "AlarmStatus_cleared";break;
		case "CR":expandedVal = "AlarmStatus_activeReportableCritical";break;
		case "MA":expandedVal = "AlarmStatus_activeReportableMajor";break;
		case "MI":expandedVal = "AlarmStatus_activeReportableMinor";break;
		case "PE":expandedVal = "AlarmStatus_activePending";break;
		case "IN":expandedVal = "AlarmStatus_activeReportableIndeterminate";break;
		}
		return expandedVal;
	}

}
