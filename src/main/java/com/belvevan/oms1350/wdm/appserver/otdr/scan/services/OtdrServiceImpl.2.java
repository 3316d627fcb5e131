package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.AnnotationModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrUtil;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import jakarta.servlet.http.HttpServletRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Service behind the OTDR annotation features: it reads, updates and deletes the comments attached
 * to trace events, merges them with events parsed from SOR files, and logs each user action as
 * numbered notification messages under one request id.
 */
@EnableScheduling
public class OtdrServiceImpl implements OtdrService {

    @Autowired
    private OtdrDao otdrDao;

    @Autowired
    private OtdrScanService otdrScanService;

    @Autowired
    private AnnotationUserActivityService annotationLogs;


    @Autowired
    private WSAuthorizationManager wsAuthorizationManager;

    private static final Logger LOG = LoggerFactory.getLogger(OtdrServiceImpl.class);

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
        // The DAO returns a model without a notesId when no row matches, so a null notesId is
        // treated as a missing record.
        if (model.getNotesId() == null) {
            throw new OtdrException("No record found for notesId: " + notesId);
        }
        LOG.debug("update comment value:{}", comment);
        model.setComment(comment);
        model.setUserName(userName);
        // The notesId is taken from the argument so the update targets exactly the row that was
        // requested.
        model.setNotesId(notesId);
        LOG.debug("updateComment for model:{} ", model);
        try {
            int updateStatus = 0;
            // The null check guards contains(). Any type containing "FiberType Event" goes through
            // the fiber-type update, and every other type goes through the plain event update.
            if (model.getAssociatedObjectType() != null &&
                    model.getAssociatedObjectType().contains("FiberType Event")) {
                // A plain "FiberType Event" becomes "FiberType Event,User Added Event" once a user
                // comments on it. A type that already holds more than that exact text is kept as
                // it is.
                if (model.getAssociatedObjectType().equals("FiberType Event")) {
                    model.setAssociatedObjectType("FiberType Event,User Added Event");
                }
                updateStatus = otdrDao.updateFiberTypeEventComment(model);
            } else {
                updateStatus = otdrDao.updateEventComment(model);
            }
            LOG.debug("updateComment status:{}", updateStatus);
            // Exactly one updated row counts as success. Zero or several rows return a fresh model
            // that carries only the error message, not the event data.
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
        if (model.getNotesId() == null) {
            throw new OtdrException("No record found for notesId: " + notesId);
        }
        model.setNotesId(notesId);
        model.setObjectId(portId);
        // The stored type is replaced with "User Added Event" whatever it was before, so an event
        // whose distance was edited is handled as user added from then on.
        model.setAssociatedObjectType("User Added Event");
        // The associated id uses the form "direction:distance". Java renders a double with a
        // decimal part, so 12.5 gives "AZ:12.5" and 12 gives "AZ:12.0".
        model.setAssociatedObjectId(portDirection + ":" + newDistance);
        model.setComment(comment);
        model.setUserName(userName);
        try {
            int updateStatus = otdrDao.updateDistanceAndComment(model);
            LOG.debug("Distance and comment update status:{}", updateStatus);
            // Same rule as for a comment update: only a single updated row is success.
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
     * Returns "" when the object type is neither port nor Dark Fiber, or when any lookup fails.
     * Callers use the result only as a label in the activity log.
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
                // Any direction containing "AZ" maps to the SRC port label, and every other
                // direction maps to DEST.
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
        // Message numbers count up from 1 within the one request id created below, so the order of
        // the notification messages is kept.
        int msgIndex = 1;
        String validationMsg = "";
        // The label must be read before the delete, because it is looked up from the event row
        // that the delete removes.
        String portLabel = getPortLabelForEvent(eventId);
        String requestId = annotationLogs.createDfCLogs(eventId, portLabel,"Delete", request);
        try {
            int deleteStatus = otdrDao.deleteEventComment(eventId);
            if (deleteStatus == 1) {
                annotationDTO.setEventId(eventId);
                // The GUI is told about the deletion only when exactly one row was deleted.
                sendDeleteEventGUI(annotationDTO);
                validationMsg = "Event annotation deleted successfully for eventId: " + eventId;
                updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Success);
            } else {
                validationMsg = "Event Annotation deletion Failed for eventId:" + eventId;
                annotationDTO.setErrorMessage(validationMsg);
                updateNotifEvent(request, requestId, msgIndex++, RequestType.Warning, validationMsg, RequestStatus.Failed);
            }
        } catch (Exception ex) {
            LOG.error("deleteEventComment() Exception for eventId:{}, {}", eventId, ex);
            validationMsg = "Event Annotation deletion Failed for eventId: " + eventId;
            annotationDTO.setErrorMessage(validationMsg);
            updateNotifEvent(request, requestId, msgIndex++, RequestType.Error, validationMsg, RequestStatus.Failed);
            // On an exception the error DTO is returned at once, and the finish log line is
            // skipped.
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
        // The key is built the same way as when the distance is stored, "direction:distance", so
        // the lookup matches the stored text exactly.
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
        // The direction must be extracted before portLabel is overwritten with its stripped form.
        String portDirection = extractPortLabelDirection(portLabel);
        portLabel = extractPortLabel(portLabel);
        LOG.debug("getEventDetailsWithComment started from OtdrServiceImpl for connectionId:{}, connectiontype:{}," +
                        " portLabel:{}, sorFileNames:{} ", connectionId, connectiontype, portLabel,
                sorFileNames == null || sorFileNames.isEmpty() ? null : sorFileNames.get(0));
        Map<String, List<AnnotationDTO>> sorDataMap = new HashMap<>();
        Map<String, List<Map<String, Object>>> sordata = new HashMap<>();
        List<AnnotationDTO> annotationDTOS = new ArrayList<>();
        // Without the advanced event classification feature, no stored comments are loaded. The
        // no-SOR path then returns an empty list, and the SOR path returns the parsed events
        // without comments.
        boolean isLicenseValid = false;
        isLicenseValid = wsAuthorizationManager
                .isFADSupportedIntheSystem("wsad_advanced_otdr_event_classification");
        LOG.debug("Operate -Standard  : {}", isLicenseValid);
        int msgIndex = 1;
        String validationMsg = "";
        String requestId = annotationLogs.createDfCLogs(connectionId, portLabel, "Load", request);
        // With no SOR file, the single result is keyed by the stripped port label.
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
            // Reset for each file so that one file's events never carry over into the next entry.
            annotationDTOS = new ArrayList<>();
            List<Map<String, Object>> eventList = new ArrayList<>();
            try {
                sordata = otdrScanService.getSorData(sorFileName);
                if (sordata != null) {
                    eventList = sordata.get("Events");
                }
                LOG.debug("getSorData response eventList:{}", eventList);

                if (isLicenseValid && !eventList.isEmpty()) {
                    annotationDTOS = getEventWithComment(connectionId, connectiontype, portLabel, eventList, portDirection);
                } else if (isLicenseValid && eventList.isEmpty()) {
                    annotationDTOS = getEventCommentByPortLabel(connectionId, connectiontype, portLabel, portDirection);
                }
                // When no comments match, every SOR event is still returned, with its comment left
                // null.
                if (annotationDTOS.isEmpty() && !eventList.isEmpty()) {
                    // if no comment is present annotated list will return empty -> annotationDTOS
                    annotationDTOS = convertSorEventToAnnotationDTO(annotationDTOS, eventList);
                }
                // Sorts the list and assigns the display numbers, both on the normal path and on
                // the error path.
                annotationDTOS = shortAnnotationListAddNumber(annotationDTOS);
                sorDataMap.put(sorFileName, annotationDTOS);
            } catch (Exception ex) {
                LOG.error("Exception while extracting the sorFile:{} to get event details :{} ",
                        sorFileName, ex);
                // Only an OtdrException message is passed on to the user; other exceptions give a
                // generic message.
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
                // After a failure, the file's raw events are still returned, numbered but without
                // comments, so the trace can be displayed.
                if (!eventList.isEmpty()) {
                    // annotation list will create with number of events, comment will be null
                    annotationDTOS = convertSorEventToAnnotationDTO(annotationDTOS, eventList);
                    annotationDTOS = shortAnnotationListAddNumber(annotationDTOS);
                }
                sorDataMap.put(sorFileName, annotationDTOS);
            }
        }
        // This closing Info message is sent after the loop even when some files logged errors
        // above.
        validationMsg = "SOR Event with annotated event loaded successfully for connectionId: " + connectionId;
        updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Success);
        return sorDataMap;
    }

    /**
     * Appends to the given list and returns it, with one DTO per SOR event, in event order.
     */
    private List<AnnotationDTO> convertSorEventToAnnotationDTO(List<AnnotationDTO> annotationDTOS, List<Map<String, Object>> eventList) {
        for (Map<String, Object> eventMap : eventList) {
            AnnotationDTO annotationDTO = new AnnotationDTO();
            annotationDTO = extractSorEventData(annotationDTO, eventMap);
            annotationDTOS.add(annotationDTO);
        }
        return annotationDTOS;
    }

    private List<AnnotationDTO> getEventCommentByPortLabel(int connectionId, String connectionType,
                                                           String portLabel, String portDirection) {
        List<AnnotationDTO> annotationDTOS = new ArrayList<>();
        List<AnnotationModel> annotationModels = new ArrayList<>();
        OtdrUtil util = new OtdrUtil();
        try {
            if ("PhysicalConnection".equalsIgnoreCase(connectionType)) {
                // Trace-viewer labels of the monitoring OTDR port carry extra parts that are
                // stripped before the port lookup.
                if (isMonOtdrPortOfTraceViewer(portLabel)) {
                    portLabel = extractPortLabel(portLabel);
                }
                Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, portDirection);
                // Only the first entry of the map is used, so the lookup is expected to yield at
                // least one port.
                long portId = portMap.entrySet().iterator().next().getKey();
                // LINE-side labels are read through the Mon-OTDR query, which filters by the span
                // direction derived below.
                if ("LINE".equalsIgnoreCase(extractPortLabelDirection(portLabel))) {
                    String direction = getMonOtdrAZSpanDirection(connectionId, portDirection, portLabel);
                    LOG.debug("getEventCommentByPortLabel for Mon-Otdr physical connection portLabel:{}, portDirection:{}, direction:{} ",
                            portLabel, portDirection, direction);
                    annotationModels = otdrDao.getMonOtdrEventCommentDetails(Long.toString(portId), "port", direction);
                } else {
                    annotationModels = otdrDao.getEventCommentDetails(Long.toString(portId), "port");
                }
            } else {
                // Any connection type other than PhysicalConnection is handled as a dark fiber.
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
            // With no SOR file, a single empty entry is returned under the "" key.
            sorDataMap.put("", sordata);
            return sorDataMap;
        }
        for (String sorFileName : sorFileNames) {
            try {
                sordata = otdrScanService.getSorData(sorFileName);
                List<Map<String, Object>> eventList = sordata.get("Events");
                LOG.debug("getSorData response eventList:{}", eventList);
                List<AnnotationDTO> annotationDTOS = getEventWithComment(connectionId, connectiontype,
                        portLabel, eventList, portDirection);
                List<Map<String, Object>> events = new ArrayList<>();
                ObjectMapper mapper = new ObjectMapper();
                for (AnnotationDTO annotationDTO : annotationDTOS) {
                    // Jackson turns each DTO into a property-name-to-value map, so the annotated
                    // events take the same shape as the raw SOR event list.
                    events.add(mapper.convertValue(annotationDTO, new TypeReference<Map<String, Object>>() {
                    }));
                }
                // Replaces the raw "Events" list inside the map returned by getSorData with the
                // annotated events. The other sections of that map are kept unchanged.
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


}
