package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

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

@EnableScheduling
public class OtdrServiceImpl implements OtdrService {
  	
	@Autowired
	private OtdrDao otdrDao;
	
	@Autowired
	@Qualifier("darkFiberService")
	private DarkFiberService darkFiberService;
	
	@Autowired
	private OtdrScanService otdrScanService;
	
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	private OtdrScanConfig otdrScanConfigUtil;

	@Autowired
    private DarkfiberNotificationPublisher dfNotificationPublisher;
	
	@Autowired
	private AnnotationUserActivityService annotationLogs;
	
	@Autowired
	NEBrowserHelper otnNeBrowserHelper;
	
	@Autowired
	private WSAuthorizationManager wsAuthorizationManager;
	
	@Autowired
	NprNodeMgmtUtil nprNodeMgmtUtil;
	
	@Autowired
	private OtdrExternalSorService otdrExternalSorService;
	
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	
	@Autowired
	private OtdrRamanServiceImpl ramanService;

	private static final Logger LOG = LoggerFactory.getLogger(OtdrServiceImpl.class);

	@Override
	public AnnotationDTO addEventComment(int connectionId, String connectionType, String portLabel, Double spoolLength, 
			Double distance, String comment, String userName, boolean isUserAddedEvent, HttpServletRequest request, String uploadType) {
		LOG.debug("addEventComment method execution started from otdrServiceImpl");
		int msgIndex=1;
		String validationMsg="";
		
        //Separate the direction from the port label (handles the mon port of the OTDR trace viewer).
        String portLabelDirection= extractPortLabelDirection(portLabel);
        portLabel= extractPortLabel(portLabel);
		
        // The log entry is created before validation so that every outcome, including rejected
        // input, is recorded under this requestId.
        String requestId = annotationLogs.createDfCLogs(connectionId, portLabel, "Create", request);
        LOG.info("requestId = {}", requestId);
		AnnotationDTO annotation = validateDistanceToAddEvent(connectionId, request, requestId, msgIndex, distance, uploadType);
		// A validation failure is returned as is. It carries a 422 or 500 status, and its log
		// entry is already stopped.
		if(annotation.getErrorMessage() != null) {
			return annotation;
		}
		
		LOG.debug("addEventComment started from OtdrServiceImpl for connectionId:{}, portLabel:{}, distance:{} spoolLength: {} ", connectionId, portLabel, distance, spoolLength);
		AnnotationDTO annotationDTO = null;
		String portDirection = "";
		String objectType = "";
		long portId;
		
		OtdrUtil util = new OtdrUtil();
		
		try {
			if("PhysicalConnection".equalsIgnoreCase(connectionType)) {
				if(isMonOtdrPortOfTraceViewer(portLabel)) {
					portLabel = extractPortLabel(portLabel);
				}

				// The direction split off the raw label is passed separately, because portLabel no
				// longer carries it after extraction.
				Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, portLabelDirection);			
				// Only the first entry of the returned map is used, so the port id and direction
				// come from whichever entry the map's iterator yields first.
				portId = portMap.entrySet().iterator().next().getKey();
				portDirection = portMap.get(portId);
				objectType = "port";
			} else
			{ //for DarkFiber the portID is the connectionID
				objectType = "Dark Fiber";
				portDirection = getDarkFiberDirection(connectionId, portLabel);
				portId = connectionId;
			}
			
            AnnotationModel model = new AnnotationModel();
            model.setObjectType(objectType);
            model.setObjectId(Long.toString(portId));
            String associatedObjectType;
            
            LOG.debug("addEventComment isUserAddedEvent:{}", isUserAddedEvent);           
            associatedObjectType = (isUserAddedEvent) ? "User Added Event" : "Fiber Annotation";
            model.setAssociatedObjectType(associatedObjectType);
            
			// The associated object id packs direction, distance and spool length into one key,
			// for example "A:12.5:0.0". Any reader of this field must split it on ':' in the same
			// order.
			model.setAssociatedObjectId(portDirection + ":" + distance + ":" + spoolLength);
			model.setComment(comment);
            model.setUserName(userName);
            int addCommentStatus = otdrDao.addEventComment(model);
            // The DAO must report exactly one affected row. Any other count is treated as a
            // failure, and no notes id is looked up.
            if (addCommentStatus == 1) {
	            // The generated notes id is read back through the model, so the GUI notification
	            // carries the stored id.
	            int notesId = otdrDao.getNotesId(model);
	            model.setNotesId(notesId);
	            annotationDTO = util.convertAnnotationModelToDTO(model, portLabel);
	            sendAddEventGUI(annotationDTO);
	            validationMsg= "Event annotation created successfully for connectionId:"+connectionId + " portLabel:"+ portLabel + " distance:" +distance
						+ " spoolLength:" + spoolLength;
	            updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Success);
            }else {
            	annotationDTO = new AnnotationDTO ();
            	validationMsg= "Event annotation creation failed for connectionId:"+connectionId + " portLabel:"+ portLabel + " distance:" +distance
						+ " spoolLength:" + spoolLength;
            	updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Failed);
            	annotationDTO.setErrorMessage(validationMsg);
                annotationDTO.setStatusCode(500);
            }
		}catch (Exception ex) {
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
	 * Rejects the add when distance is null or negative, when no fiber length is found, or when
	 * distance exceeds it; each rejection also closes the activity log entry with a Failed status.
	 * A returned DTO with no error message means the caller may proceed.
	 */
	private AnnotationDTO validateDistanceToAddEvent (Integer connectionId, HttpServletRequest request, String requestId, int msgIndex, Double distance, String uploadType) {
		String validationMsg = "";
		AnnotationDTO annotationDTO = new AnnotationDTO ();
		try {
			Double fiberLength = null;
			if(null == distance || distance < 0 ) {
				validationMsg = "Distance value should not be null OR not be less than 0 OR value should be decimal, distance is: " +distance;
				annotationDTO.setErrorMessage(validationMsg);
				annotationDTO.setStatusCode(422);
				validationMsg = "Event has not created, Reason: "+ validationMsg;
				updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Failed);
				return annotationDTO;
			}
			
			// Without an upload type, the length comes from the DB. "External", in any letter
			// case, reads the length from the external SOR service instead.
			if(uploadType == null) {
				fiberLength = getFiberlength(connectionId);
			}
			else {
				fiberLength = uploadType.equalsIgnoreCase("External")?otdrExternalSorService.getExternalFiberlength(connectionId):getFiberlength(connectionId);
			}
			
			LOG.debug("FiberLength for a connection:{} is {}",connectionId, fiberLength);
			// getFiberlength returns meters and roundDecimal4Place turns that into kilometers, so
			// distance is compared in kilometers. For example, 37222 m becomes 37.222 and a
			// distance of 40.0 is rejected.
			fiberLength = roundDecimal4Place(fiberLength); 
			LOG.debug("After format FiberLength for a connection:{} is {}",connectionId, fiberLength);
            
            if(fiberLength == null) {
            	LOG.debug("Event creation failed for this connection:{} because OTDR scan has not success on any of the port for this connection, fiberLength:{}",connectionId, fiberLength);
    			validationMsg = "Event creation failed, Reason: OTDR scan has not success on any of the port for this connection :" +connectionId+". So, Fiber Length is: " +fiberLength;
    			annotationDTO.setErrorMessage(validationMsg);
    			annotationDTO.setStatusCode(422);
    			validationMsg = "Event has not created, Reason: "+ validationMsg;
    			updateNotifEvent(request, requestId, msgIndex++, RequestType.Warning, validationMsg, RequestStatus.Failed);
				return annotationDTO;
            }
            // A distance equal to the fiber length is accepted. Only values strictly beyond the
            // end are rejected.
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
	 * Each call writes one message and then stops the log entry with the given status. Callers
	 * therefore finish with a single terminal update per requestId. msgIndex++ here only changes
	 * the local copy.
	 */
	private void updateNotifEvent (HttpServletRequest request, String requestId, int msgIndex, RequestType type, String validationMsg, RequestStatus clogStatus) {
		annotationLogs.updateDfClogs(request.getSession().getId(), requestId, String.valueOf(msgIndex++), type, validationMsg, validationMsg);
		annotationLogs.stopDfClogs(request.getSession().getId(), requestId, clogStatus);
	}
	
	/**
	 * A null input is returned as null so that the caller's null check reports the missing scan.
	 */
	private Double roundDecimal4Place(Double fiberLength) {
		try {
			if(null == fiberLength) return fiberLength;
			//Converting from m to km, rounded to max 4 decimal places (Ex: 37222m -> 37.222km).
			fiberLength = fiberLength/1000;
			// DecimalFormat follows the default locale. Where the decimal separator is a comma,
			// Double.valueOf fails on the formatted text, and the catch then returns the unrounded
			// kilometer value.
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
		
		// A non-zero notesId with a blank or null comment deletes the event. The next branch is
		// taken for a non-zero notesId, or for any null or blank comment even without an id, since
		// || binds looser than &&. Only a zero or null notesId with a non-blank comment reaches
		// addEventComment.
		if (notesId != null && notesId != 0 && (comment == null || comment.isBlank())) {
            annotationDTO = deleteEventComment(notesId, request);
        } else if (notesId != null && notesId != 0 || comment == null || comment.isBlank()) {
			int msgIndex=1;
			String validationMsg = "";
			// The modify log is keyed by notesId rather than connectionId.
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
            // This path always records the event as a "Fiber Annotation", because isUserAddedEvent
            // is passed as false.
            annotationDTO = addEventComment(connectionId, connectionType, portLabel, spoolLength, distance, comment, userName, false, request, uploadType);
        }
		
		return annotationDTO;
	}


	@Override
	public Map<String, List<AnnotationDTO>> getEventDetailsWithComment(int connectionId, String connectiontype,
			String portLabel, List<String> sorFileNames, String portDirection) {
		LOG.debug("getEventDetailsWithComment started from OtdrServiceImpl for connectionId:{}, connectiontype:{}, portLabel:{}, sorFileNames:{}  portDirection:{}",
				connectionId, connectiontype, portLabel, (sorFileNames != null && !sorFileNames.isEmpty()) ? sorFileNames.get(0) : null, portDirection);
		Map<String, List<AnnotationDTO>> sorDataMap = new HashMap<>();
		Map<String, List<Map<String, Object>>> sordata = new HashMap<>();
		List<AnnotationDTO> annotationDTOS = new ArrayList<>();
		// With no SOR files, the stored comments for the port are returned under the portLabel key
		// rather than under a file name.
		if(sorFileNames==null || sorFileNames.size()==0) {
			annotationDTOS = getEventCommentByPortLabel(connectionId, connectiontype,  portLabel, portDirection);
            sorDataMap.put(portLabel, annotationDTOS);
            return sorDataMap;
		}
		for (String sorFileName : sorFileNames) {
			// The list is reset per file so that one file's annotations never leak into the next
			// file's entry.
			annotationDTOS = new ArrayList<>();
			try {
	            sordata = otdrScanService.getSorData(sorFileName);
	            List<Map<String, Object>> eventList = sordata.get("Events");
	            LOG.debug("getSorData response eventList:{}", eventList);      
	            // A missing "Events" key leaves eventList null and throws here, which sends this
	            // file to the catch branch.
	            if(!eventList.isEmpty()){
	            	annotationDTOS = getEventWithComment(connectionId, connectiontype, portLabel, eventList, portDirection);
	            }else if(eventList.isEmpty()){
	            	annotationDTOS = getEventCommentByPortLabel(connectionId, connectiontype, portLabel, portDirection);
	            }
            
            	// When the SOR file has events but none matched a stored comment, the raw SOR
            	// events are converted so the caller still sees every event for that file.
            	if(annotationDTOS.isEmpty() && !eventList.isEmpty()) {
            		annotationDTOS = convertSorEventToAnnotationDTO(annotationDTOS, eventList);
            	}  		
            	sorDataMap.put(sorFileName, annotationDTOS);
			}catch (Exception ex) {
				LOG.error("Exception while extracting the sorFile:{} to get event details :{} ", sorFileName, ex);
				// sordata still holds the previous file's result if getSorData threw for this
				// file, so the fallback can fill this file's entry with the earlier file's events.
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
	
	@Override
	public AnnotationDTO updateEventComment(Integer notesId, Integer connectionId, String connectionType, String portLabel,
			Double oldDistance, Double newDistance, String comment, String userName, HttpServletRequest request) {
		
		LOG.debug("updateEventComment started from OtdrServiceImpl for connectionId:{}, distance:{} ",connectionId, oldDistance);
		int msgIndex=1;
		String validationMsg = "";
		String requestId = annotationLogs.createDfCLogs(connectionId, portLabel, "Modify", request);		
		AnnotationDTO annotationDTO = null;
		AnnotationModel annotationModel= new AnnotationModel();
		
		try {
			//Strip the direction from the port label (handles the mon port of the OTDR trace viewer).
			portLabel = extractPortLabel(portLabel);
			
			String portDirection = "";
			OtdrUtil util = new OtdrUtil();
			
			// A blank or null comment is stored as a single space, so this method updates and
			// never deletes.
			if(null == comment || comment.isBlank()) {
				comment=" ";
			}
			LOG.debug("updateEventComment for eventId:{}, oldDistance:{}, comment:{}, userName:{}", notesId, oldDistance, comment, userName);
			annotationModel = updateComment(notesId, comment, userName);
						
			// A business error from updateComment is logged as a Warning, but the model is still
			// converted and sent to the GUI.
			if(null !=annotationModel.getErrorMessage() && ! annotationModel.getErrorMessage().isBlank()) {
				validationMsg = annotationModel.getErrorMessage();
				updateNotifEvent(request, requestId, msgIndex++, RequestType.Warning, validationMsg, RequestStatus.Failed);
			} else {
				validationMsg = "Event annotation updated successfully for eventId: " +notesId + " oldDistance: " + oldDistance + " portLabel: "+ portLabel;
				updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Success);
			}
			LOG.debug("updateEventComment annotationModel:{}", annotationModel);
			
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
	 * Validates a new distance the same way as for adding, but always reads the fiber length from
	 * the DB. A null distance throws on the first comparison and is reported as 500.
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
			fiberlength = otdrDao.getFiberLength(connectionId);
			return fiberlength;		
		}catch (Exception ex) {
            LOG.error("Exception thrown while getting fiber length for a connection: {}, {}", connectionId , ex);
			throw new OtdrException("Exception while getting fiber length from DB for connection: " +connectionId);
		}
	}



}
