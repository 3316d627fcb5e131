package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.wdm.appserver.events.DarkfiberNotificationPublisher;
import com.belvevan.oms1350.wdm.appserver.events.GuiEventTargetObject;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.AnnotationModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrDashboardModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrRequestOrResponse;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrUtil;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.zone.ZoneRules;
import java.time.zone.ZoneRulesException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@EnableScheduling
public class OtdrServiceImpl implements OtdrService {

	@Autowired
	private OtdrDao otdrDao;
	
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	private OtdrScanConfig otdrScanConfigUtil;

	
	@Autowired
	private DarkfiberNotificationPublisher dfNotificationPublisher;
	
	private static final Logger LOG = LoggerFactory.getLogger(OtdrServiceImpl.class);
	
	private List<AnnotationModel> getDarkFiberComments(int connectionId, String portLabel)
	{		
		List<AnnotationModel> annotationModelList = new ArrayList<AnnotationModel>();
		try
		{
			String portDirection = getDarkFiberDirection(connectionId, portLabel);
			// The ID is widened to long only to build the string key that the DAO lookup expects.
			Long objectId = (long) connectionId;	
			 annotationModelList = otdrDao.getDarkFiberEventCommentDetails(Long.toString(objectId), "Dark Fiber", portDirection);
		}
		catch(Exception ex)
		{
			// On any failure an empty list is returned, and the failure is logged only at debug
			// level.
			LOG.debug("getDarkFiberComments Exception thrown while fetching Dark Fiber comments for connectionId:{}, portLabel:{}", connectionId, portLabel, ex);
		}
		
		
		return annotationModelList;
	}
	
	@Override
	public AnnotationDTO getEventComment(Integer notesId) {

		AnnotationModel annotationModel = null;
		AnnotationDTO annotationDTO = null;
		try {
			annotationModel = otdrDao.getEventComment(notesId);
			// An empty port label is passed because a single comment lookup has no port context.
			String portLabel = "";
			OtdrUtil util = new OtdrUtil();
			annotationDTO = util.convertAnnotationModelToDTO(annotationModel, portLabel);
		} catch(Exception ex) {
			LOG.error("Exception while fetching comments for notesId:{}, {}",notesId, ex);
			// Callers get an empty DTO carrying only the error message instead of an exception.
			annotationDTO = new AnnotationDTO();
			annotationDTO.setErrorMessage("Error while getting comments for notesId:"+notesId);
		}
		return annotationDTO;
	}
	
	@Override
	public List<String> getPortLabels(Integer connectionId, String connectionType) {
		List<String> portLabels = new ArrayList<String>();
		try 
		{
			if("PhysicalConnection".equalsIgnoreCase(connectionType)) {

				List<String> portList = otdrDao.getPortLabels(connectionId);
				List<String> portLabelList = portList
				.stream()
				.filter(Objects::nonNull)
				.collect(Collectors.toList());

				LOG.debug("portLabels for connectionId: {}, portLabels:{}", connectionId, portLabelList);
				
				 for(String portLabel : portLabelList) {
					 	portLabel = getRA5PPortLabel(portLabel);
						if(portLabel != null) {
							// The OUT and IN checks must come before the plain "LINE" branch.
							// Otherwise "LINEOUT" would also match "LINE" and produce both
							// directions. Labels with no "LINE" at all are dropped.
							if(portLabel.contains("LINEOUT") || portLabel.contains("LINE1OUT") || portLabel.contains("LINE2OUT") ) {
								portLabel =  portLabel+"-TX";
								portLabels.add(portLabel);
							} else if(portLabel.contains("LINEIN") || portLabel.contains("LINE1IN") || portLabel.contains("LINE2IN")) {
								portLabel =  portLabel+"-RX";
								portLabels.add(portLabel);	
							} else if(portLabel.contains("LINE")){
								// plain LINE port: both directions
								portLabel =  portLabel+"-TX";
								portLabels.add(portLabel);

								// This strips the "-TX" just appended, so the RX label is built
								// from the bare label. For example "X/LINE" gives "X/LINE-TX" and
								// then "X/LINE-RX".
								portLabel =  portLabel.substring(0, portLabel.lastIndexOf("-"));
								portLabel =  portLabel+"-RX";
								portLabels.add(portLabel);	
							}
					 }
				 }

			}else {
				portLabels = getDarkFiberPortLabels(connectionId);			
			}

			LOG.debug(" portLabel after appending the direction as TX OR RX portLabels:{}", portLabels);

		} catch(Exception ex) {
			LOG.error("Exception while fetching portLabels for connectionId:{}",connectionId, ex);
		}

		return portLabels;
	}
	
	private String extractPortLabelDirection(String portLabel) {
		String direction = "";
		if(null != portLabel) {
			// With no "-" present, lastIndexOf returns -1, so the whole label is returned as the
			// direction.
			direction = portLabel.substring(portLabel.lastIndexOf("-") + 1);

		}
		return direction;
	}
	
	private String extractPortLabel(String portLabel) {
		String portLabl = "";
		if(null != portLabel) {
			// This throws StringIndexOutOfBoundsException when the label contains no "-".
			portLabl = portLabel.substring(0, portLabel.lastIndexOf("-"));
		}
		return portLabl;
	}
	
	
	
	private void sendUpdateEventGUI(AnnotationDTO annotationDTO)
	{
		Map<String, Object> otdrAnnotationPageResponse = new HashMap<String, Object>();
		
		otdrAnnotationPageResponse.put("type", "Modify");
		
		GuiEventTargetObject otdrAnnotationPage = new GuiEventTargetObject();
		otdrAnnotationPage.setClassName("annotations");
		otdrAnnotationPage.setId(String.valueOf(annotationDTO.getEventId()));
		otdrAnnotationPageResponse.put("targetObj", otdrAnnotationPage);
		
		// The DTO's id is overwritten with its event ID, so GUI listeners key annotations by
		// event. The same happens in the add and delete events below.
		annotationDTO.setId(annotationDTO.getEventId());	
		
		otdrAnnotationPageResponse.put("attributes", annotationDTO);
		// Without a publisher the event is silently dropped.
		if(dfNotificationPublisher != null)
			dfNotificationPublisher.sendNotification(otdrAnnotationPageResponse,"/oms1350/events/otn/annotations");
	}
	
	private void sendAddEventGUI(AnnotationDTO annotationDTO)
	{
		Map<String, Object> otdrAnnotationPageResponse = new HashMap<String, Object>();
		
		otdrAnnotationPageResponse.put("type", "Create");
		
		GuiEventTargetObject otdrAnnotationPage = new GuiEventTargetObject();
		otdrAnnotationPage.setClassName("annotations");
		otdrAnnotationPage.setId(String.valueOf(annotationDTO.getEventId()));
		otdrAnnotationPageResponse.put("targetObj", otdrAnnotationPage);
		
		annotationDTO.setId(annotationDTO.getEventId());	
		
		otdrAnnotationPageResponse.put("attributes", annotationDTO);
		if(dfNotificationPublisher != null)
			dfNotificationPublisher.sendNotification(otdrAnnotationPageResponse,"/oms1350/events/otn/annotations");
	}
	
	private void sendDeleteEventGUI(AnnotationDTO annotationDTO)
	{
		Map<String, Object> otdrAnnotationPageResponse = new HashMap<String, Object>();
		
		otdrAnnotationPageResponse.put("type", "Delete");
		
		GuiEventTargetObject otdrAnnotationPage = new GuiEventTargetObject();
		otdrAnnotationPage.setClassName("annotations");
		otdrAnnotationPage.setId(String.valueOf(annotationDTO.getEventId()));
		otdrAnnotationPageResponse.put("targetObj", otdrAnnotationPage);
		
		annotationDTO.setId(annotationDTO.getEventId());	
		
		otdrAnnotationPageResponse.put("attributes", annotationDTO);
		if(dfNotificationPublisher != null)
			dfNotificationPublisher.sendNotification(otdrAnnotationPageResponse,"/oms1350/events/otn/annotations");
	}




	/**
	 * Method to delete the event comments for all deleted connection.
	 * executed at every 12:00 AM of every day
	 */
	@Scheduled(cron="0 0 0 * * *")

	public void purgeAnnotationForDeletedConnection() {

		LOG.debug(" purgeAnnotationForDeletedConnection started ");

		try {
			// The candidate set combines ports whose connection no longer exists with the dark
			// fiber object IDs the DAO returns. Comments for every ID in the set are deleted.
			Set<Long> ObjectIdSet = getConnectionIdWithPort();
			List<Long> darkFiberList = otdrDao.checkDarkFiberConnectionExistORNot("Dark Fiber");
			ObjectIdSet.addAll(darkFiberList);

			for(Long objectId:ObjectIdSet) {
				List<Integer> notesIdList = otdrDao.getNotesId(Long.toString(objectId));

				for(Integer notesId:notesIdList) {
					int deleteStatus =	otdrDao.deleteEventComment(notesId);
					if(deleteStatus > 0) {
						LOG.debug("comments has deleted due to connection has removed from DB for this objectId:{}, notesId:{} ", objectId,notesId);

					}
				}
			}

		}catch(Exception ex) {
			LOG.error("Exception thrown while getting NotesId OR Delete the comments",ex);
		}
	}

	private Set<Long> getConnectionIdWithPort(){
		List<String> associatedObjectTypeList	= new LinkedList<String>();

		associatedObjectTypeList.add("Fiber Annotation");
		associatedObjectTypeList.add("User Added Event");
		Set<Long> ports = new HashSet<Long>();
		try {
			List<Long> portList = otdrDao.getPhysicalObjectId("port",associatedObjectTypeList);

			LOG.debug("Physical connection annotation portList:{}",portList);
			Set<Long> portSet = new HashSet<>(portList);

			for(Long portId:portSet) {
				// One failing lookup aborts the whole loop. The ports collected up to that point
				// are still returned.
				String portLabel	= otdrDao.getPortNameTPNativeName(portId);
				Integer connectionStatus = otdrDao.checkConnectionExistORNotByPortLabel(portLabel);
				// keep only ports whose connection no longer exists
				if(connectionStatus == null || connectionStatus < 1) {
					ports.add(portId);
				}

			}
		}catch(Exception ex) {
			LOG.error("Exception thrown while getting connection for port",ex);
		}
		return ports;
	}

	@Override
	public OtdrRequestOrResponse getOtdrProfiles(Long connectionId) {
		
		OtdrRequestOrResponse otdrRequestOrResponse = new OtdrRequestOrResponse<>();
		
		List<Object> responseData = new ArrayList<>();
		
		try {
			
			List<OtdrScanDetails> otdrScanDetails = otdrDao.getOtdrScanDetailsById(connectionId);
		
		// Duplicate port directions among BASELINE rows make toMap throw IllegalStateException,
		// which the catch below turns into a "Failed" response. A null scan type or port direction
		// throws NullPointerException the same way.
		Map<String, Long> profileIds = otdrScanDetails.stream().filter(f -> f.getScanType().equalsIgnoreCase("BASELINE") && 
				(f.getPortDirection().equalsIgnoreCase("AZTX") || f.getPortDirection().equalsIgnoreCase("ZARX") || f.getPortDirection().equalsIgnoreCase("ZATX") || f.getPortDirection().equalsIgnoreCase("AZRX")))
				.collect(Collectors.toMap(OtdrScanDetails::getPortDirection, OtdrScanDetails::getScanProfId));
		
		
		Map<String, Long> profileId = new HashMap<String, Long>();
		LOG.debug("profileIds  = {} ", profileIds);
		// The result always has at most two keys, AZTX and ZATX. A ZARX profile stands in for AZTX
		// and an AZRX profile stands in for ZATX. The exact direction wins when both are present.
		if(profileIds.containsKey("AZTX")) {
			profileId.put("AZTX", profileIds.get("AZTX"));
		} else if(profileIds.containsKey("ZARX")) {
			profileId.put("AZTX", profileIds.get("ZARX"));
		}
		if(profileIds.containsKey("ZATX")) {
			profileId.put("ZATX", profileIds.get("ZATX"));
		} else if(profileIds.containsKey("AZRX")) {
			profileId.put("ZATX", profileIds.get("AZRX"));
		}
		
		LOG.debug("profileId  = {} ", profileId);
			if(profileId.size() > 0) {
			
			responseData.add(profileId);
			otdrRequestOrResponse.setItems(responseData);
			otdrRequestOrResponse.setMessage("Success");
			otdrRequestOrResponse.setStatus("1");
			
		} else {
			otdrRequestOrResponse.setItems(responseData);
			otdrRequestOrResponse.setMessage("Failed");
			otdrRequestOrResponse.setStatus("0");
		}
			
		}catch (Exception ex) {

			LOG.error("Exception throwing during fetching ProfileIds = {}", ex);
			otdrRequestOrResponse.setItems(responseData);
			otdrRequestOrResponse.setMessage("Failed");
			otdrRequestOrResponse.setStatus("0");
		}
		
		return otdrRequestOrResponse;

	}

	@Override
	public List<String> getPorts(Integer connectionId, String connectionType) {
		List<String> ports = new ArrayList<String>();


		try 
		{
			if("PhysicalConnection".equalsIgnoreCase(connectionType)) {

				List<String> portList = otdrDao.getPortLabels(connectionId);
				List<String> portLabelList = portList
						.stream()
						.filter(Objects::nonNull)
						.collect(Collectors.toList());

				LOG.debug("ports for connectionId: {}, connectionType:{}, port list:{}",connectionId, connectionType,portLabelList);

				ports.addAll(portLabelList);
				// Only an exact pair of non-null labels is expanded. The labels below are read
				// from portList, not the filtered list, so their indexes match only when no nulls
				// were removed.
				if(ports.size() == 2) {		
					String aPortLabel = portList.get(0);
					String zPortLabel = portList.get(1);
					String aPort		= portList.get(0);
					String zPort		= portList.get(1);

					String aPortUserLabel = aPort.substring(aPort.lastIndexOf("/") + 1, aPort.length());
					String zPortUserLabel = zPort.substring(zPort.lastIndexOf("/") + 1, zPort.length());

					if(otdrScanConfigUtil.isBidirectionalPort(aPortUserLabel)){
						// The clear happens only in the A-side branch. When only Z is
						// bidirectional, its -IN and -OUT entries are appended after the two plain
						// labels. When both are bidirectional, the result is A-IN, A-OUT, Z-IN,
						// Z-OUT.
						ports.clear();
						ports.add(aPortLabel+"-IN");
						ports.add(aPortLabel+"-OUT");
					}
					if(otdrScanConfigUtil.isBidirectionalPort(zPortUserLabel)){
						ports.add(zPortLabel+"-IN");
						ports.add(zPortLabel+"-OUT");
					}
				}


			}else {
				Map<String, String> portLabelMap = otdrDao.getDarkFiberPortLabels(connectionId);
				// Every dark fiber port is reported only with the "-OUT" suffix.
				for (Map.Entry<String,String> entry : portLabelMap.entrySet()) 
				{
					ports.add(entry.getValue() + "-OUT");
				}
			}


			LOG.debug(" getPorts completed final port list:{}", ports);

		} catch(Exception ex) {
			LOG.error("Exception while fetching ports for connectionId:{}",connectionId, ex);
		}

		return ports;

	}
	
	@Override
	public String getTimeZone() {
		String timezone = null;
		
		try {
			Process process = Runtime.getRuntime().exec("/bin/bash /usr/Systems/OTNE_1/WDM_APPL/bin/timezone.sh");
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			 timezone = reader.readLine();
			 
			 LOG.debug("TIMEZONE = {}", timezone);
			 
			 // A value already in "GMT..." form is returned unchanged. Blank output and the
			 // literal "null" fall through and return the raw line as read, which may be null.
			 if(timezone != null && !timezone.trim().isEmpty() && timezone.startsWith("GMT")) {
				 return timezone;
			 } else if(timezone != null && !timezone.trim().isEmpty() && !"null".equals(timezone.trim())){
				 String timezoneValue = getGMTTimeZone(timezone);
				 return timezoneValue;

			 }
		
		// The reader is closed only when the method falls through. The early returns above skip
		// this line.
		reader.close();
		
		} catch (IOException e) {
			
			LOG.error("Exception: {}", e.getStackTrace());
		}
		
		return timezone;
	}
	
	private String getGMTTimeZone(String timezone) {

		LOG.debug("getGMTTimeZone timezone = {}", timezone);
		
		String timezoneValue = timezone;
		
		// This method handles three input forms. "UTC+hhmm" or "UTC-hhmm" is rewritten directly. A
		// short ID without "/" is formatted through its current offset. A region ID such as
		// "Europe/Paris" goes through getZone, which falls back to the system default zone when
		// the region is unknown.
		if(!timezone.startsWith("UTC+") && !timezone.startsWith("UTC-")) {
			
			if(!timezone.contains("/")) {
			// ZoneId.of can throw DateTimeException on a malformed ID. That exception is not
			// caught here or in getTimeZone.
			ZoneId zoneId = ZoneId.of(timezone);
    		ZonedDateTime now = ZonedDateTime.now(zoneId);
    		
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("xxx");
            
            String offset = now.format(formatter);
            // The "xxx" pattern yields "+05:30", so the result is "GMT+0530". A zero offset gives
            // "GMT+0000".
            String gmtOffset = "GMT" + offset.replace(":", "");

            LOG.debug("now = {} formatter = {} offset = {}  gmtOffset = {}",now, formatter, offset, gmtOffset);
            
			return gmtOffset;
			
		} else {
			
			try {
			ZoneId zoneValue = ZoneId.of(timezoneValue);
			
			timezone = getZone(zoneValue);

			LOG.debug("timezone = {}", timezone);	
			
			return timezone;
			
			} catch (ZoneRulesException e) {

				LOG.error("Invalid time zone {} ", e.getMessage(),e);
				
				ZoneId defaultZone = ZoneId.systemDefault();
				
				ZoneId zoneId = ZoneId.of(String.valueOf(defaultZone));
				
				timezone = getZone(zoneId);

				LOG.debug("timezone = {}", timezone);
				
				return timezone;
				
			} 

		}
			
		} else {
			
			String utcZoneValue = timezoneValue.replace("UTC", "");
			
			// The first three characters are the sign and two hour digits. For example "UTC+0530"
			// gives hours "+05", minutes "30", and the result "GMT+0530". An input shorter than
			// three characters after the prefix throws StringIndexOutOfBoundsException.
			String hours = utcZoneValue.substring(0, 3);
			String minutes = utcZoneValue.substring(3);
			 
			 String gmtOffset = "GMT" + hours + minutes;
			 
			 LOG.debug("utcZoneValue = {} hours = {} minutes = {}  gmtOffset = {}",utcZoneValue, hours, minutes, gmtOffset);
			 
			return gmtOffset;
		}
	}
	
	private static String getZone(ZoneId timeZone) {
    	
		ZoneRules zoneRules = timeZone.getRules();
		
		// The offset is taken at the current instant, so zones with daylight saving give different
		// results across the year.
		ZoneOffset offset = zoneRules.getOffset(Instant.now());
		
		// ZoneOffset.UTC has the ID "Z", so it is mapped to "+0000". Other offsets lose their
		// colon, so "+05:30" becomes "GMT+0530".
		String gmtOffset = "GMT" + offset.getId().replace("Z", "+0000").replace(":", "");
		
		LOG.debug("zoneRules = {} offset = {} gmtOffset ={}",zoneRules, offset, gmtOffset);
		
		return gmtOffset;
	}
	
	/**
	 * Check the request port is MON OTDR port of Trace Viewer.
	 */
	private boolean isMonOtdrPortOfTraceViewer(String portLabel) {

		boolean isMonOtdr = false;

		String portLabelSuffix		= extractPortLabelDirection(portLabel);
		
		// Only "-IN" and "-OUT" suffixes, as produced by getPorts, mark a MON OTDR port. "-TX" and
		// "-RX" do not.
		if("IN".equalsIgnoreCase(portLabelSuffix) ||
				"OUT".equalsIgnoreCase(portLabelSuffix)) {
			isMonOtdr = true;
		}
		return isMonOtdr;
	}

	@Override
	public Map<String, List<Map<String, Object>>> getPhysicalConnRelatedData(String userName) {

		LOG.debug("getPhysicalConnRelatedData userName:{}", userName);
		Map<String, List<Map<String, Object>>> resp = new HashMap<String, List<Map<String, Object>>>();
		int otdrSupported = 0;
		long fibercutDetected = 0;
		long discrepancyDetected = 0;
		int otdrnotSupported = 0;
		int connNotRamanReady = 0;

		try {
			List<Map<String, Object>> dataPoints = new ArrayList<Map<String, Object>>();
			
			LOG.debug("getPhysicalConnRelatedData start time:{}", System.currentTimeMillis());
			
			List<OtdrDashboardModel> otdrDashboardModels = otdrDao.fetchOtdrConnsFromDb(userName);

			otdrSupported = otdrDashboardModels.size();

			// Scan summaries are stored as enum ordinals, so reordering OtdrScanStatusEnum changes
			// these counts.
			int scanSummaryValue = OtdrScanStatusEnum.FIBERCUT_DETECTED.ordinal();
			int discrepancyDetectedValue = OtdrScanStatusEnum.DISCREPANCY_DETECTED.ordinal();
			
			fibercutDetected = otdrDashboardModels.stream().filter(model -> model.getScanSummary() == scanSummaryValue)
					.count();

			discrepancyDetected = otdrDashboardModels.stream()
					.filter(model -> model.getScanSummary() == discrepancyDetectedValue).count();

			otdrnotSupported = otdrDao.fetchConnectionsByNoOtdrSupport(userName).size();

			connNotRamanReady = otdrDao.fetchNotRamanReadyPhyConns(userName).size();

			// This counts connections that have a scan result, leaving out the not-applicable and
			// no-scan states.
			long otdrPhyScanConn = otdrDashboardModels.stream()
					.filter(model -> model.getScanSummary() != OtdrScanStatusEnum.OTDRSCAN_NOTAPPLICABLE.ordinal()
							&& model.getScanSummary() != OtdrScanStatusEnum.NO_SCAN.ordinal())
					.count();
			
			LOG.debug("fetchConnectionsByNoOtdrSupport() end time:{}", System.currentTimeMillis());
			
			dataPoints.add(createDataPoints("otdrSupported", otdrSupported));

			dataPoints.add(createDataPoints("fibercutDetected", fibercutDetected));
			
			dataPoints.add(createDataPoints("discrepancyDetected", discrepancyDetected));
			
			dataPoints.add(createDataPoints("otdrNotSupported", otdrnotSupported));

			dataPoints.add(createDataPoints("otdrPhyScanConn", otdrPhyScanConn));
			dataPoints.add(createDataPoints("connNotRamanReady", connNotRamanReady));

			resp.put("dataPoints", dataPoints);

		} catch (Exception ex) {
			// On failure the map is returned without a "dataPoints" entry, not with zero counts.
			LOG.error("Exception at getPhysicalConnRelatedData ",ex);
		}

		return resp;
	}

	
}
