/*
 * Spring service for OTDR fiber event annotations and the OTDR dashboard figures. Annotation calls
 * first resolve where an event sits: getPortIdAndDirection finds a physical port id and AZ/ZA
 * direction, and getDarkFiberDirection does the same for a dark fiber, whose object id is the
 * connection id. Annotations are then read or written as AnnotationModel rows through OtdrDao,
 * converted to AnnotationDTO, merged with events parsed from SOR files where given, and announced
 * on the GUI notification topic. Each user action opens an activity log entry with createDfCLogs
 * and closes it through updateNotifEvent. The position of an annotation lives in its associated id
 * as "direction:distance:spoolLength", or "direction:distance:fibertype" for fiber type events,
 * and a nightly job removes annotations of connections that no longer exist.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import org.springframework.stereotype.Service;

import com.belvevan.oms1350.wdm.appserver.events.DarkfiberNotificationPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.AnnotationModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrUtil;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.npr.util.NprNodeMgmtUtil;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import jakarta.servlet.http.HttpServletRequest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.EnableScheduling;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;
import java.time.zone.ZoneRules;
import java.time.zone.ZoneRulesException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import com.belvevan.oms1350.wdm.appserver.events.GuiEventTargetObject;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationAddRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationUpdateRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutHistory;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutRecord;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrDashboardModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrRequestOrResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.otdrdashboard.model.FibercutReportResponseData;
import com.nokia.nfmt.util.FilterUtility;
import com.nokia.nfmt.wdm.otdrdashboard.browser.FibercutReportBrowserRequest;
import com.nokia.nfmt.wdm.otdrdashboard.util.FibercutReportFilter;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;
import org.apache.commons.lang.StringUtils;
import org.springframework.scheduling.annotation.Scheduled;

@Service
@EnableScheduling
public class OtdrServiceImpl implements OtdrService {
  	
	/**
	 * Single path to the database: annotation rows, fiber lengths, port ids, port labels and every
	 * dashboard and report query go through this DAO.
	 */
	@Autowired
	private OtdrDao otdrDao;
	
	/**
	 * Used only by getDarkFiberDirection, to read the A and Z node names of a dark fiber.
	 */
	@Autowired
	@Qualifier("darkFiberService")
	private DarkFiberService darkFiberService;
	
	/**
	 * Parses SOR files into an "Events" list, returns PhysicalConn entities and maps port labels
	 * to PTP names in getRA5PPortLabel.
	 */
	@Autowired
	private OtdrScanService otdrScanService;
	
	/**
	 * Source of system preferences (the distance tolerance and the associated-connections flag)
	 * and of the bidirectional port check used by getPorts.
	 */
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	private OtdrScanConfig otdrScanConfigUtil;

	/**
	 * Publishes Create, Modify and Delete annotation payloads to the GUI; the send methods skip
	 * publishing when it is null.
	 */
	@Autowired
    private DarkfiberNotificationPublisher dfNotificationPublisher;
	
	/**
	 * Activity log for annotation actions: createDfCLogs returns the request id that
	 * updateNotifEvent later writes into and closes.
	 */
	@Autowired
	private AnnotationUserActivityService annotationLogs;
	
	/**
	 * Looked up by NE name in getNeModelByNePortLabel to read the NE model.
	 */
	@Autowired
	NEBrowserHelper otnNeBrowserHelper;
	
	/**
	 * Its feature check decides whether stored annotations are loaded alongside SOR events.
	 */
	@Autowired
	private WSAuthorizationManager wsAuthorizationManager;
	
	@Autowired
	NprNodeMgmtUtil nprNodeMgmtUtil;
	
	/**
	 * Gives the fiber length when an event is added with upload type "External".
	 */
	@Autowired
	private OtdrExternalSorService otdrExternalSorService;
	
	/**
	 * Counts impacted connections from a comma-separated id string in getImpactedConnCount.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	
	/**
	 * Converts the ids of a fiber cut entry into the OTN connection id string passed to
	 * otnConnBrowser.
	 */
	@Autowired
	private OtdrRamanServiceImpl ramanService;

	private static final Logger LOG = LoggerFactory.getLogger(OtdrServiceImpl.class);

	/**
	 * Creates one annotation, either a fiber annotation or a user added event, at a distance along
	 * a port or dark fiber. Order matters: the log entry is opened first, the distance is
	 * validated against the fiber length, the object id and direction are resolved, the row is
	 * inserted, its notes id is read back, and only then is the GUI told. Every failure returns a
	 * DTO carrying an error message and a status code (422 from validation, 500 otherwise) rather
	 * than throwing.
	 */
	@Override
	public AnnotationDTO addEventComment(int connectionId, String connectionType, String portLabel, Double spoolLength, 
			Double distance, String comment, String userName, boolean isUserAddedEvent, HttpServletRequest request, String uploadType) {
		LOG.debug("addEventComment method execution started from otdrServiceImpl");
		// Message index for the activity log; each request here writes one message before the
		// entry is closed.
		int msgIndex=1;
		String validationMsg="";
		
        //Separate the direction from the port label (handles the mon port of the OTDR trace viewer).
        String portLabelDirection= extractPortLabelDirection(portLabel);
        // The label loses its last hyphen part, so "NODE/1-LINE-TX" gives direction "TX" and label
        // "NODE/1-LINE".
        portLabel= extractPortLabel(portLabel);
		
        // The log entry must exist before validation, because the validator reports its failures
        // under this requestId.
        String requestId = annotationLogs.createDfCLogs(connectionId, portLabel, "Create", request);
        LOG.info("requestId = {}", requestId);
		// The validator returns a DTO whose error message is null on success; on failure it has
		// already written and closed the log entry, so returning at once is enough.
		AnnotationDTO annotation = validateDistanceToAddEvent(connectionId, request, requestId, msgIndex, distance, uploadType);
		if(annotation.getErrorMessage() != null) {
			return annotation;
		}
		
		LOG.debug("addEventComment started from OtdrServiceImpl for connectionId:{}, portLabel:{}, distance:{} spoolLength: {} ", connectionId, portLabel, distance, spoolLength);
		AnnotationDTO annotationDTO = null;
		String portDirection = "";
		String objectType = "";
		long portId;
		
		// Helper that converts stored models into DTOs for the response and the GUI payload.
		OtdrUtil util = new OtdrUtil();
		
		try {
			// Only "PhysicalConnection" takes the port path; any other connection type is handled
			// as a dark fiber.
			if("PhysicalConnection".equalsIgnoreCase(connectionType)) {
				// A label still ending in IN or OUT after the first strip is a Mon-OTDR trace
				// viewer label, so one more part is removed: "NODE/3-OUT" becomes "NODE/3".
				if(isMonOtdrPortOfTraceViewer(portLabel)) {
					portLabel = extractPortLabel(portLabel);
				}

				// getPortIdAndDirection always returns a single entry, so the first key is the
				// port id and its value the two-letter direction ("AZ", "ZA" or "").
				Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, portLabelDirection);			
				portId = portMap.entrySet().iterator().next().getKey();
				portDirection = portMap.get(portId);
				objectType = "port";
			} else
			{ //for DarkFiber the portID is the connectionID
				// For a dark fiber the annotation hangs on the dark fiber itself: its object id is
				// the connection id and the direction comes from the NE named in the label.
				objectType = "Dark Fiber";
				portDirection = getDarkFiberDirection(connectionId, portLabel);
				portId = connectionId;
			}
			
            AnnotationModel model = new AnnotationModel();
            model.setObjectType(objectType);
            model.setObjectId(Long.toString(portId));
            String associatedObjectType;
            
            LOG.debug("addEventComment isUserAddedEvent:{}", isUserAddedEvent);           
            // The associated type decides later behaviour: isUserAddedEvent treats every type
            // except "Fiber Annotation" as user added.
            associatedObjectType = (isUserAddedEvent) ? "User Added Event" : "Fiber Annotation";
            model.setAssociatedObjectType(associatedObjectType);
            
			// Position key read back by the distance and spool helpers, e.g. direction "AZ",
			// distance 12.5 and spool length 0.0 give "AZ:12.5:0.0".
			model.setAssociatedObjectId(portDirection + ":" + distance + ":" + spoolLength);
			model.setComment(comment);
            model.setUserName(userName);
            // A status of 1 means one row was inserted; any other value is reported as a failed
            // creation with status 500.
            int addCommentStatus = otdrDao.addEventComment(model);
            if (addCommentStatus == 1) {
	            // The insert does not return the generated id, so it is read back by the same
	            // model and copied into it before conversion, giving the GUI and the caller the
	            // event id.
	            int notesId = otdrDao.getNotesId(model);
	            model.setNotesId(notesId);
	            annotationDTO = util.convertAnnotationModelToDTO(model, portLabel);
	            // The DTO id is set to the event id inside sendAddEventGUI, so the returned DTO
	            // carries it as well.
	            sendAddEventGUI(annotationDTO);
	            validationMsg= "Event annotation created successfully for connectionId:"+connectionId + " portLabel:"+ portLabel + " distance:" +distance
						+ " spoolLength:" + spoolLength;
	            updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Success);
            }else {
            	// Failed insert: an empty DTO is returned with only the message and status 500,
            	// and the log entry is closed as Failed.
            	annotationDTO = new AnnotationDTO ();
            	validationMsg= "Event annotation creation failed for connectionId:"+connectionId + " portLabel:"+ portLabel + " distance:" +distance
						+ " spoolLength:" + spoolLength;
            	updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Failed);
            	annotationDTO.setErrorMessage(validationMsg);
                annotationDTO.setStatusCode(500);
            }
		}catch (Exception ex) {
			// Any exception, including a port lookup or notes id failure, ends here with status
			// 500 and a Failed log entry.
			LOG.error("Exception thrown while saving the Annotation details in DB for connectionId:{}, portLabel:{}, distance:{}, Exception:{} ", 
		    				connectionId, portLabel, distance, ex);
			annotationDTO = new AnnotationDTO();
			annotationDTO.setStatusCode(500);
		    validationMsg= "Event annotation creation failed for connectionId:"+connectionId + " portLabel:"+ portLabel + " distance:" +distance
					+ " spoolLength:" + spoolLength;
		    updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Failed);
	        annotationDTO.setErrorMessage(validationMsg);
		}
        LOG.debug("addEventComment method execution finished from otdrServiceImpl");
		return annotationDTO;
	}
	
	
	/**
	 * Validates the distance of a new event, in km, against the fiber length of the connection.
	 * Checks run in order: null or negative distance (422), fiber length lookup, null length
	 * meaning no successful scan (422), distance beyond the length (422). Exceptions give 500.
	 * Each failure writes one log message and closes the entry, so the caller must not log again.
	 */
	private AnnotationDTO validateDistanceToAddEvent (Integer connectionId, HttpServletRequest request, String requestId, int msgIndex, Double distance, String uploadType) {
		String validationMsg = "";
		AnnotationDTO annotationDTO = new AnnotationDTO ();
		try {
			Double fiberLength = null;
			// Checked before any lookup, so a bad distance never touches the database.
			if(null == distance || distance < 0 ) {
				validationMsg = "Distance value should not be null OR not be less than 0 OR value should be decimal, distance is: " +distance;
				annotationDTO.setErrorMessage(validationMsg);
				annotationDTO.setStatusCode(422);
				validationMsg = "Event has not created, Reason: "+ validationMsg;
				updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Failed);
				return annotationDTO;
			}
			
			// Without an upload type the length comes from the DB; "External" (any case) uses the
			// external SOR service; any other value also uses the DB.
			if(uploadType == null) {
				fiberLength = getFiberlength(connectionId);
			}
			else {
				fiberLength = uploadType.equalsIgnoreCase("External")?otdrExternalSorService.getExternalFiberlength(connectionId):getFiberlength(connectionId);
			}
			
			LOG.debug("FiberLength for a connection:{} is {}",connectionId, fiberLength);
			// The stored length is in metres and the distance in km, so it is converted first:
			// 37222 m becomes 37.222 km and a distance of 40 is then rejected.
			fiberLength = roundDecimal4Place(fiberLength); 
			LOG.debug("After format FiberLength for a connection:{} is {}",connectionId, fiberLength);
            
            // A null length is taken to mean no OTDR scan succeeded on any port of the connection,
            // so no event can be placed.
            if(fiberLength == null) {
            	LOG.debug("Event creation failed for this connection:{} because OTDR scan has not success on any of the port for this connection, fiberLength:{}",connectionId, fiberLength);
    			validationMsg = "Event creation failed, Reason: OTDR scan has not success on any of the port for this connection :" +connectionId+". So, Fiber Length is: " +fiberLength;
    			annotationDTO.setErrorMessage(validationMsg);
    			annotationDTO.setStatusCode(422);
    			validationMsg = "Event has not created, Reason: "+ validationMsg;
    			updateNotifEvent(request, requestId, msgIndex++, RequestType.Warning, validationMsg, RequestStatus.Failed);
				return annotationDTO;
            }
            // The bound is inclusive: a distance equal to the fiber length is accepted.
            if(null != distance && distance > fiberLength) {
            	LOG.debug("Distance is not valid because Distance is greater than fiber length, Distance:{}, fiberLength:{}",distance,fiberLength);
    			validationMsg = "Distance should not be less than 0 OR not be greater than fiber length :" +fiberLength;
    			annotationDTO.setErrorMessage(validationMsg);
    			annotationDTO.setStatusCode(422);
    			validationMsg = "Event has not created, Reason: "+ validationMsg;
    			updateNotifEvent(request, requestId, msgIndex++, RequestType.Warning, validationMsg, RequestStatus.Failed);
				return annotationDTO;
            }
		}catch (Exception ex) {
			// Exceptions from the length lookup (an OtdrException from getFiberlength or an
			// external service failure) become a 500 DTO with the exception message.
			LOG.error("{}Exception: {}", ex.getMessage(), ex);
			validationMsg=ex.getMessage();
			annotationDTO.setErrorMessage(validationMsg);
			annotationDTO.setStatusCode(500);
			validationMsg = "Event has not created, Reason: "+ validationMsg;
			updateNotifEvent(request, requestId, msgIndex++, RequestType.Warning, validationMsg, RequestStatus.Failed);
			return annotationDTO;
		}
		if(annotationDTO.getErrorMessage() != null) {
			LOG.debug("validateDistanceToAddEvent execution finished with Error message as:{} ",annotationDTO.getErrorMessage());
		}
		return annotationDTO;
	}
	
	/**
	 * Writes one message into the log entry and then closes it with the given final status. The
	 * session id is read from the request, so the request must be able to supply a session.
	 */
	private void updateNotifEvent (HttpServletRequest request, String requestId, int msgIndex, RequestType type, String validationMsg, RequestStatus clogStatus) {
		annotationLogs.updateDfClogs(request.getSession().getId(), requestId, String.valueOf(msgIndex++), type, validationMsg, new String[]{validationMsg});
		annotationLogs.stopDfClogs(request.getSession().getId(), requestId, clogStatus);
	}
	
	/**
	 * Converts metres to km and rounds to at most four decimals: 37222 gives "37.2220" and then
	 * 37.222, and 1234.56 gives 1.2346. A null input is returned unchanged. If formatting throws,
	 * the km value is returned unrounded because the division has already been applied.
	 */
	private Double roundDecimal4Place(Double fiberLength) {
		try {
			if(null == fiberLength) return fiberLength;
			//Converting from m to km, rounded to max 4 decimal places (Ex: 37222m -> 37.222km).
			fiberLength = fiberLength/1000;
			DecimalFormat df1 = new DecimalFormat("0.0000");
			fiberLength =Double.valueOf(df1.format(fiberLength));
		}catch (Exception ex) {
			LOG.error("Exception thrown while formating fiberlength to max 4 decimal place, fiberLength:{}, {}", fiberLength, ex);	
		}
		return fiberLength;
	}
	
	
    /**
     * Deletes, updates or adds an event comment depending on notesId and comment
     */
	@Override
	public AnnotationDTO updateSorEventComment(Integer notesId, Integer connectionId, String connectionType, String portLabel,
			Double distance, double spoolLength, String comment, String userName, HttpServletRequest request, String uploadType) {
		
		LOG.debug("updateSorEventComment started from OtdrServiceImpl for connectionId:{}, distance:{} ",connectionId, distance);
		OtdrUtil util = new OtdrUtil();
		AnnotationDTO annotationDTO = null;
		
		// The branch is chosen by notesId and comment. A real notesId with a blank comment deletes
		// the event. A real notesId with a non-blank comment updates only the comment text. A
		// blank or null comment without a notesId also takes the update branch. A non-blank
		// comment without a notesId adds a new fiber annotation, which is not user added.
		if (notesId != null && notesId != 0 && (comment == null || comment.isBlank())) {
            annotationDTO = deleteEventComment(notesId, request);
        } else if (notesId != null && notesId != 0 || comment == null || comment.isBlank()) {
			int msgIndex=1;
			String validationMsg = "";
			// The log entry for an update is keyed by the notes id, not the connection id.
			String requestId = annotationLogs.createDfCLogs(notesId, portLabel, "Modify", request);
			
			try {
				AnnotationModel annotationModel = updateComment(notesId, comment, userName);
				LOG.debug("updateEventComment annotationModel:{}", annotationModel);
				annotationDTO = util.convertAnnotationModelToDTO(annotationModel, portLabel);
				
				sendUpdateEventGUI(annotationDTO);
				
				validationMsg = "Event annotation updated successfully for eventId: " +notesId +  " portLabel: "+ portLabel;	
				updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Success);
			}catch (Exception ex) {
				LOG.debug("Exception thrown while updating comment for connectionId:{}, portLabel:{}, distance:{} spoolLength : {} , Exception:{}", 
	    				connectionId, portLabel, distance, spoolLength, ex);
				annotationDTO = new AnnotationDTO();
				annotationDTO.setStatusCode(500);
				annotationDTO.setErrorMessage("Annotation has not updated for connectionId: "+connectionId + 
						" portLabel:"+ portLabel + " distance:" +distance
						+ " spoolLength" +spoolLength + " caused By: " + ex.getMessage());
				
				validationMsg = "Event Annotation update failed for connectionId: " +connectionId + 
						" portLabel: " + portLabel + " eventId: " +notesId + " caused By: " + ex.getMessage();
				
				updateNotifEvent(request, requestId, msgIndex++, RequestType.Error, validationMsg, RequestStatus.Failed);
			}
        }else {
            // Arguments are passed in the callee's order, where spoolLength comes before distance.
            annotationDTO = addEventComment(connectionId, connectionType, portLabel, spoolLength, distance, comment, userName, false, request, uploadType);
        }
		
		return annotationDTO;
	}


	/**
	 * Variant without a feature check or activity log. It returns annotations per SOR file, or,
	 * when no file is given, the stored annotations of the port keyed by the port label.
	 */
	@Override
	public Map<String, List<AnnotationDTO>> getEventDetailsWithComment(int connectionId, String connectiontype,
			String portLabel, List<String> sorFileNames, String portDirection) {
		LOG.debug("getEventDetailsWithComment started from OtdrServiceImpl for connectionId:{}, connectiontype:{}, portLabel:{}, sorFileNames:{}  portDirection:{}",
				connectionId, connectiontype, portLabel, (sorFileNames != null && !sorFileNames.isEmpty()) ? sorFileNames.get(0) : null, portDirection);
		Map<String, List<AnnotationDTO>> sorDataMap = new HashMap<>();
		Map<String, List<Map<String, Object>>> sordata = new HashMap<>();
		List<AnnotationDTO> annotationDTOS = new ArrayList<>();
		// No SOR files: only stored annotations for the port are returned, under the port label as
		// key.
		if(sorFileNames==null || sorFileNames.size()==0) {
			annotationDTOS = getEventCommentByPortLabel(connectionId, connectiontype,  portLabel, portDirection);
            sorDataMap.put(portLabel, annotationDTOS);
            return sorDataMap;
		}
		for (String sorFileName : sorFileNames) {
			annotationDTOS = new ArrayList<>();
			try {
	            // The parsed SOR data must contain an "Events" list; a missing list raises an
	            // exception here and goes to the catch.
	            sordata = otdrScanService.getSorData(sorFileName);
	            List<Map<String, Object>> eventList = sordata.get("Events");
	            LOG.debug("getSorData response eventList:{}", eventList);      
	            // With SOR events, stored annotations are merged onto them; without events, only
	            // the stored annotations are returned.
	            if(!eventList.isEmpty()){
	            	annotationDTOS = getEventWithComment(connectionId, connectiontype, portLabel, eventList, portDirection);
	            }else if(eventList.isEmpty()){
	            	annotationDTOS = getEventCommentByPortLabel(connectionId, connectiontype, portLabel, portDirection);
	            }
            
            	// An empty merge result with SOR events present falls back to plain SOR events
            	// with no comments.
            	if(annotationDTOS.isEmpty() && !eventList.isEmpty()) {
            		annotationDTOS = convertSorEventToAnnotationDTO(annotationDTOS, eventList);
            	}  		
            	sorDataMap.put(sorFileName, annotationDTOS);
			}catch (Exception ex) {
				LOG.error("Exception while extracting the sorFile:{} to get event details :{} ", sorFileName, ex);
				// On failure the file still gets an entry: plain SOR events when the last read SOR
				// data has any, otherwise the list built so far.
				List<Map<String, Object>> eventList = sordata.get("Events");
				if(eventList != null && !eventList.isEmpty()){
					annotationDTOS = convertSorEventToAnnotationDTO(annotationDTOS, eventList);
	            }
				sorDataMap.put(sorFileName, annotationDTOS);
			}
        }
		LOG.debug("sorDataMap = {}", sorDataMap);
        return sorDataMap;
	}
	
	/**
	 * Updates the comment of an event and, when a new distance differs from the old one, moves the
	 * event as well. The log entry is opened first and closed by whichever outcome comes first. A
	 * business failure from the DAO still goes to the GUI as a Warning, while an exception returns
	 * a 500 DTO.
	 */
	@Override
	public AnnotationDTO updateEventComment(Integer notesId, Integer connectionId, String connectionType, String portLabel,
			Double oldDistance, Double newDistance, String comment, String userName, HttpServletRequest request) {
		
		LOG.debug("updateEventComment started from OtdrServiceImpl for connectionId:{}, distance:{} ",connectionId, oldDistance);
		int msgIndex=1;
		String validationMsg = "";
		// Keyed by the connection id, unlike updateSorEventComment which keys by the notes id.
		String requestId = annotationLogs.createDfCLogs(connectionId, portLabel, "Modify", request);		
		AnnotationDTO annotationDTO = null;
		AnnotationModel annotationModel= new AnnotationModel();
		
		try {
			//Strip the direction from the port label (handles the mon port of the OTDR trace viewer).
			portLabel = extractPortLabel(portLabel);
			
			String portDirection = "";
			OtdrUtil util = new OtdrUtil();
			
			// A blank or null comment is stored as a single space, so the comment column is never
			// set empty by this path.
			if(null == comment || comment.isBlank()) {
				comment=" ";
			}
			LOG.debug("updateEventComment for eventId:{}, oldDistance:{}, comment:{}, userName:{}", notesId, oldDistance, comment, userName);
			// A new distance moves the event along its own port and direction: it is checked
			// against the fiber length and stored with the comment.
			if (null != newDistance && !newDistance.equals(oldDistance)) {
				// Validation writes and closes the log entry itself on failure, so its DTO is
				// returned as is.
				annotationDTO = validateDistanceToUpdateEvent(connectionId, request, requestId, msgIndex, newDistance);
				if (null != annotationDTO.getErrorMessage()) {
					return annotationDTO;
				}
				// The stored event is re-read to keep its original port (object id) and direction;
				// only distance and comment change.
				AnnotationModel event = otdrDao.getEventDetails(notesId);
				// The direction is the first field of the stored associated id, e.g. "AZ" from
				// "AZ:12.5:0.0".
				portDirection = util.getPortDirection(event.getAssociatedObjectId());
				annotationModel = updateDistanceAndComment(notesId, event.getObjectId(), portDirection, newDistance, comment, userName);
			} else {
				// An unchanged or missing new distance updates only the comment and keeps the
				// position and type.
				annotationModel = updateComment(notesId, comment, userName);
			}
						
			// A business error from the update is logged as a Warning, but the model is still
			// converted and sent to the GUI.
			if(null !=annotationModel.getErrorMessage() && ! annotationModel.getErrorMessage().isBlank()) {
				validationMsg = annotationModel.getErrorMessage();
				updateNotifEvent(request, requestId, msgIndex++, RequestType.Warning, validationMsg, RequestStatus.Failed);
			} else {
				validationMsg = "Event annotation updated successfully for eventId: " +notesId + " oldDistance: " + oldDistance + " portLabel: "+ portLabel;
				updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Success);
			}
			LOG.debug("updateEventComment annotationModel:{}", annotationModel);
			
			// The model is converted even when it carries an error message, so the caller and the
			// GUI receive the error inside the DTO.
			annotationDTO = util.convertAnnotationModelToDTO(annotationModel, portLabel);			
			LOG.debug("Updated annotation details:{}",annotationDTO);
			
			sendUpdateEventGUI(annotationDTO);
			
		}catch (Exception ex) {
			LOG.debug("Exception thrown while updating comment for connectionId:{}, portLabel:{}, distance:{}, Exception:{}", 
    				connectionId, portLabel, oldDistance, ex);
			annotationDTO = new AnnotationDTO();
			annotationDTO.setStatusCode(500);
			
			validationMsg = "Event Annotation update failed for connectionId: " +connectionId + 
					" portLabel:"+ portLabel + " distance:" +oldDistance + " caused By: " + ex.getMessage();
			updateNotifEvent(request, requestId, msgIndex++, RequestType.Error, validationMsg, RequestStatus.Failed);
			annotationDTO.setErrorMessage(validationMsg);
			return annotationDTO;
		}

		LOG.debug("updateEventComment method execution finished from otdrServiceImpl, AnnotationDTO:{}", annotationDTO);
		return annotationDTO;
	}
	
	/**
	 * Same checks as validateDistanceToAddEvent, except that the fiber length always comes from
	 * the DB and the caller only passes a non-null distance. A negative distance gives 422, a
	 * missing length 422, a distance beyond the length 422, and an exception 500. Each failure
	 * closes the log entry.
	 */
	private AnnotationDTO validateDistanceToUpdateEvent (Integer connectionId, HttpServletRequest request, String requestId, int msgIndex, Double distance) {
		String validationMsg = "";
		AnnotationDTO annotationDTO = new AnnotationDTO ();
		try {
			if(distance < 0 ) {
				validationMsg = "newDistance value should less than 0, newDistance is: " +distance;
				annotationDTO.setErrorMessage(validationMsg);
				annotationDTO.setStatusCode(422);
				validationMsg = "Event has not modified, Reason: "+ validationMsg;
				updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Failed);
				return annotationDTO;
			}
			
			// Stored length in metres; the next step converts it to km before it is compared with
			// the distance.
			Double fiberLength = getFiberlength(connectionId);
			LOG.debug("FiberLength for a connection:{} is {}",connectionId, fiberLength);
			//Converting from m to km, rounded to max 4 decimal places (Ex: 37222m -> 37.222km).
			fiberLength = roundDecimal4Place(fiberLength); 
			LOG.debug("After format FiberLength for a connection:{} is {}",connectionId, fiberLength);
            
            if(fiberLength == null) {
            	LOG.debug("Event modification failed for this connection:{} because OTDR scan has not success on any of the port for this connection, fiberLength:{}",connectionId, fiberLength);
    			validationMsg = "Event modification failed, Reason: OTDR scan has not success on any of the port for this connection :" +connectionId+". So, Fiber Length is: " +fiberLength;
    			annotationDTO.setErrorMessage(validationMsg);
    			annotationDTO.setStatusCode(422);
    			validationMsg = "Event has not created, Reason: "+ validationMsg;
    			updateNotifEvent(request, requestId, msgIndex++, RequestType.Warning, validationMsg, RequestStatus.Failed);
				return annotationDTO;
            }
            if(null != distance && distance > fiberLength) {
            	LOG.debug("newDistance is not valid because newDistance is greater than fiber length, newDistance:{}, fiberLength:{}",
            			distance,fiberLength);
    			validationMsg = "newDistance should not be less than 0 OR not be greater than fiber length :" +fiberLength;
    			annotationDTO.setErrorMessage(validationMsg);
    			annotationDTO.setStatusCode(422);
    			validationMsg = "Event has not modified, Reason: "+ validationMsg;
    			updateNotifEvent(request, requestId, msgIndex++, RequestType.Warning, validationMsg, RequestStatus.Failed);
				return annotationDTO;
            }
		}catch (Exception ex) {
			LOG.error("{}Exception: {}", ex.getMessage(), ex);
			validationMsg=ex.getMessage();
			annotationDTO.setErrorMessage(validationMsg);
			annotationDTO.setStatusCode(500);
			validationMsg = "Event has not modified, Reason: "+ validationMsg;
			updateNotifEvent(request, requestId, msgIndex++, RequestType.Warning, validationMsg, RequestStatus.Failed);
			return annotationDTO;
		}
		if(annotationDTO.getErrorMessage() != null) {
			LOG.debug(" validateDistanceToUpdateEvent execution finished with Error message as: {}",annotationDTO.getErrorMessage());
		}
		return annotationDTO;
	}
	
	/**
     * Reads the fiber length of a connection from DB
     */
	private Double getFiberlength(Integer connectionId) throws OtdrException  {
		Double fiberlength = null;
		try {
			// Value is in metres; null is passed through and the validators read it as "no
			// successful scan". Any DAO exception becomes an OtdrException, which the validators
			// turn into a 500 response.
			fiberlength = otdrDao.getFiberLength(connectionId);
			return fiberlength;		
		}catch (Exception ex) {
            LOG.error("Exception thrown while getting fiber length for a connection: {}, {}", connectionId , ex);
			throw new OtdrException("Exception while getting fiber length from DB for connection: " +connectionId);
		}
	}


    /**
     * Updates the annotated comment of an event.
     * notesId -> Unique Id from notes table for event
     * comment -> annotated comment for event
     */
    private AnnotationModel updateComment(Integer notesId, String comment, String userName) throws OtdrException {
        AnnotationModel model = new AnnotationModel();
        try {
            model = otdrDao.getEventDetails(notesId);
        } catch (Exception ex) {
            LOG.error("updateComment() Exception while fetching eventDetails for eventId:{}, Exception: {}", notesId,
                    ex);
            throw new OtdrException("Updating comment has failed for notesId: " + notesId);
        }
        // A model with a null notes id means no row exists for this id, so the update stops before
        // writing.
        if (model.getNotesId() == null) {
            throw new OtdrException("No record found for notesId: " + notesId);
        }
        LOG.debug("update comment value:{}", comment);
        model.setComment(comment);
        model.setUserName(userName);
        model.setNotesId(notesId);
        LOG.debug("updateComment for model:{} ", model);
        try {
            int updateStatus = 0;
            // Fiber type events use their own update statement. A plain "FiberType Event" becomes
            // "FiberType Event,User Added Event" on its first comment edit, while a type that
            // already contains both is left as is.
            if (model.getAssociatedObjectType() != null &&
                    model.getAssociatedObjectType().contains("FiberType Event")) {
                if (model.getAssociatedObjectType().equals("FiberType Event")) {
                    model.setAssociatedObjectType("FiberType Event,User Added Event");
                }
                updateStatus = otdrDao.updateFiberTypeEventComment(model);
            } else {
                updateStatus = otdrDao.updateEventComment(model);
            }
            LOG.debug("updateComment status:{}", updateStatus);
            // Anything but exactly one updated row returns a fresh model carrying only an error
            // message; callers treat a non-blank message as a failure.
            if (updateStatus != 1) {
                model = new AnnotationModel();
                model.setErrorMessage("Event comment update failed for eventId: " + notesId +
                        " portDirection and distance and Fiberdistance " + model.getAssociatedObjectId());
            }
            return model;
        } catch (Exception ex) {
            LOG.error("Exception while updating comment for eventId:{}, {}", notesId, ex);
            throw new OtdrException("Updating comment has failed for eventId: " + notesId);
        }
    }


    /**
     * Updates distance and comment of an event together.
     */
    private AnnotationModel updateDistanceAndComment(Integer notesId, String portId, String portDirection,
                                                     double newDistance, String comment, String userName) throws OtdrException {
        AnnotationModel model = new AnnotationModel();
        try {
            model = otdrDao.getEventDetails(notesId);
        } catch (Exception ex) {
            LOG.error("updateDistanceAndComment() Exception while fetching eventDetails for notesId:{}", notesId);
            throw new OtdrException("Updating distance and comment has failed for notesId: " + notesId);
        }
        // The row must exist before its position is rewritten; a null notes id aborts the update.
        if (model.getNotesId() == null) {
            throw new OtdrException("No record found for notesId: " + notesId);
        }
        model.setNotesId(notesId);
        // The object id is set to the port id taken from the stored event, so the event stays on
        // its port.
        model.setObjectId(portId);
        // Moving an event turns it into a user added event, even if it was a fiber annotation
        // before.
        model.setAssociatedObjectType("User Added Event");
        // The associated id uses the form "direction:distance:spoolLength" and keeps the stored
        // spool length. Java renders a double with a decimal part, so 12.5 gives "AZ:12.5:0.0".
        model.setAssociatedObjectId(portDirection + ":" + newDistance + ":" + new OtdrUtil().getSpoolLength(model.getAssociatedObjectId()));
        model.setComment(comment);
        model.setUserName(userName);
        try {
            int updateStatus = otdrDao.updateDistanceAndComment(model);
            LOG.debug("Distance and comment update status:{}", updateStatus);
            if (updateStatus != 1) {
                model = new AnnotationModel();
                model.setErrorMessage("Event comment update failed for notesId: " + notesId +
                        " portDirection and distance " + model.getAssociatedObjectId());
            }
            return model;
        } catch (Exception ex) {
            LOG.error("Exception while updating distance and comment for notesId:{}, distance:{}, {}",
                    notesId, newDistance, ex);
            throw new OtdrException("Updating distance and comment has failed for notesId:" + notesId);
        }
    }


    /**
     * Finds a display label for an event so that deletion can be logged by label. A "port" event
     * maps its object id to the TP native name. A "Dark Fiber" event picks the SRC label when its
     * associated id contains "AZ" and the DEST label otherwise, so "ZA:3.0:0.0" gives DEST. Errors
     * are logged and give "".
     */
    private String getPortLabelForEvent(Integer eventId) {
        String portLabel = "";
        try {
            AnnotationModel model = otdrDao.getEventDetails(eventId);
            LOG.debug("getPortLabelForEvent model:{} for eventId:{}", model, eventId);
            if ("port".equalsIgnoreCase(model.getObjectType())) {
                String portId = model.getObjectId();
                portLabel = otdrDao.getPortNameTPNativeName(Long.parseLong(portId));
                LOG.debug("getPortLabelForEvent for event:{}, portId:{}, portLabel:{}", eventId, portId, portLabel);
            } else if ("Dark Fiber".equalsIgnoreCase(model.getObjectType())) {
                String connectionId = model.getObjectId();
                Map<String, String> portLabelMap = otdrDao.getDarkFiberPortLabels(Integer.parseInt(connectionId));
                String portDirection = model.getAssociatedObjectId();
                portDirection = portDirection.contains("AZ") ? "SRC" : "DEST";
                portLabel = portLabelMap.get(portDirection);
                LOG.debug("get Dark Fiber PortLabel:{} for event:{}", portLabel, eventId);
            }
            LOG.debug("Port Label:{} for event: {}", portLabel, eventId);
        } catch (Exception ex) {
            LOG.error("Exception thrown while mapping protLabel for Event, eventId:{}, Exception:{}", eventId, ex);
        }
        return portLabel;
    }


    /**
     * Deletes the single comment for eventId.
     */
    @Override
    public AnnotationDTO deleteEventComment(Integer eventId, HttpServletRequest request) {
        AnnotationDTO annotationDTO = new AnnotationDTO();
        LOG.debug("deleteEventComment execution started from OtdrServiceImpl for eventId:{}", eventId);
        int msgIndex = 1;
        String validationMsg = "";
        // The label is read before deleting, because the row it comes from is gone afterwards.
        String portLabel = getPortLabelForEvent(eventId);
        String requestId = annotationLogs.createDfCLogs(eventId, portLabel,"Delete", request);
        try {
            int deleteStatus = otdrDao.deleteEventComment(eventId);
            // Only one deleted row counts as success; the GUI delete notice carries just the event
            // id.
            if (deleteStatus == 1) {
                annotationDTO.setEventId(eventId);
                sendDeleteEventGUI(annotationDTO);
                validationMsg = "Event annotation deleted successfully for eventId: " + eventId;
                updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Success);
            } else {
                // A failed delete returns a DTO with a message but no status code.
                validationMsg = "Event Annotation deletion Failed for eventId:" + eventId;
                annotationDTO.setErrorMessage(validationMsg);
                updateNotifEvent(request, requestId, msgIndex++, RequestType.Warning, validationMsg, RequestStatus.Failed);
            }
        } catch (Exception ex) {
            LOG.error("deleteEventComment() Exception for eventId:{}, {}", eventId, ex);
            validationMsg = "Event Annotation deletion Failed for eventId: " + eventId;
            annotationDTO.setErrorMessage(validationMsg);
            updateNotifEvent(request, requestId, msgIndex++, RequestType.Error, validationMsg, RequestStatus.Failed);
            return annotationDTO;
        }
        LOG.debug("deleteEventComment execution finished from OtdrServiceImpl for eventId:{}", eventId);
        return annotationDTO;
    }


    private Integer getNotesId(String portId, String portDirection, double distance) throws OtdrException {
        // look up the notes id of the event at this port, direction and distance
        AnnotationModel annotationModel = new AnnotationModel();
        annotationModel.setObjectType("port");
        annotationModel.setObjectId(portId);
        // The probe omits the spool part, so only a row whose associated id is exactly
        // "direction:distance", such as "AZ:12.5", can match.
        annotationModel.setAssociatedObjectId(portDirection + ":" + distance);
        try {
            return otdrDao.getNotesId(annotationModel);
        } catch (Exception ex) {
            LOG.error("Exception while fetching notesId for portId:{}, distance:{}, portDirection:{}, {}",
                    portId, distance, portDirection, ex);
            throw new OtdrException("Exception while fetching notesId " + ex.getMessage());
        }
    }


    /**
     * @return Map with sorFileName as keys (or the port label when no sor file is given) and the
     *         corresponding events with comments as values
     */
    @Override
    public Map<String, List<AnnotationDTO>> getEventDetailsWithComment(int connectionId, String connectiontype,
                                                                       String portLabel, List<String> sorFileNames, HttpServletRequest request) {
        // A label such as "NODE/1-LINE-TX" gives direction "TX" and label "NODE/1-LINE" for all
        // the lookups below.
        String portDirection = extractPortLabelDirection(portLabel);
        portLabel = extractPortLabel(portLabel);
        LOG.debug("getEventDetailsWithComment started from OtdrServiceImpl for connectionId:{}, connectiontype:{}," +
                        " portLabel:{}, sorFileNames:{} ", connectionId, connectiontype, portLabel,
                sorFileNames == null || sorFileNames.isEmpty() ? null : sorFileNames.get(0));
        Map<String, List<AnnotationDTO>> sorDataMap = new HashMap<>();
        Map<String, List<Map<String, Object>>> sordata = new HashMap<>();
        List<AnnotationDTO> annotationDTOS = new ArrayList<>();
        boolean isLicenseValid = false;
        // When this feature is off, stored annotations are skipped and only plain SOR events are
        // returned, numbered by distance.
        isLicenseValid = wsAuthorizationManager
                .isFADSupportedIntheSystem("wsad_advanced_otdr_event_classification");
        LOG.debug("Operate -Standard  : {}", isLicenseValid);
        int msgIndex = 1;
        String validationMsg = "";
        String requestId = annotationLogs.createDfCLogs(connectionId, portLabel, "Load", request);
        // No SOR files: annotations of the port (or none without the feature) are returned under
        // the port label and the log entry is closed as Success.
        if (sorFileNames == null || sorFileNames.size() == 0) {
            annotationDTOS = isLicenseValid
                    ? getEventCommentByPortLabel(connectionId, connectiontype, portLabel, portDirection) : new ArrayList<>();
            sorDataMap.put(portLabel, annotationDTOS);
            validationMsg = "NO SOR event(sor file name has not passed in request) Annotated event loaded " +
                    "successfully for connectionId: " + connectionId + " portLabel: " + portLabel;
            updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Success);
            return sorDataMap;
        }
        for (String sorFileName : sorFileNames) {
            annotationDTOS = new ArrayList<>();
            List<Map<String, Object>> eventList = new ArrayList<>();
            try {
                sordata = otdrScanService.getSorData(sorFileName);
                // A null parse result leaves an empty event list, so the file falls through to the
                // stored annotations or an empty list.
                if (sordata != null) {
                    eventList = sordata.get("Events");
                }
                LOG.debug("getSorData response eventList:{}", eventList);

                // With the feature on, SOR events are merged with stored comments; with no events,
                // only stored annotations are loaded.
                if (isLicenseValid && !eventList.isEmpty()) {
                    annotationDTOS = getEventWithComment(connectionId, connectiontype, portLabel, eventList, portDirection);
                } else if (isLicenseValid && eventList.isEmpty()) {
                    annotationDTOS = getEventCommentByPortLabel(connectionId, connectiontype, portLabel, portDirection);
                }
                if (annotationDTOS.isEmpty() && !eventList.isEmpty()) {
                    // if no comment is present annotated list will return empty -> annotationDTOS
                    annotationDTOS = convertSorEventToAnnotationDTO(annotationDTOS, eventList);
                }
                // Sorting by distance and numbering from 1 is repeated here so that every branch
                // returns numbered entries.
                annotationDTOS = shortAnnotationListAddNumber(annotationDTOS);
                sorDataMap.put(sorFileName, annotationDTOS);
            } catch (Exception ex) {
                LOG.error("Exception while extracting the sorFile:{} to get event details :{} ",
                        sorFileName, ex);
                // An OtdrException carries a readable reason and is shown in the message; other
                // exceptions give a generic message.
                if (ex instanceof OtdrException) {
                    validationMsg = "SOR Event with annotated event load Failed for connectionId: " + connectionId + " Reason: " + ex.getMessage();
                } else {
                    validationMsg = "SOR Event with annotated event load Failed for connectionId: " + connectionId;
                }
                updateNotifEvent(request, requestId, msgIndex++, RequestType.Error, validationMsg, RequestStatus.Failed);
                // send data of sor event, incase of any exception
                if (sordata != null) {
                    eventList = sordata.get("Events");
                }
                // On failure the file still gets its plain SOR events, numbered, when any were
                // read.
                if (!eventList.isEmpty()) {
                    // annotation list will create with number of events, comment will be null
                    annotationDTOS = convertSorEventToAnnotationDTO(annotationDTOS, eventList);
                    annotationDTOS = shortAnnotationListAddNumber(annotationDTOS);
                }
                sorDataMap.put(sorFileName, annotationDTOS);
            }
        }
        validationMsg = "SOR Event with annotated event loaded successfully for connectionId: " + connectionId;
        updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Success);
        return sorDataMap;
    }


    /**
     * Appends one DTO per SOR event to the given list and returns that same list, so callers pass
     * an empty list to get only SOR entries.
     */
    private List<AnnotationDTO> convertSorEventToAnnotationDTO(List<AnnotationDTO> annotationDTOS, List<Map<String, Object>> eventList) {
        for (Map<String, Object> eventMap : eventList) {
            AnnotationDTO annotationDTO = new AnnotationDTO();
            annotationDTO = extractSorEventData(annotationDTO, eventMap);
            annotationDTOS.add(annotationDTO);
        }
        return annotationDTOS;
    }


    /**
     * Loads the stored annotations of one port or dark fiber without SOR data and returns them
     * sorted by distance and numbered. Distance and spool length are taken from each row's
     * associated id. Any exception is logged and the list built so far is returned.
     */
    private List<AnnotationDTO> getEventCommentByPortLabel(int connectionId, String connectionType,
                                                           String portLabel, String portDirection) {
        List<AnnotationDTO> annotationDTOS = new ArrayList<>();
        List<AnnotationModel> annotationModels = new ArrayList<>();
        OtdrUtil util = new OtdrUtil();
        try {
            if ("PhysicalConnection".equalsIgnoreCase(connectionType)) {
                // A Mon-OTDR trace viewer label ending in IN or OUT loses that part before the
                // port lookup.
                if (isMonOtdrPortOfTraceViewer(portLabel)) {
                    portLabel = extractPortLabel(portLabel);
                }
                Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, portDirection);
                long portId = portMap.entrySet().iterator().next().getKey();
                // A label ending in LINE is a Mon-OTDR line port shared by both directions, so the
                // query is limited by the span direction pattern ("AZ:%" or "ZA:%").
                if ("LINE".equalsIgnoreCase(extractPortLabelDirection(portLabel))) {
                    String direction = getMonOtdrAZSpanDirection(connectionId, portDirection, portLabel);
                    LOG.debug("getEventCommentByPortLabel for Mon-Otdr physical connection portLabel:{}, portDirection:{}, direction:{} ",
                            portLabel, portDirection, direction);
                    annotationModels = otdrDao.getMonOtdrEventCommentDetails(Long.toString(portId), "port", direction);
                } else {
                    annotationModels = otdrDao.getEventCommentDetails(Long.toString(portId), "port");
                }
            } else {
                // Dark fibers read their annotations by connection id and the direction of the NE
                // in the label.
                annotationModels = getDarkFiberComments(connectionId, portLabel);
            }
            for (AnnotationModel model : annotationModels) {
                AnnotationDTO annotationDTO = new AnnotationDTO();
                double distance = util.getDistance(model.getAssociatedObjectId());
                // calculate spool length from point a event location
                double spoolLength = util.getSpoolLength(model.getAssociatedObjectId());
                annotationDTO.setDistance(distance);
                annotationDTO.setSpoolLength(spoolLength);
                annotationDTO.setComments(model.getComment());
                annotationDTO.setEventId(model.getNotesId());
                annotationDTO.setUserAddedEvent(isUserAddedEvent(model));
                annotationDTOS.add(annotationDTO);
            }
            annotationDTOS = shortAnnotationListAddNumber(annotationDTOS);
        } catch (Exception ex) {
            LOG.error("Exception thrown while getting event with comment for connectionId:{}, portLabel:{}, {}",
                    connectionId, portLabel, ex);
        }
        return annotationDTOS;
    }


    /**
     * Like getEventDetailsWithComment, but it keeps the full parsed SOR map per file and replaces
     * its "Events" list with the merged annotations turned into plain maps. Without files, a
     * single entry with key "" and an empty map is returned.
     */
    @Override
    public Map<String, Map<String, List<Map<String, Object>>>> getSorEventDetailsWithComment(int connectionId, String connectiontype,
                                                                                             String portLabel, List<String> sorFileNames) {
        String portDirection = extractPortLabelDirection(portLabel);
        portLabel = extractPortLabel(portLabel);
        LOG.debug("getEventDetailsWithComment started from OtdrServiceImpl for connectionId:{}, connectiontype:{}," +
                        " portLabel:{}, sorFileNames:{} ", connectionId, connectiontype, portLabel,
                sorFileNames == null || sorFileNames.isEmpty() ? null : sorFileNames.get(0));
        Map<String, Map<String, List<Map<String, Object>>>> sorDataMap = new HashMap<>();
        Map<String, List<Map<String, Object>>> sordata = new HashMap<>();
        if (sorFileNames == null || sorFileNames.size() == 0) {
            sorDataMap.put("", sordata);
            return sorDataMap;
        }
        for (String sorFileName : sorFileNames) {
            try {
                sordata = otdrScanService.getSorData(sorFileName);
                List<Map<String, Object>> eventList = sordata.get("Events");
                LOG.debug("getSorData response eventList:{}", eventList);
                // Merging runs even with an empty event list; an exception leaves the file with
                // its SOR data as read.
                List<AnnotationDTO> annotationDTOS = getEventWithComment(connectionId, connectiontype,
                        portLabel, eventList, portDirection);
                List<Map<String, Object>> events = new ArrayList<>();
                // Jackson turns each DTO into a map of its properties, so the events keep the same
                // shape as the other SOR entries in the response.
                ObjectMapper mapper = new ObjectMapper();
                for (AnnotationDTO annotationDTO : annotationDTOS) {
                    events.add(mapper.convertValue(annotationDTO, new TypeReference<Map<String, Object>>() {
                    }));
                }
                sordata.put("Events", events);
                sorDataMap.put(sorFileName, sordata);
            } catch (Exception ex) {
                LOG.error("Exception while extracting the sorFile:{} to get event details :{} ",
                        sorFileName, ex);
                // on failure return the SOR data without annotations
                sorDataMap.put(sorFileName, sordata);
            }
        }
        return sorDataMap;
    }


    /**
     * Core merge of SOR events with stored annotations for one port or dark fiber. It gathers the
     * rows for this port, the mirrored rows of the opposite port and the fiber type rows, and
     * merges duplicate notes ids. It then attaches each SOR event to a comment by exact distance,
     * then by tolerance. Unmatched comments become standalone entries, and the result is sorted
     * and numbered. Any failure is rethrown as an OtdrException.
     */
    private List<AnnotationDTO> getEventWithComment(int connectionId, String connectionType, String portLabel,
            List<Map<String, Object>> eventList, String portDirection) throws OtdrException {

        List<AnnotationDTO> annotationDTOS = new LinkedList<>();
        OtdrUtil util = new OtdrUtil();
        List<AnnotationModel> annotationModels = new ArrayList<>();
        List<AnnotationModel> annotationModelList = new ArrayList<>();

        LOG.debug("getEventWithComment - portlabel ={}", portLabel);

        long portId = 0;

        try {
            // Events are keyed by distance; two SOR events at the same distance make toMap throw,
            // which fails the whole merge.
            Map<Double, Map<String, Object>> eventMap = eventList.stream()
                    .collect(Collectors.toMap(m -> Double.valueOf(m.get("Distance").toString()), Function.identity()));

            //check physical connection or dark fiber
            if ("PhysicalConnection".equalsIgnoreCase(connectionType)) {

                // Trace viewer labels ending in IN or OUT lose that part before the port lookup.
                if (isMonOtdrPortOfTraceViewer(portLabel)) {
                    //for Mon-OTDR trace viewer label: extract the port label
                    portLabel = extractPortLabel(portLabel);
                }

                // The direction is read from the label again here, so a stripped label gives its
                // new last part.
                Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, extractPortLabelDirection(portLabel));
                portId = portMap.entrySet().iterator().next().getKey();

                if ("LINE".equalsIgnoreCase(extractPortLabelDirection(portLabel))) {
                    //get Comments for Z-A span
                    LOG.debug("getEventWithComment for Mon-OTDR physical connection for portLabel:{}", portLabel);
                    String direction = getMonOtdrAZSpanDirection(connectionId, portDirection, portLabel);
                    // For a shared LINE port, comments of this span are read with the direction
                    // pattern, and the mirrored comments of the far port use the same pattern.
                    annotationModels = otdrDao.getMonOtdrEventCommentDetails(Long.toString(portId), "port", direction);
                    annotationModelList = getMonOtdrZAPortComments(connectionId, portLabel, eventList, portDirection, direction);

                } else {
                    annotationModels = otdrDao.getEventCommentDetails(Long.toString(portId), "port");

                    //get Comments for Z-A span
                    if (portLabel != null && !portLabel.equals("")) {
                        // Comments entered on the opposite port are mirrored onto this trace, so
                        // both ends of the fiber show them.
                        annotationModelList = getPhysicalZAPortComments(connectionId, portLabel, eventList, portDirection);
                    }
                }
            } else {

                // Dark fibers use the connection id as object id, so the fiber type query below
                // also uses it.
                portId = connectionId;
                annotationModels = getDarkFiberComments(connectionId, portLabel);
                // Get Comments for Z-A span for Dark Fiber
                annotationModelList = getDarkFiberZAPortComments(connectionId, portLabel, eventList);
            }
            // Local and mirrored rows are combined before the fiber type rows are added, so all of
            // them take part in the same matching.
            annotationModels.addAll(annotationModelList);
            LOG.debug("getEventWithComment() Event annotation from DB: {}", annotationModels);

            //Get the fiber type events
            List<AnnotationModel> fiberTypeAnnotationModels = otdrDao.getEventFiberTypeDetails(Long.toString(portId), "port");
            LOG.debug("getEventWithComment getEventFiberTypeDetails fiberTypeAnnotationModels:{}", fiberTypeAnnotationModels);
            annotationModels.addAll(fiberTypeAnnotationModels);


            // TreeMaps keep comments ordered by distance, which is the order in which leftover
            // comments are emitted.
            Map<Double, AnnotationModel> commentsMap = new TreeMap<>();
            Map<Double, AnnotationModel> fiberTypeCommentsMap = new TreeMap<>();
            Map<String, Object> eventsMap = new HashMap<>();
            // All annotation distances, normal and fiber type, in row order; the tolerance match
            // takes the first hit in this order.
            List<Double> userEventDistanceList = new LinkedList<>();

            // The tolerance comes from a system preference in the same unit as the distances; a
            // missing or non-numeric value throws and fails the merge.
            double toleranceDistance = Double
                    .parseDouble(otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_DISTANCE_THRESHOLD_VALUE"));
            LOG.debug(" getEventWithComment() toleranceDistance:{} ", toleranceDistance);
            Double distance = 0d;
            var fibertype = "";

            // Rows sharing a notes id are collapsed into one, with their comments joined.
            annotationModels = mergeAnnotationsForComments(annotationModels);
            LOG.debug("annotationModels: {}", annotationModels);

            for (AnnotationModel model : annotationModels) {

                // Fiber type rows carry distance and fiber type in their associated id and go to
                // their own map; two rows at one distance keep the later one.
                if (model.getAssociatedObjectType().contains("FiberType Event")) {
                    Map<String, Object> fiberTypeEventsDetailsMap = util.getFiberTypeEventsDetails(model.getAssociatedObjectId());
                    distance = (Double) fiberTypeEventsDetailsMap.get("distance");
                    fibertype = (String) fiberTypeEventsDetailsMap.get("fibertype");
                    model.setFiberType(fibertype);
                    fiberTypeCommentsMap.put(distance, model);
                } else {
                    distance = util.getDistance(model.getAssociatedObjectId());
                    commentsMap.put(distance, model);
                }
                userEventDistanceList.add(distance);
            }

            LOG.debug("commentsMap : {} , eventMap : {} ", commentsMap, eventMap);

            // Events are visited in HashMap order; the final sort by distance restores a stable
            // order.
            for (Iterator<Map.Entry<Double, Map<String, Object>>> eventMapIter = eventMap.entrySet().iterator(); eventMapIter.hasNext(); ) {
                Map.Entry<Double, Map<String, Object>> eventEntry = eventMapIter.next();
                Double eventDistance = eventEntry.getKey();
                Map<String, Object> eventsMap1 = eventEntry.getValue();

                eventsMap = eventsMap1;
                AnnotationDTO annotationDTO = new AnnotationDTO();

                String comment = "";
                // Matching window around the event, e.g. an event at 10.00 with a tolerance of
                // 0.05 accepts comments from 9.95 to 10.05.
                Double distancePlusTolerance = (eventDistance + toleranceDistance);
                Double distanceMinusTolerance = (eventDistance - toleranceDistance);

                //1 Exact match for annotation
                if (commentsMap.containsKey(eventDistance)) {

                    // Exact match on a normal comment; the comment is removed from the map so it
                    // is not emitted again as a standalone entry.
                    AnnotationModel annotationModel = commentsMap.get(eventDistance);
                    annotationDTO = extractCommentForEvent(annotationDTO, commentsMap, annotationModel, eventDistance, eventsMap);
                    annotationDTO = extractSorEventData(annotationDTO, eventsMap);

                } else if (fiberTypeCommentsMap.containsKey(eventDistance)) {

                    // Exact match on a fiber type comment; it is taken from the fiber type map,
                    // which is never emitted as standalone entries.
                    AnnotationModel annotationModel = fiberTypeCommentsMap.get(eventDistance);
                    annotationDTO = extractCommentForEvent(annotationDTO, fiberTypeCommentsMap, annotationModel, eventDistance, eventsMap);
                    annotationDTO = extractSorEventData(annotationDTO, eventsMap);

                    //2 Tolerance distance check for annotation in specific range
                } else if (null != compareToleranceRangeDistance(userEventDistanceList, distanceMinusTolerance, distancePlusTolerance)) {

                    // Tolerance match: the comment at that distance is attached to the SOR event
                    // and removed from the comment map.
                    Double commentDistance = compareToleranceRangeDistance(userEventDistanceList, distanceMinusTolerance, distancePlusTolerance);
                    AnnotationModel annotationModel = commentsMap.get(commentDistance);

                    LOG.debug("remove the event from commentsMap:{}, commentsMap:{}", commentDistance, commentsMap);
                    annotationDTO = extractCommentForEvent(annotationDTO, commentsMap, annotationModel, commentDistance, eventsMap);
                    //matched by tolerance: no event id
                    annotationDTO.setEventId(null);
                    annotationDTO = extractSorEventData(annotationDTO, eventsMap);
                    //3 No matching annotation: SOR event only
                } else {

                    // No comment near this event: SOR data only, with the SOR file's own comment.
                    annotationDTO = extractSorEventData(annotationDTO, eventsMap);
                    annotationDTO.setSorComment(String.valueOf(eventsMap.get("Comments")));
                }

                annotationDTOS.add(annotationDTO);
            }

            //Checking the commentsMap contains data after removed all sor span
            LOG.debug("commentsMap remaining data after removal all ZA span OR event under Tolerance factor :{}", commentsMap);


            // Comments that matched no SOR event are kept as entries of their own, with their
            // stored distance and no SOR measurements.
            for (Iterator<Map.Entry<Double, AnnotationModel>> commentsMapIter = commentsMap.entrySet().iterator(); commentsMapIter.hasNext(); ) {
                Map.Entry<Double, AnnotationModel> commentEntry = commentsMapIter.next();
                Double commentDistance = commentEntry.getKey();
                AnnotationModel model = commentEntry.getValue();

                AnnotationDTO annotationDTO = new AnnotationDTO();
                annotationDTO.setDistance(commentDistance);
                annotationDTO.setComments(model.getComment());
                annotationDTO.setFiberType(model.getFiberType());
                annotationDTO.setEventName(model.getAssociatedObjectType());
                annotationDTO.setEventId(model.getNotesId());
                annotationDTO.setUserAddedEvent(isUserAddedEvent(model));
                annotationDTOS.add(annotationDTO);
            }

            LOG.debug("getEventComment data before shorting:{}", annotationDTOS);
            // Final order is by distance, with numbers assigned from 1.
            annotationDTOS = shortAnnotationListAddNumber(annotationDTOS);

        } catch (Exception ex) {
            // Every failure, from SOR parsing to a missing tolerance value, is wrapped so that
            // callers can show the cause.
            LOG.error("getEventWithComment() Exception thrown while matching SOR event comment with DB comment for objectId:{}, {}",
                    portId, ex);
            throw new OtdrException("prepare the SOR Event with DB comment failed, caused By: " + ex.getMessage());
        }

        LOG.debug("getEventComment execution has finished");
        return annotationDTOS;
    }


    /**
     * Sorts the given list in place by distance and copies it into a new list, numbering entries
     * from 1: distances 5.2 and 1.1 give 1.1 as number 1 and 5.2 as number 2. If anything throws,
     * such as a null distance during comparison, the input list is returned as it stands.
     */
    private List<AnnotationDTO> shortAnnotationListAddNumber(List<AnnotationDTO> annotationDTOS) {

        try {
            Collections.sort(annotationDTOS, new Comparator<AnnotationDTO>() {

                @Override
                public int compare(AnnotationDTO annotationDTO, AnnotationDTO annotation) {

                    return Double.compare(annotationDTO.getDistance(), annotation.getDistance());
                }
            });

            List<AnnotationDTO> annotationDTOList = new LinkedList<>();
            int number = 0;
            for (AnnotationDTO annotation : annotationDTOS) {
                ++number;
                annotation.setNumber(number);
                annotationDTOList.add(annotation);
            }
            return annotationDTOList;
        } catch (Exception ex) {
            LOG.error("Exception thrown while sorting and adding number for Events:{}, {}", annotationDTOS, ex);
            return annotationDTOS;
        }

    }


    /**
     * Returns the first distance in list order inside the inclusive range [min, max], or null when
     * none falls in it.
     */
    private Double compareToleranceRangeDistance(List<Double> userAddedEvents, Double min, Double max) {
        Optional<Double> length = userAddedEvents.stream().filter(i -> i >= min && i <= max).findFirst();
        return length.isPresent() ? length.get() : null;
    }


    /**
     * Copies the measurements of one parsed SOR event into the DTO. Slope, Distance, Splice and
     * Reflection must be present and numeric, or this throws. Text fields that are absent become
     * the string "null". The event is always marked as not user added.
     */
    private AnnotationDTO extractSorEventData(AnnotationDTO annotationDTO, Map<String, Object> eventsMap) {
        annotationDTO.setSlope(Double.valueOf(eventsMap.get("Slope").toString()));
        annotationDTO.setDistance(Double.valueOf(eventsMap.get("Distance").toString()));
        annotationDTO.setSplice(Double.valueOf(eventsMap.get("Splice").toString()));
        annotationDTO.setReflectionLoss(Double.valueOf(eventsMap.get("Reflection").toString()));
        annotationDTO.setEventType(String.valueOf(eventsMap.get("Event Type")));
        annotationDTO.setEventName(String.valueOf(eventsMap.get("Event Name")));
        annotationDTO.setEndOfPrevious(String.valueOf(eventsMap.get("End Of Prev")));
        annotationDTO.setStartOfCurrent(String.valueOf(eventsMap.get("Start Of Curr")));
        annotationDTO.setEndOfCurrent(String.valueOf(eventsMap.get("End Of Curr")));
        annotationDTO.setStartOfNext(String.valueOf(eventsMap.get("Start Of Next")));
        annotationDTO.setPeak(String.valueOf(eventsMap.get("Peak")));

        // Runs after extractCommentForEvent in the merge, so a SOR event with an attached comment
        // is still reported as not user added.
        annotationDTO.setUserAddedEvent(false);
        annotationDTO.setSorComment(String.valueOf(eventsMap.get("Comments")));

        return annotationDTO;
    }


    /**
     * Copies comment, event id and fiber type from the stored model and removes the entry at the
     * given distance from the map. That removal is what keeps matched comments out of the leftover
     * loop.
     */
    private AnnotationDTO extractCommentForEvent(AnnotationDTO annotationDTO, Map<Double, AnnotationModel> commentsMap,
            AnnotationModel annotationModel, Double eventDistance, Map<String, Object> eventsMap) {
        String comment = "";
        annotationDTO.setComments(annotationModel.getComment());
        annotationDTO.setEventId(annotationModel.getNotesId());
        annotationDTO.setFiberType(annotationModel.getFiberType());

        commentsMap.remove(eventDistance);
        return annotationDTO;
    }


    /**
     * Every type other than "Fiber Annotation", any case, counts as user added, including fiber
     * type events.
     */
    private boolean isUserAddedEvent(AnnotationModel annotationModel) {
        return !"Fiber Annotation".equalsIgnoreCase(annotationModel.getAssociatedObjectType());
    }


    /**
     * Lists every stored annotation of a connection with its port label, for physical connections
     * and dark fibers alike. Validation failures return one DTO with status 400, and load failures
     * one DTO with status 204, instead of throwing.
     */
    @Override
    public List<AnnotationDTO> getEventsCommentForConnection(Integer connectionId, String connectionType, HttpServletRequest request) {

        LOG.debug("getEventsCommentForConnection execution started from OtdrServiceImpl connectionId:{} ", connectionId);
        List<AnnotationDTO> annotationDTOS = new ArrayList<>();
        OtdrUtil util = new OtdrUtil();

        int msgIndex = 1;
        String validationMsg = "";
        String requestId = "";

        //Checking the connection type
        if (!("PhysicalConnection".equalsIgnoreCase(connectionType) || "DarkFiber".equalsIgnoreCase(connectionType))) {

            // Only "PhysicalConnection" and "DarkFiber" are accepted, in any case; no log entry is
            // opened for a rejected type.
            LOG.debug("ConnectionType is not correct for connectionId: {},  ConnectionType:{}", connectionId, connectionType);
            AnnotationDTO annotationDTO = new AnnotationDTO();
            annotationDTO
                    .setErrorMessage("ConnectionType is not correct for connectionId:" + connectionId + ", ConnectionType value should be either 'PhysicalConnection' OR 'DarkFiber");
            annotationDTO.setStatusCode(400);
            annotationDTOS.add(annotationDTO);
            return annotationDTOS;
        }

        try {

            // If this lookup throws, requestId is still "" when the failure is logged.
            String connectionName = otdrDao.getConnectionName(connectionId, connectionType);

            //create event annotation load CLog
            requestId = annotationLogs.createDfCLogs(connectionId, connectionName, "Load", request);

            // Maps the request type to the object type stored on annotation rows: "Dark Fiber" or
            // "port".
            String objectType = "DarkFiber".equalsIgnoreCase(connectionType) ? "Dark Fiber"
                    : "PhysicalConnection".equalsIgnoreCase(connectionType) ? "port" : "";

            LOG.debug("getEventsCommentForConnection connectionName:{} for connectionId:{}, objectType:{}", connectionName, connectionId, objectType);

            if ("PhysicalConnection".equalsIgnoreCase(connectionType)) {

                List<String> portLabels = otdrDao.getPortLabels(connectionId);
                List<String> portLabelList = portLabels.stream().filter(Objects::nonNull).collect(Collectors.toList());
                LOG.debug("getEventsCommentForConnection portLabels:{} for connectionId:{}", portLabelList, connectionId);

                // Exactly two labels with the first ending in LINE marks a Mon-OTDR connection,
                // whose labels need IN/OUT suffixes per direction.
                if(portLabelList.size() == 2 && "LINE".equalsIgnoreCase(extractPortLabelDirection(portLabelList.get(0)))){

                    LOG.debug("Get Mon-OTDR annotated event details");
                    annotationDTOS = getMonOTDRAnnotatedEvent(connectionId,portLabelList,annotationDTOS,objectType);
                }
                else{

                        for (String portLabel : portLabelList) {
                            // Each port label is resolved to its port id, using the label's last
                            // part as direction.
                            Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, extractPortLabelDirection(portLabel));

                            Long portId = portMap.entrySet().iterator().next().getKey();
                            List<AnnotationModel> models = otdrDao.getEventCommentDetails(Long.toString(portId), objectType);

                            // Labels are mapped to their PTP name before they are shown.
                            portLabel = getRA5PPortLabel(portLabel);
                            LOG.debug("getEventsCommentForConnection portLabel:{}, models:{}", portLabel, models);
                            for (AnnotationModel model : models) {
                                annotationDTOS.add(util.convertAnnotationModelToDTO(model, portLabel));
                            }
                        }

                }
            } else {
                // Dark fiber annotations are gathered per end of the fiber.
                List<AnnotationDTO> annotationDTOList = getDarkFiberCommentsForConnection(connectionId, objectType);
                annotationDTOS.addAll(annotationDTOList);

            }

            validationMsg = "Event annotation loaded successfully for connectionId: " + connectionId;
            updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Success);

        } catch (Exception ex) {
            LOG.error("getEventsCommentForConnection() Exception thrown while getting event comment details from DB : ", ex);
            // Load failures return one DTO with status 204 in place of any partial list.
            AnnotationDTO annotationDTO = new AnnotationDTO();
            annotationDTO.setErrorMessage("Failed to get the event comment for connectionId:" + connectionId);
            annotationDTO.setStatusCode(204);
            validationMsg = "Event annotation load failed for connectionId: " + connectionId;
            updateNotifEvent(request, requestId, msgIndex++, RequestType.Error, validationMsg, RequestStatus.Failed);

            annotationDTOS.add(annotationDTO);
        }
        LOG.debug("getEventsCommentForConnection execution finish from OtdrServiceImpl connectionId:{} ", connectionId);
        return annotationDTOS;
    }



    /**
     * Labels containing "RA5P", or containing both "PORT" and "LINEIN", are replaced by the PTP
     * name the scan service returns; other labels and null pass through unchanged.
     */
    private String getRA5PPortLabel(String portLabel){
            if(portLabel!=null && (portLabel.contains("RA5P") || (portLabel.contains("PORT") && portLabel.contains("LINEIN")))){
                LOG.debug("getPortIdAndDirection RA5P portLabel:{}", portLabel);
                portLabel = otdrScanService.getPtpName(portLabel,true);
                LOG.debug("getPortIdAndDirection RA5P associated with OTDR physical portLabel:{}", portLabel);
            }
        return portLabel;
    }



    /**
     * Lists the Mon-OTDR annotations of both line ports, with labels showing which way each span
     * runs. On the port marked SRC an AZ annotation gets "-OUT" and any other direction "-IN". On
     * the other port the suffixes swap, so an AZ annotation on "N2/1-LINE" is shown as
     * "N2/1-LINE-IN". Results are appended to the given list.
     */
    private List<AnnotationDTO> getMonOTDRAnnotatedEvent(Integer connectionId, List<String> portLabelList,List<AnnotationDTO> annotationDTOS, String objectType) throws OtdrException {

        OtdrUtil util = new OtdrUtil();

        try{
            Map<String,String> portLabelMap = otdrDao.getMonOtdrPortLabels(connectionId);
            LOG.debug("Mon-OTDR portLabelMap:{}",portLabelMap);

            for (String portLabel : portLabelList) {

                // A label missing from the map is treated as the non-source end.
                String source = portLabelMap.get(portLabel);
                Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, extractPortLabelDirection(portLabel));
                Long portId = portMap.entrySet().iterator().next().getKey();

                List<AnnotationModel> models = otdrDao.getEventCommentDetails(Long.toString(portId), objectType);
                for (AnnotationModel model : models) {

                    String modifiedPortLabel = portLabel;
                    String portDirection = util.getPortDirection(model.getAssociatedObjectId());

                    LOG.debug("getMonOTDRAnnotatedEvent model details:{} for portLabel:{} portDirection:{} ", model, portLabel, portDirection);

                    if ("SRC".equalsIgnoreCase(source)) {

                        if ("AZ".equalsIgnoreCase(portDirection)) {
                            modifiedPortLabel = modifiedPortLabel + "-OUT";
                        } else {
                            modifiedPortLabel = modifiedPortLabel + "-IN";
                        }
                        annotationDTOS.add(util.convertAnnotationModelToDTO(model, modifiedPortLabel));

                    } else {
                        if ("AZ".equalsIgnoreCase(portDirection)) {
                            modifiedPortLabel = modifiedPortLabel + "-IN";
                        } else {
                            modifiedPortLabel = modifiedPortLabel + "-OUT";
                        }
                        annotationDTOS.add(util.convertAnnotationModelToDTO(model, modifiedPortLabel));
                    }
                }
            }
            return annotationDTOS;
        } catch (Exception ex) {
            LOG.error("getMonOTDRAnnotatedEvent() Exception thrown while getting Mon-OTDR event comment details from DB : ", ex);
            // Errors are rethrown with the cause of the exception, which may be null.
            throw new OtdrException("Exception thrown while getting Mon-OTDR event comment details from DB : "+ex.getCause());
        }
    }


    /**
     * Same labelling as getMonOTDRAnnotatedEvent, applied to the fiber type rows of both line
     * ports and converted with the fiber type converter.
     */
    private List<AnnotationDTO> getMonOTDRFiberTypeAnnotatedEvent(Integer connectionId, List<String> portLabelList,List<AnnotationDTO> annotationDTOS, String objectType) throws OtdrException {

        OtdrUtil util = new OtdrUtil();

        try{
            Map<String,String> portLabelMap = otdrDao.getMonOtdrPortLabels(connectionId);
            LOG.debug("Mon-OTDR FiberType portLabelMap:{}",portLabelMap);

            for (String portLabel : portLabelList) {
                String source = portLabelMap.get(portLabel);
                Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, extractPortLabelDirection(portLabel));
                Long portId = portMap.entrySet().iterator().next().getKey();

                List<AnnotationModel> models = otdrDao.getEventFiberTypeDetails(Long.toString(portId), objectType);
                LOG.debug("getMonOTDRFiberTypeAnnotatedEvent models :{}",models);

                for (AnnotationModel model : models) {

                    String modifiedPortLabel = portLabel;
                    String portDirection = util.getPortDirection(model.getAssociatedObjectId());

                    LOG.debug("getMonOTDRFiberTypeAnnotatedEvent model details:{} for portLabel:{} portDirection:{} ", model, portLabel, portDirection);

                    if ("SRC".equalsIgnoreCase(source)) {

                        if ("AZ".equalsIgnoreCase(portDirection)) {
                            modifiedPortLabel = modifiedPortLabel + "-OUT";
                        } else {
                            modifiedPortLabel = modifiedPortLabel + "-IN";
                        }
                        annotationDTOS.add(util.convertAnnotationModelForFiberTypeToDTO(model, modifiedPortLabel));

                    } else {
                        if ("AZ".equalsIgnoreCase(portDirection)) {
                            modifiedPortLabel = modifiedPortLabel + "-IN";
                        } else {
                            modifiedPortLabel = modifiedPortLabel + "-OUT";
                        }
                        annotationDTOS.add(util.convertAnnotationModelForFiberTypeToDTO(model, modifiedPortLabel));
                    }
                }
            }
            return annotationDTOS;
        } catch (Exception ex) {
            LOG.error("getMonOTDRFiberTypeAnnotatedEvent() Exception thrown while getting Mon-OTDR event comment details from DB : ", ex);
            throw new OtdrException("Exception thrown while getting Mon-OTDR FiberType event comment details from DB : "+ex.getCause());
        }
    }


	/**
	 * Get Dark Fiber comments for a Dark Fiber.
	 * 
	 * @param connectionId
	 * @param objectType
	 * @return list of Dark Fiber annotation DTOs.
	 * @throws OtdrException
	 */
	private List<AnnotationDTO> getDarkFiberCommentsForConnection(final Integer connectionId, final String objectType)
			throws OtdrException {

		List<AnnotationDTO> annotationDTOS = new ArrayList<>();

		// A dark fiber's annotations hang on the connection id, so one object id serves both ends
		// and only the direction differs.
		Long objectId = connectionId.longValue();
		// Get darkFiberPortLabel from the connectionId
		List<String> portLabels = this.getDarkFiberPortLabels(connectionId);

		// Creating instance of OtdrUtil
		OtdrUtil util = new OtdrUtil();

		try {
			for (String portLabel : portLabels) {

				// Determine the dark fiber direction (AZ or ZA) from the source NE of the portLabel
				String portDirection = getDarkFiberDirection(connectionId, portLabel);

				// Removes the "-TX" added by getDarkFiberPortLabels, so "NODE/1-OUT-TX" is shown
				// as "NODE/1-OUT".
				portLabel = extractPortLabel(portLabel);

				// Retrieve the annotation details using objectId, objectType and portDirection
				List<AnnotationModel> models = otdrDao.getDarkFiberEventCommentDetails(Long.toString(objectId),
						objectType, portDirection);
				for (AnnotationModel model : models) {
					annotationDTOS.add(util.convertAnnotationModelToDTO(model, portLabel));
				}
			}

			return annotationDTOS;
		} catch (Exception ex) {
			LOG.error("Exception thrown while fetching Dark Fiber event comments for connectionId:{}, {}", connectionId,
					ex);
			throw new OtdrException("Exception thrown while fetching Dark Fiber event comments for connectionId: "
					+ connectionId + " caused By: " + ex.getMessage());
		}
	}


	/**
	 * Get Dark Fiber port labels
	 * 
	 * @param connectionId
	 * @return list of portlabels.
	 * @throws OtdrException
	 */
	private List<String> getDarkFiberPortLabels(final Integer connectionId) throws OtdrException {
		List<String> portLables = new ArrayList<>();
		String portLabel = "";
		try {

			// One label per entry of the dark fiber label map, each with "-OUT-TX" appended, in
			// the map's iteration order.
			Map<String, String> portLabelMap = otdrDao.getDarkFiberPortLabels(connectionId);
			for (Map.Entry<String, String> entry : portLabelMap.entrySet()) {
				portLabel = entry.getValue() + "-OUT-TX";
				portLables.add(portLabel);
			}
			return portLables;
		} catch (Exception ex) {
			LOG.error("Exception thrown while calling getDarkFiberPortLabels for connectionId:{}, {}", connectionId,
					ex);
			throw new OtdrException("Exception thrown while fetching Dark Fiber PortLabels for connectionId: "
					+ connectionId + " caused By: " + ex.getMessage());
		}

	}


	/**
	 * True only for a model that starts with "1830ONE" or "LM1"; null gives false.
	 */
	private boolean is1830ONE(String model) {
		if (model == null)
			return false;
		if (model.startsWith("1830ONE") || (model.startsWith("LM1"))) {
			return true;
		}
		return false;
	}


	/**
	 * The NE name is the text before the first "/": "NODE-A/1-LINE" looks up "NODE-A". An unknown
	 * NE gives an empty model; the label must not be null.
	 */
	private String getNeModelByNePortLabel(String tpname) {
		LOG.info("getNeModelByNePortLabel - tpname= {}", tpname);
		String model = "";
		String[] arrOfStr = tpname.split("/", 2);
		NetworkElement neObj = otnNeBrowserHelper.getNetworkElementByName(arrOfStr[0]);
		if (neObj != null)
			model = neObj.getNeModel();
		LOG.info("getNeModelByNePortLabel - model={}", model);
		return model;
	}


	/**
	 * Get portId based on portLabel and portDirection
	 * 
	 * @param connectionId
	 * @param portLabel
	 * @param portLabelDirection
	 * @return Map of portId and portLabelDirection
	 * @throws OtdrException
	 */

	private Map<Long, String> getPortIdAndDirection(final int connectionId, String portLabel,
			String portLabelDirection) throws OtdrException {

		// Resolves the port id and the two-letter direction for a physical connection label. The
		// label is compared with the connection's four port labels to find a four-letter
		// direction. The NE model (1830ONE or not) and the TX/RX/IN/OUT hint can override it. The
		// direction then picks the A or Z node, and the TP native name plus the node finds the OTS
		// port id. The result always holds exactly one entry.
		Map<Long, String> portMap = new HashMap<>();
		String portDirection = "";
		String tpnativename = "";
		LOG.debug(
				"getPortIdAndDirection() execution has started : connectionId:{}, portLabel:{} , portLabelDirection:{} ",
				connectionId, portLabel, portLabelDirection);
		try {
			int nodeId = 0;
			// With no connection entity or no label, the lookup below runs with an empty name and
			// node 0.
			PhysicalConn physicalConn = otdrScanService.getPhysicalConnEntity(connectionId);

			if (null != physicalConn && null != portLabel) {
				// Use the NE model to check whether the port belongs to an 1830ONE node
				boolean is1830ONE = is1830ONE(getNeModelByNePortLabel(portLabel));

				String a2PortLabel = physicalConn.geta2PortLabel();
				String aPortLabel = physicalConn.getaPortLabel();
				String z2PortLabel = physicalConn.getz2PortLabel();
				String zPortLabel = physicalConn.getzPortLabel();
				LOG.info("aPortLabel={},zPortLabel={},a2PortLabel={},a2PortLabel={}", aPortLabel, zPortLabel,
						a2PortLabel, a2PortLabel);
				LOG.debug("getPortDirection : portLabel:{}, aztx port:{}, zarx port:{}, zatx port:{}, azrx port:{},",
						portLabel, aPortLabel, zPortLabel, a2PortLabel, z2PortLabel);
				// Single-fiber connections have no second pair; the missing labels default to the
				// opposite end, so a label on A also counts as the ZA receive port.
				if (a2PortLabel == null) {
					a2PortLabel = zPortLabel;
				}
				if (z2PortLabel == null) {
					z2PortLabel = aPortLabel;
				}

				LOG.debug("getPortDirection : portLabel:{}, aztx port:{}, zarx port:{}, zatx port:{}, azrx port:{} ",
						portLabel, aPortLabel, zPortLabel, a2PortLabel, z2PortLabel);

				// Map non RA5P portLabels to RA5P portLabel
				portLabel = getRA5PPortLabel(portLabel);
				// All five labels are mapped the same way, so RA5P labels compare equal to their
				// PTP names.
				aPortLabel = getRA5PPortLabel(aPortLabel);
				zPortLabel = getRA5PPortLabel(zPortLabel);
				a2PortLabel = getRA5PPortLabel(a2PortLabel);
				z2PortLabel = getRA5PPortLabel(z2PortLabel);

				LOG.debug("getPortDirection : portLabel:{}, aztx port:{}, zarx port:{}, zatx port:{}, azrx port:{} ",
						portLabel, aPortLabel, zPortLabel, a2PortLabel, z2PortLabel);

				if (null != portLabel) {

					// First pass by plain equality: aPortLabel gives AZTX, a2PortLabel ZATX,
					// zPortLabel AZRX and z2PortLabel ZARX.
					portDirection = portLabel.equalsIgnoreCase(aPortLabel) ? "AZTX"
							: portLabel.equalsIgnoreCase(a2PortLabel) ? "ZATX"
									: portLabel.equalsIgnoreCase(zPortLabel) ? "AZRX"
											: portLabel.equalsIgnoreCase(z2PortLabel) ? "ZARX" : "";
				}
				LOG.debug("getPortIdAndDirection :portDirection :{} ", portDirection);
				// When one port serves both directions, the equality pass cannot tell them apart,
				// so the direction hint decides. Example: a = "N1/1-LINE", z = "N2/1-LINE" and no
				// second pair, with label "N1/1-LINE": hint "TX" gives AZTX and hint "RX" gives
				// ZARX.
				if (is1830ONE) {
					// 1830ONE labels carry an IN/OUT suffix on top of the connection label, e.g. a
					// = "N1/3" and label "N1/3-OUT" with hint "OUT" give AZTX.
					if ((aPortLabel != null) && (portLabel.contains("OUT")) && (portLabel.startsWith(aPortLabel))
							&& (aPortLabel.equalsIgnoreCase(z2PortLabel))
							&& ("TX".equalsIgnoreCase(portLabelDirection)
									|| "OUT".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "AZTX";
					} else if ((z2PortLabel != null) && (portLabel.contains("IN")) && (portLabel.startsWith(z2PortLabel))
							&& (z2PortLabel.equalsIgnoreCase(aPortLabel))
							&& ("RX".equalsIgnoreCase(portLabelDirection) || "IN".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "ZARX";
					} else if ((zPortLabel != null) && (portLabel.contains("OUT")) && (portLabel.startsWith(zPortLabel))
							&& (zPortLabel.equalsIgnoreCase(a2PortLabel))
							&& ("TX".equalsIgnoreCase(portLabelDirection)
									|| "OUT".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "ZATX";
					} else if ((a2PortLabel != null) && (portLabel.contains("IN")) && (portLabel.startsWith(a2PortLabel))
							&& (a2PortLabel.equalsIgnoreCase(zPortLabel))
							&& ("RX".equalsIgnoreCase(portLabelDirection) || "IN".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "AZRX";
					}
				} else {

					// LINE port shared by both directions: the portLabelDirection decides the direction
					if ((aPortLabel != null) && ("LINE".equalsIgnoreCase(extractPortLabelDirection(aPortLabel)))
							&& (aPortLabel.equalsIgnoreCase(portLabel)) && (aPortLabel.equalsIgnoreCase(z2PortLabel))
							&& ("TX".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "AZTX";
					}

					else if ((z2PortLabel != null) && ("LINE".equalsIgnoreCase(extractPortLabelDirection(z2PortLabel)))
							&& (z2PortLabel.equalsIgnoreCase(portLabel)) && (z2PortLabel.equalsIgnoreCase(aPortLabel))
							&& ("RX".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "ZARX";
					}

					else if ((zPortLabel != null) && ("LINE".equalsIgnoreCase(extractPortLabelDirection(zPortLabel)))
							&& (zPortLabel.equalsIgnoreCase(portLabel)) && (zPortLabel.equalsIgnoreCase(a2PortLabel))
							&& ("TX".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "ZATX";
					}

					else if ((a2PortLabel != null) && ("LINE".equalsIgnoreCase(extractPortLabelDirection(a2PortLabel)))
							&& (a2PortLabel.equalsIgnoreCase(portLabel)) && (a2PortLabel.equalsIgnoreCase(zPortLabel))
							&& ("RX".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "AZRX";
					}
				}

				LOG.debug("getPortIdAndDirection : portLabel: {}, portDirection :{}, aNodeId:{}, zNodeId:{} ",
						portLabel, portDirection, physicalConn.getaNodeId(), physicalConn.getzNodeId());
				// AZ transmit and ZA receive ports sit on the A node; every other direction,
				// including "", uses the Z node.
				if ("AZTX".equalsIgnoreCase(portDirection) || "ZARX".equalsIgnoreCase(portDirection)) {
					nodeId = physicalConn.getaNodeId();
				} else {
					nodeId = physicalConn.getzNodeId();
				}

				// Take the portLabel without node name
				tpnativename = portLabel.substring(portLabel.lastIndexOf("/") + 1);
				// For 1830ONE the port table holds the name without its last hyphen part, so
				// "3-OUT" is looked up as "3".
				if (((is1830ONE)) && ((tpnativename.contains("-IN")) || (tpnativename.contains("-OUT"))
						|| (tpnativename.contains("-SF"))))
					tpnativename = tpnativename.substring(0, tpnativename.lastIndexOf("-"));

			}

			// Fetch port from TP table
			LOG.debug("Arguments to get portId from TP table as: tpnativename :{}, nodeId:{} ", tpnativename, nodeId);

			// Port ids are always looked up with the "OTS" type.
			Long portId = otdrDao.getPortId("OTS", tpnativename, nodeId);
			// "AZTX" becomes "AZ" and "ZARX" becomes "ZA"; an empty direction stays empty.
			portDirection = (portDirection.length() > 2) ? portDirection.substring(0, portDirection.length() - 2)
					: portDirection;

			portMap.put(portId, portDirection);
			LOG.debug("getPortIdAndDirection() execution completed : portId:{}, portDirection:{} ", portId,
					portDirection);

			return portMap;

		} catch (Exception ex) {
			LOG.error("Exception thrown while getting PortIdAndDirection : ", ex);
			throw new OtdrException("Error while getting PortIdAndDirection: " + ex.getMessage());
		}

	}


	/**
	 * Direction of a dark fiber as seen from the NE named in the label. The source NE is the text
	 * before "/", or the A node when there is none. It gives "AZ" when it is the A node, "ZA" when
	 * it is the Z node, and "" otherwise or when the dark fiber is unknown. Example: label
	 * "NODE-Z/2-OUT" on a fiber from NODE-A to NODE-Z gives "ZA".
	 */
	private String getDarkFiberDirection(final int connectionId, final String portLabel) {
		String portDirection = "";

		DarkFiberView dfView = darkFiberService.getDarkFiberDataByDfId(connectionId);
		if (null != dfView) {

			// Source NE is the node part of the given portLabel, else the A node of the dark fiber
			String sourceNe = ((portLabel != null) && (portLabel.contains("/")))
					? portLabel.substring(0, portLabel.indexOf("/"))
					: dfView.getaNode();
			portDirection = dfView.getaNode().equalsIgnoreCase(sourceNe) ? "AZ"
					: (dfView.getzNode().equalsIgnoreCase(sourceNe) ? "ZA" : "");
		}
		return portDirection;
	}


	/**
	 * Retrieve the ZA portId from the connectionId,portLabel and portLabelAttribute
	 * 
	 * @param connectionId
	 * @param portLabel
	 * @param portLabelDirection
	 * @return ZA portId.
	 * @throws OtdrException
	 */
	private Long getZAPortId(final int connectionId, String portLabel, final String portLabelDirection)
			throws OtdrException {
		String zaPortLabel = "";
		Long portId = 0L;
		try {
			PhysicalConn physicalConn = otdrScanService.getPhysicalConnEntity(connectionId);

			if (null != physicalConn && portLabel != null) {
				// Use the NE model to check whether the port belongs to an 1830ONE node
				boolean is1830ONE = is1830ONE(getNeModelByNePortLabel(portLabel));
				String a2PortLabel = physicalConn.geta2PortLabel();
				String aPortLabel = physicalConn.getaPortLabel();
				String z2PortLabel = physicalConn.getz2PortLabel();
				String zPortLabel = physicalConn.getzPortLabel();

				LOG.debug("getZAPortId : portLabel:{}, aztx port:{}, zarx port:{}, zatx port:{}, azrx port:{}, ",
						portLabel, aPortLabel, zPortLabel, a2PortLabel, z2PortLabel);

				// Same defaulting as getPortIdAndDirection, so the far end of a single-fiber
				// connection is still found.
				if (a2PortLabel == null) {
					a2PortLabel = zPortLabel;
				}
				if (z2PortLabel == null) {
					z2PortLabel = aPortLabel;
				}

				LOG.debug("getZAPortId : portLabel:{}, aztx port:{}, zarx port:{}, zatx port:{}, azrx port:{} ",
						portLabel, aPortLabel, zPortLabel, a2PortLabel, z2PortLabel);

				// Get the RA5P portLabel
				portLabel = getRA5PPortLabel(portLabel);
				aPortLabel = getRA5PPortLabel(aPortLabel);
				zPortLabel = getRA5PPortLabel(zPortLabel);
				a2PortLabel = getRA5PPortLabel(a2PortLabel);
				z2PortLabel = getRA5PPortLabel(z2PortLabel);

				LOG.debug("getZAPortId : portLabel:{}, aztx port:{}, zarx port:{}, zatx port:{}, azrx port:{} ",
						portLabel, aPortLabel, zPortLabel, a2PortLabel, z2PortLabel);

				if (null != portLabel) {
					// 1830ONE labels are matched by containment, because they carry suffixes; a
					// label containing both end labels ends with the A label.
					if (is1830ONE) {
						if (portLabel.contains(aPortLabel)) {
							zaPortLabel = zPortLabel;
						}
						if (portLabel.contains(zPortLabel)) {
							zaPortLabel = aPortLabel;
						}

						// The far port takes the opposite suffix: a label containing "OUT" maps to
						// "-IN", otherwise one containing "IN" maps to "-OUT".
						if (portLabel.contains("OUT"))
							zaPortLabel = zaPortLabel + "-IN";
						else if (portLabel.contains("IN"))
							zaPortLabel = zaPortLabel + "-OUT";
					} else
						zaPortLabel = portLabel.equalsIgnoreCase(aPortLabel) ? zPortLabel
								: portLabel.equalsIgnoreCase(zPortLabel) ? aPortLabel
										: portLabel.equalsIgnoreCase(a2PortLabel) ? z2PortLabel
												: portLabel.equalsIgnoreCase(z2PortLabel) ? a2PortLabel : "";

					LOG.debug("getZAPortId :zaPortLabel:{} ", zaPortLabel);
				}
			}

			// Get the ZA portId
			Map<Long, String> zaPortIdDirectionMap = getPortIdAndDirection(connectionId, zaPortLabel,
					portLabelDirection);
			// The far label is resolved with the same direction hint; an empty far label leads to
			// a lookup with an empty name.
			portId = zaPortIdDirectionMap.entrySet().iterator().next().getKey();

		} catch (Exception ex) {
			LOG.debug("Exception thrown while getting ZA portId for connectionId:{}, portLabel:{}, Exception:{}",
					connectionId, portLabel, ex);
			throw new OtdrException("Exception while getting ZA portId for connectionId: " + connectionId
					+ "portLabel: " + portLabel + " Cause By: " + ex.getMessage());
		}

		LOG.debug("getZAPortId :ZAPortId:{}", portId);
		return portId;

	}


	/**
	 * Get Physical ZA port comments
	 * 
	 * @param connectionId
	 * @param portLabel
	 * @param eventList
	 * @param portDirection
	 * @return Physical ZA port comments list
	 */

	private List<AnnotationModel> getPhysicalZAPortComments(int connectionId, final String portLabel,
			List<Map<String, Object>> eventList, String portDirection) {
		List<AnnotationModel> annotationModels = new ArrayList<>();

		try {
			LOG.debug("getPhysicalZAPortComments - connectionid:{} , portLabel:{}", connectionId, portLabel);
			// Comments stored on the opposite port are re-expressed in this trace's distances; any
			// failure gives an empty list so the merge still proceeds.
			Long zaPortId = getZAPortId(connectionId, portLabel, portDirection);
			List<AnnotationModel> annotationModelList = otdrDao.getEventCommentDetails(Long.toString(zaPortId), "port");

			LOG.debug("getPhysicalZAPortComments annotationModelList:{}", annotationModelList);

			annotationModels = getZAPortComments(annotationModelList, eventList);
		} catch (Exception ex) {
			LOG.error("Exception throwing while getZAPortComments for connectionId:{}, portLabel:{}, ", connectionId,
					portLabel, ex);
		}

		return annotationModels;
	}


	/**
	 * Get Mon OTDR ZA portDirection based on the connectionId and portLabel and direction
	 * 
	 * @param connectionId
	 * @param portDirection
	 * @param portLabel
	 * @return monOtdrZADirection
	 * @throws OtdrException
	 */
	private String getMonOtdrAZSpanDirection(final Integer connectionId, final String portDirection,
			final String portLabel) throws OtdrException {
		// Returns a query pattern for the Mon-OTDR span, not a plain direction. A SRC port that
		// sends gives "AZ:%", a SRC port that receives "ZA:%", and a non-source port the reverse,
		// so "ZATX" on the non-source end gives "ZA:%".
		String direction = "";
		try {
			Map<String, String> portLabelMap = otdrDao.getMonOtdrPortLabels(connectionId);
			LOG.debug("getMonOtdrAZSpanDirection portLabelMap:{} portDirection:{} portLabel:{}", portLabelMap,
					portDirection, portLabel);

			String source = portLabelMap.get(portLabel);
			if ("SRC".equalsIgnoreCase(source)) {
				// A portDirection ending in TX, e.g. "TX" or "AZTX", means the port sends. A
				// SRC port that sends runs AZ and a non-source port that sends runs ZA. The "%"
				// suffix acts as a wildcard pattern for the query.
				if ((portDirection != null) && (portDirection.toUpperCase().endsWith("TX"))) {
					direction = "AZ:%";
				} else {
					direction = "ZA:%";
				}
			} else if ((portDirection != null) && (portDirection.toUpperCase().endsWith("TX"))) {
				direction = "ZA:%";
			} else {
				direction = "AZ:%";
			}

			LOG.debug("getMonOtdrAZSpanDirection portLabelMap:{}, direction:{}", portLabelMap, direction);

			return direction;
		} catch (Exception ex) {
			LOG.error("Exception thrown while getting Mon-Otdr port labels, Exception:{}", ex);
			throw new OtdrException("Exception thrown while getting Mon-Otdr port labels, cause:{}" + ex.getCause());
		}

	}


	/**
	 * Get Mon OTDR ZA port comments based on connectionId and portlabel.
	 * 
	 * @param connectionId
	 * @param portLabel
	 * @param eventList
	 * @param portDirection
	 * @param direction
	 * @return list of MonOtdr ZA port comments
	 */
	private List<AnnotationModel> getMonOtdrZAPortComments(int connectionId, final String portLabel,
			List<Map<String, Object>> eventList, String portDirection, final String direction) {
		List<AnnotationModel> annotationModels = new ArrayList<>();

		try {
			LOG.debug("getMonOtdrZAPortComments for portLabel:{}", portLabel);
			// The far port's comments are read with the same span pattern and then mirrored onto
			// this trace; failures give an empty list.
			Long zaPortId = this.getZAPortId(connectionId, portLabel, portDirection);
			List<AnnotationModel> annotationModelList = otdrDao.getMonOtdrEventCommentDetails(Long.toString(zaPortId),
					"port", direction);
			LOG.debug(
					"getMonOtdrZAPortComments annotationModelList:{} for zaPortId:{}, portDirection:{}, direction:{}",
					annotationModelList, zaPortId, portDirection, direction);
			annotationModels = getZAPortComments(annotationModelList, eventList);
		} catch (Exception ex) {
			LOG.error("Exception throwing while getZAPortComments for connectionId:{}, portLabel:{}, ", connectionId,
					portLabel, ex);
		}

		return annotationModels;
	}


	/**
	 * Get Dark fiber ZA port comments.
	 * 
	 * @param connectionId
	 * @param portLabel
	 * @param eventList
	 * @return list of dark fiber ZA port comments
	 */
	private List<AnnotationModel> getDarkFiberZAPortComments(int connectionId, final String portLabel,
			List<Map<String, Object>> eventList) {
		List<AnnotationModel> annotationModels = new ArrayList<>();
		try {
			// The dark fiber must have two end labels; with fewer, reading the second one throws
			// and an empty list is returned.
			List<String> darkFiberPortLabels = this.getDarkFiberPortLabels(connectionId);

			List<String> darkFiberPorts = new LinkedList<>();
			for (String darkFiberPort : darkFiberPortLabels) {
				darkFiberPorts.add(extractPortLabel(darkFiberPort));
			}

			// The ZA port is the dark fiber port other than the given one
			String darkFiberZAPortLabel = darkFiberPorts.get(0).equalsIgnoreCase(portLabel) ? darkFiberPorts.get(1)
					: darkFiberPorts.get(0);
			// Comments of the far end are read by its own label, so they carry that end's
			// direction before being mirrored.
			List<AnnotationModel> annotationModelList = this.getDarkFiberComments(connectionId, darkFiberZAPortLabel);
			LOG.debug("getDarkFiberZAPortComments annotationModelList:{}", annotationModelList);
			annotationModels = getZAPortComments(annotationModelList, eventList);
		} catch (Exception ex) {
			LOG.error("Exception throwing while getDarkFiberZAPortComments for connectionId:{}, portLabel:{}, ",
					connectionId, portLabel, ex);
		}

		return annotationModels;
	}


	/**
	 * Convert the AZ event comment attributes to ZA event comment attributes
	 * 
	 * @param annotationModelList
	 * @param eventList
	 * @return ZAPortComments
	 */

	private List<AnnotationModel> getZAPortComments(List<AnnotationModel> annotationModelList,
			List<Map<String, Object>> eventList) {
		// Mirrors comments of the opposite port onto this trace by distance from the other end.
		// The fiber length is the largest SOR event distance, and each comment moves to length
		// minus distance, rounded to four decimals. Direction prefix and spool length are kept.
		// Example: length 50.0 and a comment at 12.3456 give "AZ:37.6544:0.0". The models from the
		// DAO are changed in place.
		List<AnnotationModel> annotationModels = new ArrayList<>();
		try {
			String zaAssociatedObjectId;
			OtdrUtil util = new OtdrUtil();
			DecimalFormat df = new DecimalFormat("0.0000");

			/* fiber length is the largest event distance */
			Double fiberLength = eventList.stream()
					.mapToDouble(n -> Double.valueOf(String.valueOf(n.get("Distance"))))
					.summaryStatistics().getMax();

			// With no SOR events the maximum is negative infinity, so every mirrored distance is
			// negative and every comment is dropped.
			LOG.debug("getZAPortComments fiberLength:{}", fiberLength);

			for (AnnotationModel annotationModel : annotationModelList) {

				String associatedObjectId = annotationModel.getAssociatedObjectId();
				Double azEventDistance = util.getDistance(associatedObjectId);
				double spoolLength = util.getSpoolLength(annotationModel.getAssociatedObjectId());

				Double zaDirectionDistance = Double.valueOf(df.format(fiberLength - azEventDistance));
				// Comments at or beyond the far end (a mirrored distance of 0 or less) are left
				// out.
				if (zaDirectionDistance > 0) {
					zaAssociatedObjectId = associatedObjectId.substring(0, associatedObjectId.indexOf(":")) + ":"
							+ zaDirectionDistance + ":" + spoolLength;
					annotationModel.setAssociatedObjectId(zaAssociatedObjectId);
					annotationModels.add(annotationModel);
				}
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while converting AZ port event comments in ZA port event comments: ", ex);
		}

		return annotationModels;

	}

	
	private List<AnnotationModel> getDarkFiberComments(int connectionId, String portLabel)
	{		
		List<AnnotationModel> annotationModelList = new ArrayList<AnnotationModel>();
		try
		{
			// Any failure in direction or lookup is logged and gives an empty list, so callers
			// never receive null.
			String portDirection = getDarkFiberDirection(connectionId, portLabel);
			Long objectId = (long) connectionId;	
			 annotationModelList = otdrDao.getDarkFiberEventCommentDetails(Long.toString(objectId), "Dark Fiber", portDirection);
		}
		catch(Exception ex)
		{
			LOG.debug("getDarkFiberComments Exception thrown while fetching Dark Fiber comments for connectionId:{}, portLabel:{}", connectionId, portLabel, ex);
		}
		
		
		return annotationModelList;
	}

	
	/**
	 * Loads one annotation by notes id and converts it with an empty port label. Errors give a DTO
	 * with a message but no status code.
	 */
	@Override
	public AnnotationDTO getEventComment(Integer notesId) {

		AnnotationModel annotationModel = null;
		AnnotationDTO annotationDTO = null;
		try {
			annotationModel = otdrDao.getEventComment(notesId);
			String portLabel = "";
			OtdrUtil util = new OtdrUtil();
			annotationDTO = util.convertAnnotationModelToDTO(annotationModel, portLabel);
		} catch(Exception ex) {
			LOG.error("Exception while fetching comments for notesId:{}, {}",notesId, ex);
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
					 	// Labels are mapped to PTP names first, so the LINE checks below see the
					 	// mapped name.
					 	portLabel = getRA5PPortLabel(portLabel);
						if(portLabel != null) {
							// Explicit out and in ports get "-TX" and "-RX". These checks come
							// before the plain LINE check, because "LINEOUT" also contains "LINE".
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

								// A plain LINE port carries both directions, so it is listed
								// twice: "N/1-LINE-TX" and "N/1-LINE-RX". Labels without LINE are
								// not listed at all.
								portLabel =  portLabel.substring(0, portLabel.lastIndexOf("-"));
								portLabel =  portLabel+"-RX";
								portLabels.add(portLabel);	
							}
					 }
				 }

			}else {
				// Dark fibers list one "-OUT-TX" label per end.
				portLabels = getDarkFiberPortLabels(connectionId);			
			}

			LOG.debug(" portLabel after appending the direction as TX OR RX portLabels:{}", portLabels);

		} catch(Exception ex) {
			LOG.error("Exception while fetching portLabels for connectionId:{}",connectionId, ex);
		}

		return portLabels;
	}

	
	/**
	 * Returns the text after the last hyphen: "N/1-LINE-TX" gives "TX". A label without a hyphen
	 * is returned whole, and null gives "".
	 */
	private String extractPortLabelDirection(String portLabel) {
		String direction = "";
		if(null != portLabel) {
			direction = portLabel.substring(portLabel.lastIndexOf("-") + 1);

		}
		return direction;
	}

	
	/**
	 * Returns the text before the last hyphen: "N/1-LINE-TX" gives "N/1-LINE". The label must
	 * contain a hyphen, or substring throws; null gives "".
	 */
	private String extractPortLabel(String portLabel) {
		String portLabl = "";
		if(null != portLabel) {
			portLabl = portLabel.substring(0, portLabel.lastIndexOf("-"));
		}
		return portLabl;
	}

	
	
	
	/**
	 * Sends a "Modify" notice to the GUI annotation topic. The target is class "annotations" with
	 * the event id, and the DTO is the attribute payload. The DTO's id is set to its event id,
	 * which also changes the DTO the caller returns.
	 */
	private void sendUpdateEventGUI(AnnotationDTO annotationDTO)
	{
		Map<String, Object> otdrAnnotationPageResponse = new HashMap<String, Object>();
		
		otdrAnnotationPageResponse.put("type", "Modify");
		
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
	 * Same payload as sendUpdateEventGUI with type "Create"; the event id must already be set, or
	 * the target id becomes "null".
	 */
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

	
	/**
	 * Same payload with type "Delete"; on delete the DTO holds only the event id.
	 */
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
			// Ports of physical connections that no longer exist, plus the dark fiber ids the DAO
			// returns for "Dark Fiber", form the set of objects whose notes are removed.
			Set<Long> ObjectIdSet = getConnectionIdWithPort();
			List<Long> darkFiberList = otdrDao.checkDarkFiberConnectionExistORNot("Dark Fiber");
			ObjectIdSet.addAll(darkFiberList);

			for(Long objectId:ObjectIdSet) {
				// Every note of each object is deleted one by one; an exception stops the whole
				// run, and the next nightly run picks up what is left.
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
			// Only ports with fiber annotations or user added events are checked; duplicates from
			// the query collapse in the set.
			List<Long> portList = otdrDao.getPhysicalObjectId("port",associatedObjectTypeList);

			LOG.debug("Physical connection annotation portList:{}",portList);
			Set<Long> portSet = new HashSet<>(portList);

			for(Long portId:portSet) {
				String portLabel	= otdrDao.getPortNameTPNativeName(portId);
				// A null or non-positive status means no connection uses the port label any more,
				// so the port's notes are purged.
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


	/**
	 * Finds baseline scan profile ids for the two transmit directions. AZTX uses the AZTX profile,
	 * falling back to ZARX, and ZATX uses ZATX, falling back to AZRX. Example: baseline rows for
	 * ZARX=5 and ZATX=9 give {AZTX=5, ZATX=9}. Status "1" with the map, or "0" with an empty list
	 * when none is found or anything fails.
	 */
	@Override
	public OtdrRequestOrResponse getOtdrProfiles(Long connectionId) {
		
		OtdrRequestOrResponse otdrRequestOrResponse = new OtdrRequestOrResponse<>();
		
		List<Object> responseData = new ArrayList<>();
		
		try {
			
			List<OtdrScanDetails> otdrScanDetails = otdrDao.getOtdrScanDetailsById(connectionId);
		
		// Two baseline rows with the same direction make toMap throw, which is reported as
		// "Failed".
		Map<String, Long> profileIds = otdrScanDetails.stream().filter(f -> f.getScanType().equalsIgnoreCase("BASELINE") && 
				(f.getPortDirection().equalsIgnoreCase("AZTX") || f.getPortDirection().equalsIgnoreCase("ZARX") || f.getPortDirection().equalsIgnoreCase("ZATX") || f.getPortDirection().equalsIgnoreCase("AZRX")))
				.collect(Collectors.toMap(OtdrScanDetails::getPortDirection, OtdrScanDetails::getScanProfId));
		
		
		Map<String, Long> profileId = new HashMap<String, Long>();
		LOG.debug("profileIds  = {} ", profileIds);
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
				// With exactly two ports, bidirectional ports are replaced by their IN and OUT
				// forms. A bidirectional A port clears the list and adds A-IN and A-OUT. A
				// bidirectional Z port appends Z-IN and Z-OUT, so with only Z bidirectional the
				// list is [A, Z, Z-IN, Z-OUT].
				if(ports.size() == 2) {		
					String aPortLabel = portList.get(0);
					String zPortLabel = portList.get(1);
					String aPort		= portList.get(0);
					String zPort		= portList.get(1);

					// The bidirectional check uses the name after the last "/", without the NE
					// part.
					String aPortUserLabel = aPort.substring(aPort.lastIndexOf("/") + 1, aPort.length());
					String zPortUserLabel = zPort.substring(zPort.lastIndexOf("/") + 1, zPort.length());

					if(otdrScanConfigUtil.isBidirectionalPort(aPortUserLabel)){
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
				// Dark fibers get one "-OUT" label per end from the label map.
				Map<String, String> portLabelMap = otdrDao.getDarkFiberPortLabels(connectionId);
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

	
	/**
	 * Reads the server time zone from the first line of a shell script's output and returns it as
	 * a "GMT±hhmm" style string. A line starting with "GMT" is returned as is. Other non-blank
	 * values except "null" are converted by getGMTTimeZone. Anything else, including an empty
	 * line, is returned raw, and an IOException gives null.
	 */
	@Override
	public String getTimeZone() {
		String timezone = null;
		
		try {
			// The script's first output line is taken as the zone; further lines are ignored.
			Process process = Runtime.getRuntime().exec("/bin/bash /usr/Systems/OTNE_1/WDM_APPL/bin/timezone.sh");
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			 timezone = reader.readLine();
			 
			 LOG.debug("TIMEZONE = {}", timezone);
			 
			 if(timezone != null && !timezone.trim().isEmpty() && timezone.startsWith("GMT")) {
				 return timezone;
			 } else if(timezone != null && !timezone.trim().isEmpty() && !"null".equals(timezone.trim())){
				 // An id that ZoneId cannot parse here throws to the caller, since only
				 // IOException is caught.
				 return getGMTTimeZone(timezone);

			 }
		
		reader.close();
		
		} catch (IOException e) {
			
			LOG.error("Exception: {}", e.getStackTrace());
		}
		
		return timezone;
	}

	
	/**
	 * Three input forms. "UTC+hh:mm" or "UTC-hh:mm" keeps its sign and digits, so "UTC+05:30"
	 * gives "GMT+05:30". An id without "/", such as "UTC", is formatted from its current offset,
	 * giving "GMT+0000". A region id such as "Asia/Kolkata" gives "GMT+0530" through getZone. An
	 * unknown region falls back to the system zone.
	 */
	private String getGMTTimeZone(String timezone) {

		LOG.debug("getGMTTimeZone timezone = {}", timezone);
		
		String timezoneValue = timezone;
		
		if(!timezone.startsWith("UTC+") && !timezone.startsWith("UTC-")) {
			
			if(!timezone.contains("/")) {
			// The current offset is used, so zones with daylight saving give different results
			// over the year.
			ZoneId zoneId = ZoneId.of(timezone);
    		ZonedDateTime now = ZonedDateTime.now(zoneId);
    		
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("xxx");
            
            String offset = now.format(formatter);
            // Pattern "xxx" always prints "+hh:mm", including "+00:00" for zero, and the colon is
            // then removed.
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
				
				// Only an unknown region lands here; the system default zone's current offset is
				// returned in its place.
				ZoneId defaultZone = ZoneId.systemDefault();
				
				ZoneId zoneId = ZoneId.of(String.valueOf(defaultZone));
				
				timezone = getZone(zoneId);

				LOG.debug("timezone = {}", timezone);
				
				return timezone;
				
			} 

		}
			
		} else {
			
			String utcZoneValue = timezoneValue.replace("UTC", "");
			
			// The first three characters are the sign and hours, e.g. "+05" from "+05:30"; the
			// rest, including any colon, is appended unchanged.
			String hours = utcZoneValue.substring(0, 3);
			String minutes = utcZoneValue.substring(3);
			 
			 String gmtOffset = "GMT" + hours + minutes;
			 
			 LOG.debug("utcZoneValue = {} hours = {} minutes = {}  gmtOffset = {}",utcZoneValue, hours, minutes, gmtOffset);
			 
			return gmtOffset;
		}
	}

	
	/**
	 * Formats the zone's offset at this moment: "+05:30" gives "GMT+0530" and UTC's "Z" gives
	 * "GMT+0000".
	 */
	private static String getZone(ZoneId timeZone) {
    	
		ZoneRules zoneRules = timeZone.getRules();
		
		ZoneOffset offset = zoneRules.getOffset(Instant.now());
		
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
		
		// Trace viewer labels of Mon-OTDR ports end in IN or OUT, any case; a LINE, TX or RX
		// suffix gives false.
		if("IN".equalsIgnoreCase(portLabelSuffix) ||
				"OUT".equalsIgnoreCase(portLabelSuffix)) {
			isMonOtdr = true;
		}
		return isMonOtdr;
	}


	/**
	 * Builds the physical connection figures of the OTDR dashboard for a user, as a fixed list of
	 * six data points under "dataPoints". Counts come from the OTDR-capable connection list, plus
	 * two separate DAO lists for connections without OTDR support and not Raman-ready connections.
	 * Any exception returns an empty map.
	 */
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

			// Stored scan summaries are enum ordinals, so each count compares them with the
			// ordinal of the status.
			int scanSummaryValue = OtdrScanStatusEnum.FIBERCUT_DETECTED.ordinal();
			int discrepancyDetectedValue = OtdrScanStatusEnum.DISCREPANCY_DETECTED.ordinal();
			
			fibercutDetected = otdrDashboardModels.stream().filter(model -> model.getScanSummary() == scanSummaryValue)
					.count();

			discrepancyDetected = otdrDashboardModels.stream()
					.filter(model -> model.getScanSummary() == discrepancyDetectedValue).count();

			otdrnotSupported = otdrDao.fetchConnectionsByNoOtdrSupport(userName).size();

			connNotRamanReady = otdrDao.fetchNotRamanReadyPhyConns(userName).size();

			// Scanned connections are those whose summary is neither "not applicable" nor "no
			// scan".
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
			LOG.error("Exception at getPhysicalConnRelatedData ",ex);
		}

		return resp;
	}



    /**
     * Dark fiber version of getPhysicalConnRelatedData: the same six-figure layout built from the
     * dark fiber DAO queries, and an empty map on any exception.
     */
    @Override
    public Map<String, List<Map<String, Object>>> getDarkFiberRelatedData(String userName) {
        LOG.debug("getDarkFiberRelatedData userName:{}", userName);
        Map<String, List<Map<String, Object>>> resp = new HashMap<>();
        List<Map<String, Object>> dataPoints;
        long darkFiberSupported = 0;
        long darkFiberCut = 0;
        long darkFiberDiscrepancy = 0;
        long darkFiberNotSupported = 0;
        long darkFiberNotRamanReady = 0;
        try {
            dataPoints = new ArrayList<>();
            List<OtdrDashboardModel> dashboardModelList = this.otdrDao.fetchDarkFiberConnsFromDb(userName);
            darkFiberSupported = dashboardModelList.size();
            int scanSummaryValue = OtdrScanStatusEnum.FIBERCUT_DETECTED.ordinal();
            int discrepancyDetectedValue = OtdrScanStatusEnum.DISCREPANCY_DETECTED.ordinal();
            darkFiberCut = dashboardModelList.stream().filter(model -> model.getScanSummary() == scanSummaryValue).count();
            darkFiberDiscrepancy = dashboardModelList.stream().filter(model -> model.getScanSummary() == discrepancyDetectedValue).count();
            darkFiberNotSupported = this.otdrDao.fetchDarkFiberConnsWithNoOtdrSupport(userName).size();
            long darkFiberScanConn = dashboardModelList.stream().filter(model -> model.getScanSummary() != OtdrScanStatusEnum.OTDRSCAN_NOTAPPLICABLE.ordinal() && model.getScanSummary() != OtdrScanStatusEnum.NO_SCAN.ordinal()).count();
            darkFiberNotRamanReady = this.otdrDao.fetchNotRamanReadyDarkFibers(userName).size();
            dataPoints.add(createDataPoints("darkFiberSupported", darkFiberSupported));
            dataPoints.add(createDataPoints("darkFiberCut", darkFiberCut));
            dataPoints.add(createDataPoints("darkFiberDiscrepancy", darkFiberDiscrepancy));
            dataPoints.add(createDataPoints("darkFiberNotSupported", darkFiberNotSupported));
            dataPoints.add(createDataPoints("darkFiberScanConn", darkFiberScanConn));
            dataPoints.add(createDataPoints("darkFiberNotRamanReady", darkFiberNotRamanReady));
            resp.put("dataPoints", dataPoints);
        } catch (Exception e) {
            LOG.error("Exception at getDarkFiberRelatedData ", e);
        }
        return resp;
    }


    /**
     * Stores a fiber type event for the port of a connection, built from the given event details.
     * @param eventDetails event details: connectionId, portLabel, isMonOtdr, portDirection, distance,
     *                     isUserAddedEvent and fiberType
     */
    @Override
    public void addEventsFiberTypeForConnection(final Map<String, Object> eventDetails) {
        LOG.debug("addEventsFiberTypeForConnection eventDetailsMap : {}", (Object)eventDetails);
        // connectionId may come as any Number and defaults to 0; isMonOtdr and isUserAddedEvent
        // must be present, or unboxing throws before anything is stored.
        Number connectionIdNum = (Number)eventDetails.getOrDefault("connectionId", 0L);
        int connectionId = connectionIdNum.intValue();
        Object portLabelObj = eventDetails.get("portLabel");
        String portLabel = (portLabelObj instanceof String) ? (String)portLabelObj : String.valueOf(portLabelObj);
        Long portId = 0L;
        String portDirection = "";
        final String objectType = "port";
        boolean isMonOtdrConn = (boolean) eventDetails.get("isMonOtdr");
        LOG.debug("addEventsFiberTypeForConnection isMonOtdrConn = {}", (Object)isMonOtdrConn);
        try {
            // A failed port lookup is only logged, so the row is still stored with port id 0 and
            // an empty direction.
            Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, extractPortLabelDirection(portLabel));
            portId = portMap.entrySet().iterator().next().getKey();
            portDirection = portMap.get(portId);
            // For a Mon-OTDR LINE label, the direction comes from the request's portDirection and
            // is turned into AZ or ZA by which end is the source.
            if (isMonOtdrConn && null != portLabel && "LINE".equalsIgnoreCase(portLabel.substring(portLabel.lastIndexOf("-") + 1))) {
                portDirection = (String) eventDetails.get("portDirection");
                LOG.debug("addEventsFiberTypeForConnection from eventDetailsMap portDirection = {}", (Object)portDirection);
                portDirection = getMonOtdrSpanDirectionForFiberType(connectionId, portDirection, portLabel);
                LOG.debug("addEventsFiberTypeForConnection connectionId = {}, portDirection = {}", (Object)connectionId, (Object)portDirection);
            }
        }
        catch (Exception ex) {
            LOG.error("addEventsFiberTypeForConnection Exception thrown while getting portId from DB : ", (Throwable)ex);
        }
        Double distance = (Double) eventDetails.get("distance");
        boolean isUserAddedEvent = (boolean)eventDetails.get("isUserAddedEvent");
        String fiberType = (String)eventDetails.get("fiberType");
        try {
            AnnotationModel model = new AnnotationModel();
            model.setObjectType(objectType);
            model.setObjectId(Long.toString(portId));
            String associatedObjectType = isUserAddedEvent ? "User Added Event" : "FiberType Event";
            model.setAssociatedObjectType(associatedObjectType);
            // Position key of a fiber type row, e.g. "AZ:12.5:" followed by the fiber type; it is
            // read back by getFiberTypeEventsDetails during the merge.
            model.setAssociatedObjectId(portDirection + ":" + distance + ":" + fiberType);
            // Storage errors are only logged; the caller gets no result either way.
            int addEventFiberTypeStatus = this.otdrDao.addEventFiberType(model);
            LOG.debug("addEventsFiberTypeForConnection addEventFiberType Status : {} ", (Object)addEventFiberTypeStatus);
        }
        catch (Exception ex) {
            LOG.error("Exception thrown while addEventsFiberTypeForConnection details in DB for connectionId : {}, Exception : {}", (Object)connectionId, (Object)ex);
        }
        LOG.debug("addEventsFiberTypeForConnection method execution finished");
    }


    /**
     * Loads the fiber type event annotations of a physical connection or a dark fiber.
     */
    @Override
    public List<AnnotationDTO> getEventsFiberTypeForConnection(final Integer connectionId, final String connectionType, HttpServletRequest request) {
        LOG.debug("getEventsFiberTypeForConnection connectionId:{} ", (Object)connectionId);
        List<AnnotationDTO> annotationDTOS = new ArrayList<>();
        final OtdrUtil util = new OtdrUtil();
        AnnotationDTO annotationDTO;
        int msgIndex = 1;
        String validationMsg = "";
        String requestId = "";
        // Same validation and log handling as getEventsCommentForConnection: a wrong type gives
        // one DTO with status 400, and a load failure one with status 204.
        if (!"PhysicalConnection".equalsIgnoreCase(connectionType) && !"DarkFiber".equalsIgnoreCase(connectionType)) {
            LOG.debug("ConnectionType is not correct for connectionId: {},  ConnectionType:{}", (Object)connectionId, (Object)connectionType);
            annotationDTO = new AnnotationDTO();
            annotationDTO.setErrorMessage("ConnectionType is not correct for connectionId:" + connectionId + ", ConnectionType value should be either 'PhysicalConnection' OR 'DarkFiber");
            annotationDTO.setStatusCode(400);
            annotationDTOS.add(annotationDTO);
            return annotationDTOS;
        }
        try {
            String connectionName = this.otdrDao.getConnectionName(connectionId, connectionType);
            requestId = annotationLogs.createDfCLogs(connectionId, connectionName, "Load", request);
            String objectType = "DarkFiber".equalsIgnoreCase(connectionType) ? "Dark Fiber" : (("PhysicalConnection".equalsIgnoreCase(connectionType) ? "port" : ""));
            LOG.debug("getEventsFiberTypeForConnection connectionName:{} for connectionId:{}, objectType:{}", connectionName, connectionId, objectType);
            if ("PhysicalConnection".equalsIgnoreCase(connectionType)) {
                List<String> portLabels = this.otdrDao.getPortLabels(connectionId);
                List<String> portLabelList = portLabels.stream().filter(Objects::nonNull).collect(Collectors.toList());
                LOG.debug("getEventsFiberTypeForConnection portLabels:{} for connectionId:{}", (Object)portLabelList, (Object)connectionId);
                // Two labels with the first ending in LINE are handled as Mon-OTDR line ports with
                // direction suffixes.
                if (portLabelList.size() == 2 && "LINE".equalsIgnoreCase(extractPortLabelDirection(portLabelList.get(0)))) {
                    LOG.debug("Get Mon-OTDR annotated event details");
                    annotationDTOS = getMonOTDRFiberTypeAnnotatedEvent(connectionId, portLabelList, annotationDTOS, objectType);
                }
                else {
                    for (String portLabel : portLabelList) {
                        Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, extractPortLabelDirection(portLabel));
                        Long portId = portMap.entrySet().iterator().next().getKey();
                        final List<AnnotationModel> models = this.otdrDao.getEventFiberTypeDetails(Long.toString(portId), objectType);
                        portLabel = getRA5PPortLabel(portLabel);
                        LOG.debug("getEventsFiberTypeForConnection portLabel:{}, models:{}", portLabel, models);
                        for (final AnnotationModel model : models) {
                            annotationDTOS.add(util.convertAnnotationModelForFiberTypeToDTO(model, portLabel));
                        }
                    }
                }
            }
            else {
                // Dark fibers use the annotation loader here, so this branch returns their comment
                // annotations.
                List<AnnotationDTO> annotationDTOList = getDarkFiberCommentsForConnection(connectionId, objectType);
                annotationDTOS.addAll(annotationDTOList);
            }
            validationMsg = "EventFiberType annotation loaded successfully for connectionId: " + connectionId;
            updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Success);
        }
        catch (Exception ex) {
            LOG.error("getEventsFiberTypeForConnection() Exception thrown while getting event comment details from DB : ", (Throwable)ex);
            annotationDTO = new AnnotationDTO();
            annotationDTO.setErrorMessage("Failed to get the event comment for connectionId:" + connectionId);
            annotationDTO.setStatusCode(204);
            validationMsg = "EventFiberType annotation load failed for connectionId: " + connectionId;
            updateNotifEvent(request, requestId, msgIndex++, RequestType.Error, validationMsg, RequestStatus.Failed);
            annotationDTOS.add(annotationDTO);
        }
        LOG.debug("getEventsFiberTypeForConnection End");
        return annotationDTOS;
    }

    /**
     * Deletes the fiber type events of a port of a connection.
     */
    @Override
    public Integer deletePortFiberTypeEvents(final long connectionId, final String portLabel, final String portLabelDirection) {
        int deleteStatus = 0;
        long portId = 0L;
        try {
            // Resolves the port from label and direction hint, then deletes all fiber type rows of
            // that port. Returns the DAO count, or 0 when anything fails.
            Map<Long, String> portMap = getPortIdAndDirection((int)connectionId, portLabel, portLabelDirection);
            portId = portMap.entrySet().iterator().next().getKey();
            deleteStatus = this.otdrDao.deleteFiberTypeEvents(Long.toString(portId));
        }
        catch (Exception ex) {
            LOG.error("deletePortFiberTypeEvents() Exception for connectionId:{} and portLabel :{}, {}", connectionId, portLabel, ex);
        }
        LOG.debug("deletePortFiberTypeEvents completed with connectionId:{} and portLabel : {} and deleteStatus : {} ", connectionId, portLabel, deleteStatus);
        return deleteStatus;
    }


    /**
     * Splits scan counts by user type: rows with "Admin" give Manual and rows with "System" give
     * Auto, in any case; others are ignored. A later row of the same type replaces an earlier one,
     * and a missing type stays 0. A null user type throws and returns an empty map.
     */
    @Override
    public Map<String, List<Map<String, Object>>> getNumberOfScans(String nadStr) {
        LOG.debug("getNumberOfScans nadStr:{}", nadStr);
        Map<String, List<Map<String, Object>>> resp = new HashMap<String, List<Map<String, Object>>>();
        try {
            List<Map<String, Object>> dataPoints = new ArrayList<>();
            List<Map<String, Object>> count = this.otdrDao.fetchNumberOfOtdrScan(nadStr);
            LOG.debug("getNumberOfScans count : {}", (Object)count);
            Object auto = 0;
            Object manual = 0;
            for (Map<String, Object> h : count) {
                String userType = (String) h.get("user_type");
                if (userType.equalsIgnoreCase("Admin")) {
                    manual = h.get("count");
                    continue;
                }
                if (!userType.equalsIgnoreCase("System")) {
                    continue;
                }
                auto = h.get("count");
            }
            LOG.info("Auto = {}  Manual = {}", auto, manual);
            dataPoints.add(createDataPoint("Auto", auto));
            dataPoints.add(createDataPoint("Manual", manual));
            resp.put("dataPoints", dataPoints);
        } catch(Exception e) {
            LOG.error("Exception at the getOtdrConnsData : {} ", e.getMessage());
        }
        return resp;
    }


    /**
     * Histogram of triggered OTDR scans between two epoch-second bounds in the user's zone.
     * "custom", "week" and "month" use day buckets, "day" uses hour buckets, and "threemonth",
     * "sixmonth" and "year" use seven-day windows. Each data point holds the number of rows the
     * DAO returns for the bucket, a label and the bucket bounds in seconds. Parse or zone errors
     * return an empty map.
     */
    @Override
    public Map<String, List<Map<String, Object>>> getHistogramScanRelatedData(String type, String from, String to, String timezone, String nadStr) {
        Map<String, List<Map<String, Object>>> resp = new HashMap<>();
        try {
            List<Map<String, Object>> dataPoints = new ArrayList<>();
            // Missing bounds or zone give one "otdr_scan_data_missing" point with every field
            // "NA".
            if (from == null || from.isEmpty() || to == null || to.isEmpty() || timezone == null || timezone.isEmpty()) {
                LOG.debug("ERROR : DateTime field data is missing.");
                dataPoints.add(createDataPoint("otdr_scan_data_missing", "NA", "NA", "NA", "NA", "NA"));
                resp.put("dataPoints", dataPoints);
                return resp;
            }

            long fromTimestamp = Long.parseLong(from);
            long toTimestamp = Long.parseLong(to);
            long oneWeekInSeconds = 604800;
            ZoneId zoneId = ZoneId.of(timezone);
            if (type.equalsIgnoreCase("custom") || type.equalsIgnoreCase("week") || type.equalsIgnoreCase("month")) {
                LocalDate startDate = Instant.ofEpochSecond(fromTimestamp).atZone(zoneId).toLocalDate();
                LocalDate endDate = Instant.ofEpochSecond(toTimestamp).atZone(zoneId).toLocalDate();
                for (LocalDate currentDate = startDate; !currentDate.isAfter(endDate); currentDate = currentDate.plusDays(1L)) {
                    // Days are cut in the user's zone; the first day starts at "from" and the last
                    // ends at "to". Example: from 08:00 on one day to 17:00 two days later gives
                    // 08:00–23:59:59, a full day, and 00:00–17:00.
                    long startOfDay = currentDate.atStartOfDay(zoneId).toEpochSecond();
                    if (currentDate.isEqual(startDate)) {
                        startOfDay = fromTimestamp;
                    }
                    long endOfDay = currentDate.plusDays(1L).atStartOfDay(zoneId).toEpochSecond() - 1L;
                    if (currentDate.isEqual(endDate)) {
                        endOfDay = toTimestamp;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(currentDate.getYear()).append("|").append(currentDate.getMonthValue()).append("|").append(currentDate.getDayOfMonth());
                    String histogramCriteria = sb.toString();
                    // Bounds are passed to the DAO in milliseconds, and the count is the size of
                    // the returned list.
                    dataPoints.add(createDataPoint("otdr_scan", "day", String.valueOf(this.otdrDao.fetchHistogramDataScanTriggered(startOfDay * 1000L, endOfDay * 1000L, nadStr).size()), histogramCriteria, String.valueOf(startOfDay), String.valueOf(endOfDay)));
                }
            }
            else if (type.equalsIgnoreCase("day")) {
                LocalDateTime startDateTime = Instant.ofEpochSecond(fromTimestamp).atZone(zoneId).toLocalDateTime();
                LocalDateTime endDateTime = Instant.ofEpochSecond(toTimestamp).atZone(zoneId).toLocalDateTime();
                LocalDateTime currentDateTime = startDateTime;
                // Hour buckets step one hour from the local start time. From 10:15 to 13:15 gives
                // 10:15–10:59:59, 11:00–11:59:59, 12:00–12:59:59 and 13:00–13:15.
                while (!currentDateTime.isAfter(endDateTime)) {
                    long startOfHour = fromTimestamp;
                    if (currentDateTime.equals(startDateTime)) {
                        startOfHour = fromTimestamp;
                    }
                    else {
                        startOfHour = currentDateTime.withMinute(0).withSecond(0).atZone(zoneId).toEpochSecond();
                    }
                    long endOfHour = currentDateTime.withMinute(59).withSecond(59).atZone(zoneId).toEpochSecond();
                    if (currentDateTime.equals(endDateTime)) {
                        endOfHour = toTimestamp;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(currentDateTime.getYear()).append("|").append(currentDateTime.getMonthValue()).append("|").append(currentDateTime.getDayOfMonth()).append("|").append(currentDateTime.getHour());
                    String histogramCriteria = sb.toString();
                    dataPoints.add(createDataPoint("otdr_scan", "hour", String.valueOf(this.otdrDao.fetchHistogramDataScanTriggered(startOfHour * 1000L, endOfHour * 1000L, nadStr).size()), histogramCriteria, String.valueOf(startOfHour), String.valueOf(endOfHour)));
                    currentDateTime = currentDateTime.plusHours(1L);
                }
            }
            else if (type.equalsIgnoreCase("threemonth") || type.equalsIgnoreCase("sixmonth") || type.equalsIgnoreCase("year")) {
                // Week windows run from "from" in 604800-second steps, the last one cut at "to".
                // Each next window starts one second after the previous end, so windows never
                // share a second.
                long weekStart = fromTimestamp;
                int weekNumber = 1;
                while (weekStart < toTimestamp) {
                    long weekEnd = weekStart + oneWeekInSeconds;
                    if (weekEnd > toTimestamp) {
                        weekEnd = toTimestamp;
                    }
                    // Week labels use the system default zone, not the user's zone, as
                    // "weekBasedYear|week".
                    LocalDate startDate = Instant.ofEpochSecond(weekStart).atZone(ZoneId.systemDefault()).toLocalDate();
                    // ISO weekOfYear can be 0 for early days of January that fall before week 1.
                    int actualWeekNumber = startDate.get(WeekFields.ISO.weekOfYear());
                    int year = startDate.get(WeekFields.ISO.weekBasedYear());
                    StringBuilder sb = new StringBuilder();
                    sb.append(year).append("|").append(actualWeekNumber);
                    String histogramCriteria = sb.toString();
                    dataPoints.add(createDataPoint("otdr_scan", "week", String.valueOf(this.otdrDao.fetchHistogramDataScanTriggered(weekStart * 1000L, weekEnd * 1000L, nadStr).size()), histogramCriteria, String.valueOf(weekStart), String.valueOf(weekEnd)));
                    weekStart = weekEnd + 1L;
                    ++weekNumber;
                }
            }
            else {
                // An unknown type gives one "wrong_type" point with every field "NA".
                LOG.debug("ERROR : type parameter did not match with any of the cases.");
                dataPoints.add(createDataPoint("wrong_type", "NA", "NA", "NA", "NA", "NA"));
            }
            resp.put("dataPoints", dataPoints);
        }
        catch (Exception e) {
            // Failures are logged at debug level and give an empty map.
            LOG.debug("Exception at the getHistogramScanTriggered datapoints", e.getMessage());
        }
        return resp;
    }



    /**
     * This API is used to fetch the OTDR fibercut data split between the given date-time values and date-time range.
     *
     * @param type
     *    The type of date breakdown
     * @param from
     *    The start time for the range
     * @param to
     *    The end time for the range
     * @param timezone
     *    The User's timezone
     * @param userName
     *    The username of User
     * @return
     *    List of Fibercut related Histogram data
     */
    @Override
    public Map<String, List<Map<String, Object>>> getHistogramFibercutRelatedData(String type, String from, String to,
            String timezone, String userName) {
        LOG.debug("getHistogramFibercutRelatedData userName:{}", userName);
        Map<String, List<Map<String, Object>>> resp = new HashMap<>();
        try {
            List<Map<String, Object>> dataPoints = new ArrayList<>();
            
            // Missing bounds or zone give one "otdr_fibercut_data_missing" point with every field
            // "NA".
            if(from==null || from.isEmpty() || to==null || to.isEmpty() || timezone==null || timezone.isEmpty()) {
                LOG.debug("ERROR : DateTime field data is missing.");
                dataPoints.add(createDataPoint("otdr_fibercut_data_missing", "NA", "NA", "NA", "NA", "NA"));
                resp.put("dataPoints", dataPoints);
                return resp;
            }       
            // Same bucket layout as the scan histogram, except that the count is the DAO's value
            // itself and the query is filtered by user name.
            long fromTimestamp = Long.parseLong(from);
            long toTimestamp = Long.parseLong(to);
            long oneWeekInSeconds = 7L * 24 * 60 * 60; // Number of seconds in one week
            ZoneId zoneId = ZoneId.of(timezone);    
            if(type.equalsIgnoreCase("custom") 
                    || type.equalsIgnoreCase("week") 
                    || type.equalsIgnoreCase("month")
            ) {                
                LocalDate startDate = Instant.ofEpochSecond(fromTimestamp).atZone(zoneId).toLocalDate();
                LocalDate endDate = Instant.ofEpochSecond(toTimestamp).atZone(zoneId).toLocalDate();
                
                for(LocalDate currentDate = startDate; !currentDate.isAfter(endDate); currentDate = currentDate.plusDays(1)) {
                    long startOfDay = currentDate.atStartOfDay(zoneId).toEpochSecond();
                                                
                    if(currentDate.isEqual(startDate)) {                    
                        startOfDay = fromTimestamp;        
                    }
                    
                    long endOfDay = currentDate.plusDays(1).atStartOfDay(zoneId).toEpochSecond() - 1; // End of day is one second before the start of the next day
                
                    if(currentDate.isEqual(endDate)) {                    
                        endOfDay = toTimestamp;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(currentDate.getYear()).append("|").
                       append(currentDate.getMonthValue()).append("|").
                       append(currentDate.getDayOfMonth());
                    String histogramCriteria = sb.toString();
                    
                    // Day bounds in seconds become milliseconds for the query, while the data
                    // point keeps them in seconds.
                    dataPoints.add(createDataPoint("otdr_fibercut_data", "day", String.valueOf(otdrDao.fetchHistogramFibercutData(startOfDay*1000, endOfDay*1000, userName)), histogramCriteria,
                                String.valueOf(startOfDay), String.valueOf(endOfDay)));   
                }                
            } else if(type.equalsIgnoreCase("day")) {
                LocalDateTime startDateTime = Instant.ofEpochSecond(fromTimestamp).atZone(zoneId).toLocalDateTime();                
                LocalDateTime endDateTime = Instant.ofEpochSecond(toTimestamp).atZone(zoneId).toLocalDateTime();
                
                // Hours step from the local start time; only the first bucket starts at "from",
                // and a bucket ends at "to" when its local time equals the end time.
                long startOfHour = fromTimestamp;
                                                
                for(LocalDateTime currentDateTime = startDateTime; !currentDateTime.isAfter(endDateTime); currentDateTime = currentDateTime.plusHours(1)) {            
                    if(currentDateTime.equals(startDateTime)) {                    
                        startOfHour = fromTimestamp;        
                    } else {
                        startOfHour = currentDateTime.withMinute(0).withSecond(0).atZone(zoneId).toEpochSecond();
                    }
                    
                    long endOfHour = currentDateTime.withMinute(59).withSecond(59).atZone(zoneId).toEpochSecond();
                
                    if(currentDateTime.equals(endDateTime)) {                    
                        endOfHour = toTimestamp;
                    }
                    // label:histogramCriteria
                    StringBuilder sb = new StringBuilder();
                    sb.append(currentDateTime.getYear()).append("|").
                       append(currentDateTime.getMonthValue()).append("|").
                       append(currentDateTime.getDayOfMonth()).append("|").
                       append(currentDateTime.getHour());                       
                    String histogramCriteria = sb.toString();
                    dataPoints.add(createDataPoint("otdr_fibercut_data", "hour", String.valueOf(otdrDao.fetchHistogramFibercutData(startOfHour*1000, endOfHour*1000, userName)), histogramCriteria,
                            String.valueOf(startOfHour), String.valueOf(endOfHour)));                
                }                    
            } else if(type.equalsIgnoreCase("threemonth")
                    || type.equalsIgnoreCase("sixmonth")
                    || type.equalsIgnoreCase("year")
            ) {
                
                long weekStart = fromTimestamp;
                int weekNumber = 1;
                
                // Windows of exactly one week in seconds; the next window starts one second after
                // the previous one ends.
                while (weekStart < toTimestamp) {
                    long weekEnd = weekStart + oneWeekInSeconds;
                    if (weekEnd > toTimestamp) {
                        weekEnd = toTimestamp;
                    }
                    
                    LocalDate startDate = Instant.ofEpochSecond(weekStart).atZone(ZoneId.systemDefault()).toLocalDate();
                    //Week number is a 1 based value.
                    int actualWeekNumber = startDate.get(WeekFields.ISO.weekOfWeekBasedYear());
                    //Need to get the correct year against the week number.
                    int year = startDate.get(WeekFields.ISO.weekBasedYear());
                    
                    // label:histogramCriteria                    
                    StringBuilder sb = new StringBuilder();
                    sb.append(year).append("|").
                       append(actualWeekNumber);                       
                    String histogramCriteria = sb.toString();
                                                            
                    dataPoints.add(createDataPoint("otdr_fibercut_data", "week", String.valueOf(otdrDao.fetchHistogramFibercutData(weekStart*1000, weekEnd*1000, userName)), histogramCriteria,
                            String.valueOf(weekStart), String.valueOf(weekEnd)));
                    
                    weekStart = weekEnd + 1; // Increment week start for next iteration
                    weekNumber++;
                }
                                   
            } else {
                LOG.debug("ERROR : type parameter did not match with any of the cases.");
                dataPoints.add(createDataPoint("wrong_type", "NA", "NA", "NA", "NA", "NA"));                                
            }
            resp.put("dataPoints", dataPoints);                
        } catch (Exception e) {
            // Failures are logged at debug level and give an empty map, without a "dataPoints"
            // entry.
            LOG.debug("Exception at the getHistogramFibercutRelatedData datapoints", e.getMessage());                
        }
        return resp;    
    }



    /**
     * This API is used to fetch the Recent Fibercut data for User Affected Connections
     * 
     * @return
     *    Map containing the Recent OTDR Fibercut data based on available FibercutLength in each 'AZTX/AZRX/ZATX/ZARX' direction.
     */
    @Override
    public Map<String, List<Map<String, Object>>> getRecentFibercutData(String nadStr) {
        LOG.debug("getRecentFibercutData nadStr:{}" ,nadStr);
        // Builds the recent fiber cut list: one data point per connection with a cut length per
        // direction, the physical links associated with it and, when the preference is on,
        // associated link names and the impacted connection count. On failure the data points
        // gathered so far are returned.
        List<OtdrFiberCutRecord> fiberCutRecords = new ArrayList<>();
        Map<String, List<Map<String, Object>>> result = new LinkedHashMap<>();
        List<Map<String, Object>>dataPoints = new ArrayList<>();
        try {
            fiberCutRecords = otdrDao.fetchOtdrRecentConnsWithFiberCut(nadStr);
            LOG.debug("getRecentFibercutData Records: {}", fiberCutRecords);

            Map<Long, OtdrFiberCutData> formattedMap = new HashMap<>();
            for (OtdrFiberCutRecord e : fiberCutRecords) {
                // Only records with status 1 or 2 count; status 1 stores the direction's cut
                // length and status 2 stores null for it.
                if (e.getStatus() != 1 && e.getStatus() != 2) {
                    continue;
                }
                // A port with "-OUT" or "-IN" that is not a "-LINE-OUT" or "-LINE-IN" port marks a
                // dark fiber; everything else is a physical connection.
                boolean connectionType = (e.getPort().contains("-OUT") || e.getPort().contains("-IN"))
                        && (!e.getPort().contains("-LINE-OUT") && !e.getPort().contains("-LINE-IN"));

                boolean isPhysicalConn = !connectionType;
                
                // Records of one connection are grouped under its id; the first record supplies
                // name, type and job name, and each record sets its own direction.
                formattedMap.computeIfAbsent(e.getConnectionId(), id -> new OtdrFiberCutData(e.getConnectionId(), e.getConnectionName(), isPhysicalConn, e.getJobName()))
                        .setLength(e.getDirection(), e.getStatus() == 1 ? e.getFiberLength() : null);
                
            }
            //Fetch all OTS connections Associated to DF(Physiconnection mapping)
            // sample : PHYID   DFID
            //          165481  166231
            //          165480  166232
            List<Map<String, Object>> phyassocIds = otdrDao.getAllfetchPhyLinkAssocId();
            LOG.debug("getRecentFibercutData OTS assocaited to DF : {}", phyassocIds);           
            // PhyToDfMap: {
            //    165480 = [166232]
            //    165481 = [166231]
            // }
            Map<Long, List<Long>> PhyToDfMap = new HashMap<>();            
            // Builds physical link id to dark fiber ids from the association rows, so a dark fiber
            // can find all physical links that carry it.
            for (Map<String, Object> map : phyassocIds) {
                Long phyId = Long.valueOf(String.valueOf(map.get("PHYID")));
                Long dfId = Long.valueOf(String.valueOf(map.get("DFID")));
                PhyToDfMap.computeIfAbsent(phyId, k -> new ArrayList<>()).add(dfId);
            }
            LOG.debug("getRecentFibercutData PhyToDfMap : {}", PhyToDfMap);
            // Each connection's matching physical links are found by scanning every association
            // for its id; a physical connection normally finds none.
            for (OtdrFiberCutData entry : formattedMap.values()) {
                Map<String, Object> dataPoint = new HashMap<>();
                Long id = entry.getId();
                String type = !entry.isPhysicalConns() ? "Dark Fiber:" : "PhysicalConn:";
                List<Long> matchingPhyIds = new ArrayList<>();
                // Names are prefixed "Dark Fiber:" or "PhysicalConn:" for display.
                for (Map.Entry<Long, List<Long>> entry1 : PhyToDfMap.entrySet()) {
                    if (entry1.getValue() != null && entry1.getValue().contains(id)) {
                        matchingPhyIds.add(entry1.getKey());                        
                    }
                }
                dataPoint.put("connId", id);
                dataPoint.put("connName", type + entry.getName());
                
                // Missing or empty lengths are shown as "-"
                dataPoint.put("AZTX_Len", entry.getDirMap().get("AZTX") != null && !((String) entry.getDirMap().get("AZTX")).isEmpty() ?     String.valueOf(safeParseDouble(entry.getDirMap().get("AZTX"))) : "-");
                // A direction with no cut, or an empty value, shows "-"; a value that is not a
                // number shows "null".
                dataPoint.put("AZRX_Len", entry.getDirMap().get("AZRX") != null && !((String) entry.getDirMap().get("AZRX")).isEmpty() ?     String.valueOf(safeParseDouble(entry.getDirMap().get("AZRX"))) : "-");
                dataPoint.put("ZATX_Len", entry.getDirMap().get("ZATX") != null && !((String) entry.getDirMap().get("ZATX")).isEmpty() ?     String.valueOf(safeParseDouble(entry.getDirMap().get("ZATX"))) : "-");
                dataPoint.put("ZARX_Len", entry.getDirMap().get("ZARX") != null && !((String) entry.getDirMap().get("ZARX")).isEmpty() ?     String.valueOf(safeParseDouble(entry.getDirMap().get("ZARX"))) : "-");
                
                dataPoint.put("isPhysicalConnection", entry.isPhysicalConns());
                dataPoint.put("assosciatedPhyLinkIds", matchingPhyIds);
                dataPoint.put("jobname", entry.getJobName());
               
                // The preference is read once per connection; only when it is true are link names
                // and impacted counts added.
                boolean showAssociatedAndImpactedConn = Boolean.TRUE.equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ASSOCIATED_CONNECTIONS_AND_IMPACTED_CONNECTION_COUNT"));
                LOG.debug("getRecentFibercutData: Before Processing showAssociatedAndImpactedConn ==>{}" , showAssociatedAndImpactedConn );
                
                if(showAssociatedAndImpactedConn) {
                    LOG.debug("getRecentFibercutData: Preference enabled so fetch details show association and impacted count");
                    // Only dark fibers list the GUI labels of their physical links, joined with "
                    // % ".
                    if (!entry.isPhysicalConns()) {
                        long start = System.currentTimeMillis();
                        LOG.debug("getRecentFibercutData: Its darkfiber gets its associations");
                        List<String> labels = new ArrayList<>();
                        if (matchingPhyIds != null && !matchingPhyIds.isEmpty()) {
                            // Fetch all physical links of the matching ids in one call
                            List<PhysicalConn> retList = otdrScanService.getPhysicalConnEntitiesAsList(matchingPhyIds);
                            
                            for (PhysicalConn physicalConn : retList) {
                                LOG.debug("getRecentFibercutData: Processing physicalConn: {}" , physicalConn);
                                if (physicalConn != null && physicalConn.getGuiLabel() != null) {
                                    labels.add(physicalConn.getGuiLabel());
                                }
                            }                    
                            String assosciatedPhyLinkNames = String.join(" % ", labels);                                                        
                            dataPoint.put("assosciatedPhyLinkNames", assosciatedPhyLinkNames);
                        }                  
                    }                
                    // Computed for physical connections and dark fibers alike when the preference
                    // is on.
                    int impactedConnCount = getImpactedConnCount(entry, id, matchingPhyIds);
                    dataPoint.put("impactedConnCount", impactedConnCount);
                    LOG.debug("getRecentFibercutData: impactedConnCount==>:{}", impactedConnCount);                                    
                }                                
                dataPoints.add(dataPoint);
            }      
            LOG.debug("getRecentFibercutData dataPoints: {}", dataPoints);
            } catch (Exception e) {
                LOG.error("exception at the fetchOtdrRecentConnsWithFiberCut:{} " ,e.getMessage());
            }  
        result.put("dataPoints", dataPoints);        
        LOG.debug("getRecentFibercutData result: {}", result);
        return result;
    }



    /**
     * This API is used to fetch the Recent OTDR details from getOtdrRecentConns Method.
     * 
     * @return
     *    Map containing the Recent OTDR summary details based on available connId, connName, connType, otdrSummary, portDir, fiberLen, fibercutStatus, events etc.
     */
    @Override
    public Map<String, List<Map<String, Object>>> getRecentOtdrSummaryData(String nadStr) {
        LOG.debug("getRecentOtdrSummaryData nadStr:{}" ,nadStr);
        
        List<Map<String, Object>> recentOtdr = new ArrayList<>();
        try {
            // A failed query leaves an empty list, so the result is then an empty map.
            recentOtdr = otdrDao.fetchOtdrRecentConns(nadStr);
        } catch (Exception e) {
            LOG.error(" exception at the fetchOtdrRecentConns ", e.getMessage());
        }
        LOG.debug(" recentOtdr.map = {}  recentOtdrsizeis = {}" , recentOtdr.isEmpty() ? 0 : recentOtdr.get(0).size(),recentOtdr.size());
        LOG.debug(" recentOtdr = {} " ,recentOtdr );
        Map<String, List<Map<String, Object>>> result = new LinkedHashMap<>();
        try {
            // Groups rows by connection and summary in first-seen order; under each group, values
            // are listed per port direction.
            Map<String, Map<String, List<Object>>> groupedData = new LinkedHashMap<>();
            List<Map<String, Object>> dataPoints = new ArrayList<>();       
            
            // groupedData: Base64("connId|connName|otdrSummary") -> { portDir -> [fiberLen or events] }
            for (int i = 0; i < recentOtdr.size(); i++) {
                long connId = ((Number) recentOtdr.get(i).get("connId")).longValue();
                String connName = String.valueOf(recentOtdr.get(i).get("connName"));
                String connType = String.valueOf(recentOtdr.get(i).get("connType"));
                String otdrSummary = String.valueOf(recentOtdr.get(i).get("otdrSummary"));
                String portDir = String.valueOf(recentOtdr.get(i).get("portDir"));
                // fiberLen value is in meters
                Object fiberLenObj = recentOtdr.get(i).get("fiberLen");
                LOG.debug("getRecentOtdrSummaryData fiberLenObj:{}", fiberLenObj.toString());
                double fiberLen = 0;
                // Lengths are stored in metres and shown in km with two decimals: 37222 gives
                // 37.22. Only BigDecimal values are converted; any other type gives 0.
                if (fiberLenObj instanceof BigDecimal) {
                    fiberLen = ((BigDecimal) fiberLenObj).divide(BigDecimal.valueOf(1000), 2, RoundingMode.HALF_UP).doubleValue();
                }
                LOG.debug("getRecentOtdrSummaryData fiberLen in Km:{}", fiberLen);
                String fibercutStatus = String.valueOf(recentOtdr.get(i).get("fiberStatus"));
                String events = String.valueOf(recentOtdr.get(i).get("events"));
    
                // For Dark Fiber and Lightpath
                boolean connectionType = (connType.contains("-OUT") || connType.contains("-IN"))
                        && (!connType.contains("-LINE-OUT") && !connType.contains("-LINE-IN"));
                // Same dark fiber test as getRecentFibercutData, but on the connection type text,
                // with a "Dark Fiber: " or "Physical Conn: " prefix.
                connName = connectionType ? "Dark Fiber: " + connName : "Physical Conn: " + connName;
    
                String key = connId + "|" + connName + "|" + otdrSummary;
                // The key is Base64-encoded and decoded again before being split on "|".
                String encodedKey = Base64.getEncoder().encodeToString(key.getBytes());  // Encode key with encodedKey
                                                                                        // for safer delimiter
    
                groupedData.putIfAbsent(encodedKey, new LinkedHashMap<>());
                
                // Summary "4" with fiber status "1" collects cut lengths per direction; summary
                // "10" collects the event text per direction.
                if(otdrSummary.equals("4") && fibercutStatus.equals("1")) {
                    Map<String, List<Object>> directionMap = groupedData.get(encodedKey);
                    directionMap.putIfAbsent(portDir, new ArrayList<>());
                    directionMap.get(portDir).add(fiberLen);
                }
                
                if(otdrSummary.equals("10")) {
                    Map<String, List<Object>> eventsMap = groupedData.get(encodedKey);
                    eventsMap.putIfAbsent(portDir, new ArrayList<>());                        
                    eventsMap.get(portDir).add(events);
                }    
            }  
            int entry_count = 0;            
            for (Map.Entry<String, Map<String, List<Object>>> entry : groupedData.entrySet()) {
                // Only the first five groups, in first-seen order, become data points.
                if (entry_count == 5) {
                    break;
                }
                String decodedKey = new String(Base64.getDecoder().decode(entry.getKey()));
                String[] parts = decodedKey.split("\\|"); // Decode to get original values
    
                long id = Long.parseLong(parts[0]);
                String name = parts[1];
                String summary = parts[2];
                
                //Fetch all OTS connections Associated to DarkFiber / LightPath
                List<Map<String, Object>> phyassocIds = otdrDao.fetchPhyLinkAssocId(id);
                // Physical link ids associated with this connection are listed as numbers.
                List<Long> assosciatedIds = new ArrayList<>();
                
                for(int j =0;j<phyassocIds.size();j++) {
                    assosciatedIds.add(((Number) phyassocIds.get(j).get("PHYID")).longValue());            
                }   
                
                Double direction1 = null;
                Double direction2 = null;
                Double direction3 = null;
                Double direction4 = null;

                String events1 = null;
                String events2 = null;
                String events3 = null;
                String events4 = null;
                
                // For summary "4", each direction shows its first collected length; a missing
                // direction becomes "null" in the output.
                if (summary.equals("4")) {
                    Map<String, List<Object>> directionMap = entry.getValue();
                    List<Object> AZTX_Length = directionMap.get("AZTX");
                    List<Object> AZRX_Length = directionMap.get("AZRX");
                    List<Object> ZATX_Length = directionMap.get("ZATX");
                    List<Object> ZARX_Length = directionMap.get("ZARX");
                                
                    if (AZTX_Length != null && !AZTX_Length.isEmpty()) {
                        direction1 = (Double) AZTX_Length.get(0);
                    }
                    if (AZRX_Length != null && !AZRX_Length.isEmpty()) {
                        direction2 = (Double) AZRX_Length.get(0);
                    }
                    if (ZATX_Length != null && !ZATX_Length.isEmpty()) {
                        direction3 = (Double) ZATX_Length.get(0);
                    }
                    if (ZARX_Length != null && !ZARX_Length.isEmpty()) {
                        direction4 = (Double) ZARX_Length.get(0);
                    }
                }
                
                if(summary.equals("10")) {
                    Map<String, List<Object>> eventsMap = entry.getValue();
                    List<Object> AZTX_Events = eventsMap.get("AZTX");
                    List<Object> AZRX_Events = eventsMap.get("AZRX");
                    List<Object> ZATX_Events = eventsMap.get("ZATX");
                    List<Object> ZARX_Events = eventsMap.get("ZARX");
                                
                    //Convert the Events lists to comma separated strings.
                    if (AZTX_Events != null && !AZTX_Events.isEmpty()) {
                        // Several events in one direction are shown as a bracketed list, e.g.
                        // "[e1, e2]".
                        events1 = Arrays.toString(AZTX_Events.toArray());
                    }
                    if (AZRX_Events != null && !AZRX_Events.isEmpty()) {
                        events2 = Arrays.toString(AZRX_Events.toArray());
                    }
                    if (ZATX_Events != null && !ZATX_Events.isEmpty()) {
                        events3 = Arrays.toString(ZATX_Events.toArray());
                    }
                    if (ZARX_Events != null && !ZARX_Events.isEmpty()) {
                        events4 = Arrays.toString(ZARX_Events.toArray());
                    }
                }                
                // The numeric summary is turned into the enum name by ordinal; a "null" summary
                // shows as NO_SCAN.
                summary = !parts[2].equals("null") ? getOtdrSummaryStatus(Long.parseLong(parts[2])) : OtdrScanStatusEnum.NO_SCAN.toString();                
                
                dataPoints.add(createDataPoint(id, name, summary, String.valueOf(direction1), String.valueOf(direction2), String.valueOf(direction3), String.valueOf(direction4), String.valueOf(events1), String.valueOf(events2), String.valueOf(events3), String.valueOf(events4), assosciatedIds));
               
                entry_count++;        
            }    
            result.put("dataPoints", dataPoints);        
            return result;
        } catch (Exception e) {
            LOG.error("Exception at the getRecentOtdrSummaryData ", e.getMessage());
        }         
        return result;
    }



    /**
     * This API is used to update the Comments before the API is getting called.
     * 
     */
    @Override
    public void updateEventCommentIfSpoolPresent(AnnotationUpdateRequest annotationRequest) {
        String comments = annotationRequest.getComments();
        LOG.debug("comments  {} " ,comments);
        // Appends " FiberSpool" unless the comment already mentions it in any case: "splice"
        // becomes "splice FiberSpool". The comment must not be null.
        if (!comments.toLowerCase().contains("fiberspool")) {
            annotationRequest.setComments(comments.trim() + " FiberSpool");
        }
    }



    /**
     * This API is used to add the Comments before the API is getting called.
     * 
     */
    @Override
    public void addEventCommentIfSpoolPresent(AnnotationAddRequest annotationRequest) {
        String comments = annotationRequest.getComments();
        // Appends the spool length with the marker, e.g. spool 2.5 turns "splice" into "splice 2.5
        // km FiberSpool"; a comment already containing "fiberspool" in any case is left unchanged.
        String spoolComment = " " + annotationRequest.getSpoolLength() + " km FiberSpool";
        LOG.debug("comments  {} " ,comments);
        if (!comments.toLowerCase().contains("fiberspool")) {
            annotationRequest.setComments(comments.trim() + spoolComment);
        }
    }

    

    /**
     * Retrieves OTDR scan history for a specific Network Element (NE) based on its NE ID (nprcneid)
     * and optional filter parameters.
     * 
     * <p>This method performs the following operations:
     * <ul>
     *   <li>Sets the classname and a default value for a missing note attribute</li>
     *   <li>Applies post-query filters when filter parameters are given</li>
     *   <li>Adds the job ids to the result</li>
     * </ul>
     * 
     * @param nprcneid The unique identifier of the Network Element
     * @param filterParams Optional filter parameters for the query
     * @return List of Maps containing OTDR scan history for the specified NE
     */
    @Override 
    public List<Map<String, Object>> getOtdrHistoryByNeId(long nprcneid, Map<String, String> filterParams) {
        LOG.info("Fetching OTDR history for NEID: {}", nprcneid);
        List<Map<String, Object>> result = new ArrayList<>();
        
        try {
            // Call the DAO method with the provided filter parameters
            result = otdrDao.getOtdrHistoryByNeId(nprcneid, filterParams);
            
            // Set default values for missing attributes
            result.forEach(conn -> {
                // Every record is tagged with the class name, and a NOTE column that is present
                // but null shows "N/A".
                conn.put("CLASSNAME", "OTDRSCANHISTORY");
                if (conn.containsKey("NOTE") && conn.get("NOTE") == null) {
                    conn.put("NOTE", "N/A");
                }
            });
            
            // Apply filters using the filterParams that was passed to the method
            if (filterParams != null && !filterParams.isEmpty()) {
                // Filters run in memory after the query, so the DAO result is narrowed here even
                // though the DAO also received the parameters.
                result = applyPostQueryFilters(result, filterParams);
            }
            
            LOG.info("Found {} OTDR history records for NEID: {}", result.size(), nprcneid);
            // Job ids are added after filtering, so they cannot be filtered on.
            result = addJobIdToResult(result);

            return result;
            
        } catch (Exception e) {
            LOG.error("Error fetching OTDR history for NEID: {}", nprcneid, e);
            // On failure the records read so far are returned, possibly without the later steps
            // applied.
            return result;
        }
    }

	
	/**
	 * Keeps records that pass every non-blank filter; an empty filter map keeps all of them.
	 */
	private List<Map<String, Object>> applyPostQueryFilters(List<Map<String, Object>> records, 
	        Map<String, String> filterParams) {
	    return records.stream()
	            .filter(record -> matchesAllFilters(record, filterParams))
	            .collect(Collectors.toList());
	}


	private boolean matchesAllFilters(Map<String, Object> record, 
	       Map<String, String> filterParams) {
	    
	    for (Map.Entry<String, String> filter : filterParams.entrySet()) {
	        String filterKey = filter.getKey();
	        String filterValue = filter.getValue();
	        
	        // Blank filter values are skipped, so they never exclude a record.
	        if (filterValue == null || filterValue.trim().isEmpty()) {
	            continue;
	        }
	        
	        if (!matchesFilter(record, filterKey, filterValue)) {
	            return false;
	        }
	    }
	    return true;
	}


	private boolean matchesFilter(Map<String, Object> record, String filterKey, String filterValue) {
	    // GUI keys are mapped to column names ("portName" to "port_name"); a record lacking the
	    // column fails the filter.
	    Object recordValue = record.get(mapFilterKeyToColumnName(filterKey));
	    
	    if (recordValue == null) {
	        return false;
	    }
	    
	    String recordValueStr = recordValue.toString();
	    
	    // Every key, listed or not, uses the same case-insensitive substring test: filter "Ab"
	    // matches "xABy".
	    switch (filterKey.toLowerCase()) {
	        case "connectionname":
	        case "scan_profile":
	        case "port_name":
	        case "direction":
	        case "status":
	            return recordValueStr.toLowerCase().contains(filterValue.toLowerCase());
	            
	        

	        default:
	            return recordValueStr.toLowerCase().contains(filterValue.toLowerCase());
	    }
	}


	/**
	 * Translates GUI filter keys, in any case, to record column names; unknown keys are used as
	 * given.
	 */
	private String mapFilterKeyToColumnName(String filterKey) {
	    switch (filterKey.toLowerCase()) {
	        case "connectionname": return "connectionname";
	        case "profile": return "scan_profile";
	        case "portname": return "port_name";
	        case "direction": return "direction";
	        case "status": return "status";
	        case "starttime": return "start_time";
	        case "endtime": return "end_time";
	        default: return filterKey;
	    }
	}

	/**
	 * Dashboard count point: an operational state name with its number of connections.
	 */
	private Map<String, Object> createDataPoints(String oprState, long numConns) {
		Map<String, Object> dataPoint = new HashMap<>();
		dataPoint.put("oprState", oprState);
		dataPoint.put("numConns", numConns);
		return dataPoint;
	}


	/**
	 * Scan count point: a scan type ("Auto" or "Manual") with its count.
	 */
	private Map<String, Object> createDataPoint(String scanType, Object numScans) {
		Map<String, Object> dataPoint = new HashMap<>();
		dataPoint.put("type", scanType);
		dataPoint.put("numScans", numScans);
		return dataPoint;
	}


	/**
	 * Histogram point: service type, bucket size, count, label such as "2|15" or "y|m|d|h", and
	 * the bucket bounds in epoch seconds.
	 */
	private Map<String, Object> createDataPoint(String serviceType, String granularity,String histogramCount,String histogramCriteria, String startTimeStampInSecond,String endTimeStampInSecond) {
		Map<String, Object> dataPoint = new HashMap<>();
		dataPoint.put("serviceType", serviceType);
		dataPoint.put("granularity", granularity);
		dataPoint.put("histogramCount", histogramCount);
		dataPoint.put("histogramCriteria", histogramCriteria);
		dataPoint.put("startTimeStampInSecond", startTimeStampInSecond);
		dataPoint.put("endTimeStampInSecond", endTimeStampInSecond);
		return dataPoint;
	}


	/**
	 * Recent fiber cut point with per-direction lengths and the associated physical link ids.
	 */
	private Map<String, Object> createDataPoint(long connId, String connName, String AZTX_Len, String AZRX_Len, String ZATX_Len, String ZARX_Len, List<Long> ids) {
		Map<String, Object> dataPoint = new HashMap<>();
		dataPoint.put("connId", connId);
		dataPoint.put("connName", connName);
		dataPoint.put("AZTX_Len", AZTX_Len);
		dataPoint.put("AZRX_Len", AZRX_Len);
		dataPoint.put("ZATX_Len", ZATX_Len);
		dataPoint.put("ZARX_Len", ZARX_Len);
		dataPoint.put("assosciatedPhyLinkIds", ids);
		return dataPoint;
	}


	/**
	 * Recent OTDR summary point; the event keys carry the suffix "(tl,bl)" as the GUI expects.
	 */
	private Map<String, Object> createDataPoint(long connId, String connName, String otdrSummary, String AZTX_Len, String AZRX_Len,
			String ZATX_Len, String ZARX_Len, String AZTX_Events, String AZRX_Events, String ZATX_Events,
			String ZARX_Events, List<Long> ids) {
		Map<String, Object> dataPoint = new HashMap<>();
		dataPoint.put("connId", connId);
		dataPoint.put("connName", connName);
		dataPoint.put("otdrSummary", otdrSummary);
		dataPoint.put("AZTX_Len", AZTX_Len);
		dataPoint.put("AZRX_Len", AZRX_Len);
		dataPoint.put("ZATX_Len", ZATX_Len);
		dataPoint.put("ZARX_Len", ZARX_Len);
		dataPoint.put("AZTX_Events (tl,bl)", AZTX_Events);
		dataPoint.put("AZRX_Events (tl,bl)", AZRX_Events);
		dataPoint.put("ZATX_Events (tl,bl)", ZATX_Events);
		dataPoint.put("ZARX_Events (tl,bl)", ZARX_Events);
		dataPoint.put("assosciatedPhyLinkIds", ids);
		return dataPoint;
	}



	/**
	 * Turns a stored ordinal into the enum name: the ordinal of FIBERCUT_DETECTED gives
	 * "FIBERCUT_DETECTED". An unknown value gives NO_SCAN.
	 */
	private String getOtdrSummaryStatus(long otdrSummary) {
		String otdrStatus = OtdrScanStatusEnum.NO_SCAN.toString();

		for(OtdrScanStatusEnum summaryType : OtdrScanStatusEnum.values()) {
			if(summaryType.ordinal() == otdrSummary) {
				otdrStatus = summaryType.toString();
			}
		}
		
		return otdrStatus;
	}

	
	/**
	 * Collapses rows that share a notes id into the first one seen, joining their comments with ",
	 * ". Null and literal "null" comments are skipped, so rows for note 7 with "splice", "null"
	 * and "bend" give "splice, bend". Rows with a null notes id share one key. The output order is
	 * not defined; callers re-key the rows by distance.
	 */
	public List<AnnotationModel> mergeAnnotationsForComments(List<AnnotationModel> annotationModels) {
	    
		LOG.debug("mergeAnnotationsForComments started with annotationModels : {} ",annotationModels);
	    Map<Integer, AnnotationModel> annotationMap = new HashMap<>();
	    for (AnnotationModel model : annotationModels) {
	    		if (annotationMap.containsKey(model.getNotesId())) {
	    			AnnotationModel commentModel = annotationMap.get(model.getNotesId());
					LOG.debug("mergeAnnotationsForComments updating comment in commentModel : {} ",commentModel);
					
					if(model.getComment()!=null && !model.getComment().equalsIgnoreCase("null")) {
						commentModel.setComment((commentModel.getComment()!=null && !commentModel.getComment().equalsIgnoreCase("null")? commentModel.getComment() + ", " + model.getComment() : model.getComment()));
					}
					LOG.debug("mergeAnnotationsForComments after update comment in commentModel : {} ",commentModel);
	    		}
	        else {
	        	annotationMap.put(model.getNotesId(), model);
	        }	        
	    }
	    LOG.debug("mergeAnnotationsForComments ended with annotationMap : {} ",annotationMap);
	    return new ArrayList<>(annotationMap.values());
	}

	
	/**
	 * Copies only the five report filter keys that have non-blank values; every other key is
	 * dropped. The input map must not be null.
	 */
	@Override
	public Map<String , String> combineGuiFilterParams(Map<String , String> filterParams) {
		HashMap<String , String> guiFilterParams = new HashMap<>();
		if(notEmpty(filterParams.get("connName"))) {
			guiFilterParams.put("connName", filterParams.get("connName"));
		}
		
		if(notEmpty(filterParams.get("profile"))) {
			guiFilterParams.put("profile", filterParams.get("profile"));
		}
		
		if(notEmpty(filterParams.get("portName"))) {
			guiFilterParams.put("portName", filterParams.get("portName"));
		}
		
		if(notEmpty(filterParams.get("direction"))) {
			guiFilterParams.put("direction", filterParams.get("direction"));
		}
		
		if(notEmpty(filterParams.get("fibercutTime"))) {
			guiFilterParams.put("fibercutTime", filterParams.get("fibercutTime"));
		}						
		
		LOG.debug("combineGuiFilterParams = {}",guiFilterParams);
		return guiFilterParams;
	}

	/**
	 * True for a non-null string with at least one non-whitespace character.
	 */
	private boolean notEmpty(String str) {
		return str != null && !str.isBlank();
	}


	
	/**
	 * Returns the fiber cut report for a scope. All rows are fetched and then filtered in memory
	 * with filterFibercutReportList. With no GUI filter, the default empty filter keeps every row.
	 * Failures return identifier "0" with the rows read before the error.
	 */
	@Override
	public FibercutReportResponseData<?> getAllFibercutReportDataList(Map<String, String> guiFilterParams, String nadStr) {
		
		FibercutReportResponseData resDt = new FibercutReportResponseData();
		LOG.debug("getAllFibercutReportDataList nadStr:{}", nadStr);
		List<OtdrFiberCutHistory> fibercutReport = new ArrayList<>();
		List<OtdrFiberCutHistory> fibercutReportList = new ArrayList<>();
		FibercutReportFilter filter = new FibercutReportFilter();
		
	    if(guiFilterParams != null && guiFilterParams.size()>0) {
	    	filter = setFibercutReportFilterMap(guiFilterParams);
	    }
	  
	    try {	    	
	    	FibercutReportBrowserRequest req = new FibercutReportBrowserRequest();	    	    	
			req.setFibercutReportFilter(filter);
			// The filter is stored on a browser request and read back before filtering.
			fibercutReport = otdrDao.fetchFibercutReport(nadStr);
			
			
			FibercutReportFilter filters = req.getFibercutReportFilter();			
			
			fibercutReportList = fibercutReport.stream()
				        .filter(fr -> filterFibercutReportList(fr, filters))
				        .collect(Collectors.toList());
		
			resDt.setIdentifier("1");
			resDt.setStatus("Success");						
			resDt.setItems(fibercutReportList);		
			resDt.setMessage("Fibercut Report details retrieved successfully");
			
		}catch(Exception e) {
			resDt.setIdentifier("0");
			resDt.setStatus("Failed");					
			resDt.setItems(fibercutReport);					
			resDt.setMessage("Error occured while retrieving Fibercut Report details from System. Check System Database.");
			LOG.error("Error retrieving fibercut report details from db = {}",e);				
		}
		
		return resDt;
	}

	
	@Override
	public FibercutReportResponseData<?> getAllFibercutNavigationDataList(Map<String, String> guiFilterParams, String fromDate, String toDate, String nadStr) {

		FibercutReportResponseData resDt = new FibercutReportResponseData();
		LOG.debug("getAllFibercutNavigationDataList nadStr:{}", nadStr);
				List<OtdrFiberCutHistory> fibercutNavigation = new ArrayList<>();
				List<OtdrFiberCutHistory> fibercutNavigationList = new ArrayList<>();
				FibercutReportFilter filter = new FibercutReportFilter();
				
			    if(guiFilterParams != null && guiFilterParams.size()>0) {
			    	filter = setFibercutReportFilterMap(guiFilterParams);
			    }
			  
			    try {	    	
			    	FibercutReportBrowserRequest req = new FibercutReportBrowserRequest();	    	    	
					req.setFibercutReportFilter(filter);
					// GUI bounds arrive in seconds and are queried in milliseconds; a non-numeric
					// bound throws and returns "Failed".
					fibercutNavigation = otdrDao.fetchFibercutDataNavigation(Long.parseLong(fromDate) * 1000L, Long.parseLong(toDate) * 1000L, nadStr);
					
					FibercutReportFilter filters = req.getFibercutReportFilter();			
					
					fibercutNavigationList = fibercutNavigation.stream()
						        .filter(fr -> filterFibercutReportList(fr, filters))
						        .collect(Collectors.toList());
			
					resDt.setIdentifier("1");
					resDt.setStatus("Success");						
					resDt.setItems(fibercutNavigationList);		
					resDt.setMessage("Fibercut Navigation Report details retrieved successfully");
					
				}catch(Exception e) {
					resDt.setIdentifier("0");
					resDt.setStatus("Failed");					
					resDt.setItems(fibercutNavigation);					
					resDt.setMessage("Error occured while retrieving Fibercut Navigation Report details from System. Check System Database.");
					LOG.error("Error retrieving fibercut navigation report details from db = {}",e);				
				}
		
		return resDt;
	}

	


	/**
	 * Builds a report filter from the five known keys; null values are skipped and unknown keys
	 * only logged. A null or empty map gives null, which is why callers only call it with a
	 * non-empty map.
	 */
	private FibercutReportFilter setFibercutReportFilterMap(
			Map<String, String> filterMap) {

		if(filterMap != null && !filterMap.isEmpty()) {
			FibercutReportFilter reportFilter = new FibercutReportFilter();
			for (Map.Entry<String, String> entry : filterMap.entrySet()) {
				
				String name = entry.getKey();
	            String value = entry.getValue();
	            if(value == null) continue;
	            
				switch (name) {
				case "connName":
					reportFilter.addFilter("connName", value);
					break;
				case "profile":
					reportFilter.addFilter("profile", value);
					break;
				case "portName":
					reportFilter.addFilter("portName", value);
					break;
				case "direction":
					reportFilter.addFilter("direction", value);
					break;
				case "fibercutTime":
					reportFilter.addFilter("fibercutTime", value);
					break;					
				default:
					LOG.error("unknown key: Key : {} and Value: {}", entry.getKey(),
							entry.getValue());
				}
			
			}
			LOG.debug("FibercutReportFilter = {} ",reportFilter);
			return reportFilter;
		} 
			return null;
	}


	/**
	 * Tests one report row against the filter. The fibercutTime value is URL-decoded and holds ISO
	 * instants: ";T2" keeps rows cut strictly before T2, "T1;" rows strictly after T1, and "T1;T2"
	 * rows strictly between them. The other fields must each pass isFrFilterCheckOk. A null row or
	 * filter keeps the row.
	 */
	public boolean filterFibercutReportList(OtdrFiberCutHistory fr, FibercutReportFilter filter) {

			boolean fibercutDateFlag = true;
			boolean finalFilterFlagCheck = true;
			try {
				long fibercutDateValue = (fr != null) ? fr.getFibercutTime() : 0;
				String fibercutDateFilters = (filter != null) ? filter.getFilterValueString("fibercutTime")
						: "";

				if (fibercutDateFilters != null && !fibercutDateFilters.isEmpty()) {

					String dynamicTimestamp = fibercutDateFilters;
					// The time filter arrives URL-encoded, so ";" may come as "%3B" and is decoded
					// first.
					String decodedTimestamp = URLDecoder.decode(dynamicTimestamp, "UTF-8");
					decodedTimestamp = decodedTimestamp != null ? decodedTimestamp : "";
					if (decodedTimestamp != null || !decodedTimestamp.isEmpty()) {

						if (decodedTimestamp.startsWith(";")) {// End Date only
							decodedTimestamp = decodedTimestamp.replaceAll(";", "");
							Instant timestamp = Instant.parse(decodedTimestamp);
							long millisSinceEpoch = timestamp.toEpochMilli();

							LOG.debug("End Date (Milliseconds since epoch) = {} ", millisSinceEpoch);
							if (fibercutDateValue < millisSinceEpoch) {
								LOG.debug("Within Range");
								fibercutDateFlag = true;
							} else {
								LOG.debug("Outside Range");
								fibercutDateFlag = false;
							}

						} else if (decodedTimestamp.endsWith(";")) {// Start Date only
							decodedTimestamp = decodedTimestamp.replaceAll(";", "");
							Instant timestamp = Instant.parse(decodedTimestamp);
							long millisSinceEpoch = timestamp.toEpochMilli();

							LOG.debug("Start Date (Milliseconds since epoch) = {}", millisSinceEpoch);
							if (fibercutDateValue > millisSinceEpoch) {
								LOG.debug("Within Range");
								fibercutDateFlag = true;
							} else {
								LOG.debug("Outside Range");
								fibercutDateFlag = false;
							}

						} else {// Both

							// Both bounds present: the part before ";" is the start and the part
							// after it the end.
							String[] timestamps = decodedTimestamp.split(";");

							Instant fromDate = Instant.parse(timestamps[0]);
							Instant toDate = Instant.parse(timestamps[1]);

							long fromMillis = fromDate.toEpochMilli();
							long toMillis = toDate.toEpochMilli();

							LOG.debug(
									"Timestamp Range: \nFrom (Start Date) (Milliseconds) = {} \nTo (End Date) (Milliseconds) = {}",
									fromMillis, toMillis);

							if (fibercutDateValue > fromMillis && fibercutDateValue < toMillis) {
								LOG.debug("Within Range");
								fibercutDateFlag = true;
							} else {
								LOG.debug("Outside Range");
								fibercutDateFlag = false;
							}
						}

					}
				} else {// Blank filter
					fibercutDateFlag = true;
				}

			} catch (UnsupportedEncodingException e) {
				LOG.error("Error in filterFibercutReportList : fibercutTime filter{}", e);
			}

			try {
				// The date result counts only when both row and filter are present; the four text
				// filters must all pass as well.
				if(fr != null && filter != null) {
					finalFilterFlagCheck =  isFrFilterCheckOk(fr.getConnName(),filter.getFilterValueString("connName")) &&
					isFrFilterCheckOk(fr.getProfile(), filter.getFilterValueString("profile")) &&
					isFrFilterCheckOk(fr.getPortName(), filter.getFilterValueString("portName")) && 
					isFrFilterCheckOk(fr.getDirection(), filter.getFilterValueString("direction")) &&
					fibercutDateFlag;	
				}			
				
					
			}catch(Exception e) {
				LOG.error("Error in filter check for FibercutReport = {}",e);
			}
			
			return finalFilterFlagCheck;
	}

	
	/**
	 * A filter may list alternatives separated by commas; the value passes when any one satisfies
	 * FilterUtility, checked in order until the first match. A null or empty filter always passes.
	 */
	private boolean isFrFilterCheckOk(String value, String filter) {
		boolean flag = true;
		
		if (filter != null &&
			     !filter.isEmpty()) {
			try {
				value = (value != null) ? value.trim() : "";
				
				String[] filterSpVal = filter.split(",");

				
				for(int i=0;i<filterSpVal.length;i++){
					flag = FilterUtility.isFilterConditionSatisfied(value.trim(), filterSpVal[i].trim());
		    		if(flag){
		    			break;
		    		}
		      	}
				
			}catch(Exception e) {
				LOG.error("isFrFilterCheckOk error = {}",e);
			}
		}else {
			flag = true;
		}
		return flag;
	}


	/**
	 * Like getMonOtdrAZSpanDirection, but returns a plain "AZ" or "ZA" for storage and reads the
	 * last two letters of a four-letter direction. On the SRC port, "ZATX" gives "AZ" and "AZRX"
	 * gives "ZA"; on the other port the result is reversed. A null direction, or a label missing
	 * from the map, falls to the non-transmit case.
	 */
	private String getMonOtdrSpanDirectionForFiberType(Integer connectionId, String portDirection, String portLabel) throws OtdrException {
		String direction = "";
		try {
			Map<String, String> portLabelMap = otdrDao.getMonOtdrPortLabels(connectionId);
			
			LOG.debug("getMonOtdrSpanDirectionForFiberType portLabelMap:{} portDirection:{} portLabel:{}", portLabelMap , portDirection, portLabel);
			
			String source = portLabelMap.get(portLabel);
			if("SRC".equalsIgnoreCase(source)) {
				if(portDirection!= null && "TX".equalsIgnoreCase(portDirection.substring(2))) {
					direction = "AZ";
				}else {
					direction = "ZA";
				}
			} else {
				if(portDirection != null && "TX".equalsIgnoreCase(portDirection.substring(2))) {
					direction = "ZA";
				}else {
					direction = "AZ";
				}
			}
			
			LOG.debug("getMonOtdrSpanDirectionForFiberType portLabelMap:{}, direction:{}", portLabelMap, direction);
			
			return direction;
		} catch(Exception ex) {
			LOG.error("getMonOtdrSpanDirectionForFiberType Exception thrown while getting Mon-Otdr port labels, Exception:{}", ex);
			throw new OtdrException("getMonOtdrSpanDirectionForFiberType Exception thrown while getting Mon-Otdr port labels, cause:{}" + ex.getCause());
		}
	}


	/**
	 * Returns a Double as is and parses any other value's trimmed text; null or unparseable input
	 * gives null.
	 */
	private Double safeParseDouble(Object val) {
	    if (val == null) return null;
	    try {
	        if (val instanceof Double) return (Double) val;
	        return Double.parseDouble(val.toString().trim());
	    } catch (NumberFormatException e) {
	        return null;
	    }
	}


	/**
	 * Takes the digits between "PROFILE", optional digits and "-", and the next "-":
	 * "X_PROFILE2-417-Y" gives "417". No match gives null.
	 */
	public String extractJobId(String scanProfile) {
	    Pattern pattern = Pattern.compile("PROFILE\\d*-(\\d+)-");
	    Matcher matcher = pattern.matcher(scanProfile);
	    return matcher.find() ? matcher.group(1) : null;
	}

	
	/**
	 * Adds "JOBID" to each record in place, with null when there is no scan file name or no match,
	 * and returns the records as a new list.
	 */
	public List<Map<String, Object>> addJobIdToResult(List<Map<String, Object>> result) {
	    return result.stream()
	            .peek(record -> {
	                Object scanProfileObj = record.get("SCAN_FILE_NAME");
	                String jobId = (scanProfileObj != null) 
	                    ? extractJobId(scanProfileObj.toString()) 
	                    : null;
	                record.put("JOBID", jobId);
	            })
	            .collect(Collectors.toList());
	}

		   
	
	/**
	 * Builds the id list used to count impacted connections. A dark fiber uses its associated
	 * physical link ids joined by commas, e.g. "165481". A physical connection, or a dark fiber
	 * without links, falls back to its own id. Id -1, a blank list or a blank OTN id string gives
	 * 0.
	 */
	private int getImpactedConnCount(OtdrFiberCutData entry, long id, List<Long> matchingPhyIds) {
		LOG.debug("getImpactedConnCount: id ==>:{}, matchingPhyIds==>:{}",id,matchingPhyIds.toString());
		String idsInput = Optional.of(entry)
	            .filter(e -> !e.isPhysicalConns()) // Check the condition first
	            .map(e -> (matchingPhyIds != null && !matchingPhyIds.isEmpty()) ? matchingPhyIds.stream().map(String::valueOf).collect(Collectors.joining(",")) : null)
	            .orElseGet(() -> (id != -1) ? String.valueOf(id) : null); // Fallback to 'id' if empty
	    
	    
		if(StringUtils.isBlank(idsInput)) {
        	LOG.debug("getImpactedConnCount: idsInput is empty, skipping impactedConnsCount");
        	return 0;
        }
		
		// The NPR-side ids are converted to OTN connection ids before counting.
		String otnIds = ramanService.getOtnConnectionIdsStringFromNprIds(idsInput);
		LOG.debug("getImpactedConnCount: otnIds => {}",otnIds);
		if(StringUtils.isBlank(otnIds)) {
        	LOG.debug("getImpactedConnCount: otnIds is empty from service, skipping impactedConnsCount");
        	return 0;
        }
		LOG.debug("getImpactedConnCount: invoke getImpactedConnsCount ==>");
		int impactedConnCount = otnConnBrowser.getImpactedConnsCount(otnIds);
		LOG.debug("getImpactedConnCount: impactedConnCount => {}",impactedConnCount);
		
		return impactedConnCount;
	}
}
