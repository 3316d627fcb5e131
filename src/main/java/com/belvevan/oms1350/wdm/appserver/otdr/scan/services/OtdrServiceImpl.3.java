package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.AnnotationModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrUtil;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import jakarta.servlet.http.HttpServletRequest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;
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
    private OtdrScanService otdrScanService;

    @Autowired
    @Qualifier("otdrScanConfigLoader")
    private OtdrScanConfig otdrScanConfigUtil;

    @Autowired
    private AnnotationUserActivityService annotationLogs;

    private static final Logger LOG = LoggerFactory.getLogger(OtdrServiceImpl.class);

    private List<AnnotationDTO> getEventWithComment(int connectionId, String connectionType, String portLabel,
            List<Map<String, Object>> eventList, String portDirection) throws OtdrException {

        List<AnnotationDTO> annotationDTOS = new LinkedList<>();
        OtdrUtil util = new OtdrUtil();
        List<AnnotationModel> annotationModels = new ArrayList<>();
        List<AnnotationModel> annotationModelList = new ArrayList<>();

        LOG.debug("getEventWithComment - portlabel ={}", portLabel);

        long portId = 0;

        try {
            // Keyed by the SOR event's "Distance" as a Double. Collectors.toMap throws
            // IllegalStateException on two events at the same distance, and the catch below turns
            // that into an OtdrException for the whole trace. Iteration order of this map is not
            // defined; the final sort restores distance order.
            Map<Double, Map<String, Object>> eventMap = eventList.stream()
                    .collect(Collectors.toMap(m -> Double.valueOf(m.get("Distance").toString()), Function.identity()));

            //check physical connection or dark fiber
            if ("PhysicalConnection".equalsIgnoreCase(connectionType)) {

                if (isMonOtdrPortOfTraceViewer(portLabel)) {
                    //for Mon-OTDR trace viewer label: extract the port label
                    portLabel = extractPortLabel(portLabel);
                }

                // Only the first entry of the returned map is used, so the map must not be empty
                // or next() throws NoSuchElementException.
                Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, extractPortLabelDirection(portLabel));
                portId = portMap.entrySet().iterator().next().getKey();

                // The direction is taken from the label after any Mon-OTDR extraction above, so
                // that extraction must come first.
                if ("LINE".equalsIgnoreCase(extractPortLabelDirection(portLabel))) {
                    //get Comments for Z-A span
                    LOG.debug("getEventWithComment for Mon-OTDR physical connection for portLabel:{}", portLabel);
                    String direction = getMonOtdrAZSpanDirection(connectionId, portDirection, portLabel);
                    // Mon-OTDR comments are fetched per direction. The Z-A comments are then
                    // appended below for the other end of the span.
                    annotationModels = otdrDao.getMonOtdrEventCommentDetails(Long.toString(portId), "port", direction);
                    annotationModelList = getMonOtdrZAPortComments(connectionId, portLabel, eventList, portDirection, direction);

                } else {
                    annotationModels = otdrDao.getEventCommentDetails(Long.toString(portId), "port");

                    //get Comments for Z-A span
                    if (portLabel != null && !portLabel.equals("")) {
                        annotationModelList = getPhysicalZAPortComments(connectionId, portLabel, eventList, portDirection);
                    }
                }
            } else {

                // For dark fiber the connection id is also the id used for the fiber-type lookup.
                portId = connectionId;
                annotationModels = getDarkFiberComments(connectionId, portLabel);
                // Get Comments for Z-A span for Dark Fiber
                annotationModelList = getDarkFiberZAPortComments(connectionId, portLabel, eventList);
            }
            // The list returned by each branch must be mutable, since addAll is called on it here
            // and below.
            annotationModels.addAll(annotationModelList);
            LOG.debug("getEventWithComment() Event annotation from DB: {}", annotationModels);

            //Get the fiber type events
            List<AnnotationModel> fiberTypeAnnotationModels = otdrDao.getEventFiberTypeDetails(Long.toString(portId), "port");
            LOG.debug("getEventWithComment getEventFiberTypeDetails fiberTypeAnnotationModels:{}", fiberTypeAnnotationModels);
            annotationModels.addAll(fiberTypeAnnotationModels);


            Map<Double, AnnotationModel> commentsMap = new TreeMap<>();
            Map<Double, AnnotationModel> fiberTypeCommentsMap = new TreeMap<>();
            Map<String, Object> eventsMap = new HashMap<>();
            List<Double> userEventDistanceList = new LinkedList<>();

            // The threshold comes from system preferences. A missing or non-numeric value fails
            // the whole call through the catch.
            double toleranceDistance = Double
                    .parseDouble(otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_DISTANCE_THRESHOLD_VALUE"));
            LOG.debug(" getEventWithComment() toleranceDistance:{} ", toleranceDistance);
            Double distance = 0d;
            var fibertype = "";

            // Annotations are merged before they are split by distance. Both maps therefore see
            // the merged models.
            annotationModels = mergeAnnotationsForComments(annotationModels);
            LOG.debug("annotationModels: {}", annotationModels);

            for (AnnotationModel model : annotationModels) {

                // Fiber-type annotations and comment annotations go to separate maps so they never
                // overwrite each other at equal distances. Within one map, a later model at the
                // same distance replaces the earlier one.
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
                // Every annotation distance, of both kinds, feeds the tolerance search. Entries
                // are not removed from this list when they are matched.
                userEventDistanceList.add(distance);
            }

            LOG.debug("commentsMap : {} , eventMap : {} ", commentsMap, eventMap);

            for (Iterator<Map.Entry<Double, Map<String, Object>>> eventMapIter = eventMap.entrySet().iterator(); eventMapIter.hasNext(); ) {
                Map.Entry<Double, Map<String, Object>> eventEntry = eventMapIter.next();
                Double eventDistance = eventEntry.getKey();
                Map<String, Object> eventsMap1 = eventEntry.getValue();

                eventsMap = eventsMap1;
                AnnotationDTO annotationDTO = new AnnotationDTO();

                String comment = "";
                // Tolerance window around the event. For example, event at 12.5 with threshold 0.2
                // accepts a stored annotation between 12.3 and 12.7 inclusive.
                Double distancePlusTolerance = (eventDistance + toleranceDistance);
                Double distanceMinusTolerance = (eventDistance - toleranceDistance);

                //1 Exact match for annotation
                if (commentsMap.containsKey(eventDistance)) {

                    AnnotationModel annotationModel = commentsMap.get(eventDistance);
                    annotationDTO = extractCommentForEvent(annotationDTO, commentsMap, annotationModel, eventDistance, eventsMap);
                    annotationDTO = extractSorEventData(annotationDTO, eventsMap);

                } else if (fiberTypeCommentsMap.containsKey(eventDistance)) {

                    AnnotationModel annotationModel = fiberTypeCommentsMap.get(eventDistance);
                    annotationDTO = extractCommentForEvent(annotationDTO, fiberTypeCommentsMap, annotationModel, eventDistance, eventsMap);
                    annotationDTO = extractSorEventData(annotationDTO, eventsMap);

                    //2 Tolerance distance check for annotation in specific range
                } else if (null != compareToleranceRangeDistance(userEventDistanceList, distanceMinusTolerance, distancePlusTolerance)) {

                    // The range search is repeated here with the same inputs, so it yields the
                    // same distance as the condition above.
                    Double commentDistance = compareToleranceRangeDistance(userEventDistanceList, distanceMinusTolerance, distancePlusTolerance);
                    // The hit may come from a fiber-type entry or from a comment already removed
                    // by an earlier event. In that case commentsMap has no entry here and the
                    // model is null.
                    AnnotationModel annotationModel = commentsMap.get(commentDistance);

                    LOG.debug("remove the event from commentsMap:{}, commentsMap:{}", commentDistance, commentsMap);
                    annotationDTO = extractCommentForEvent(annotationDTO, commentsMap, annotationModel, commentDistance, eventsMap);
                    //matched by tolerance: no event id
                    annotationDTO.setEventId(null);
                    annotationDTO = extractSorEventData(annotationDTO, eventsMap);
                    //3 No matching annotation: SOR event only
                } else {

                    annotationDTO = extractSorEventData(annotationDTO, eventsMap);
                    // This repeats the SOR comment already set by extractSorEventData.
                    annotationDTO.setSorComment(String.valueOf(eventsMap.get("Comments")));
                }

                annotationDTOS.add(annotationDTO);
            }

            //Checking the commentsMap contains data after removed all sor span
            LOG.debug("commentsMap remaining data after removal all ZA span OR event under Tolerance factor :{}", commentsMap);


            // Whatever is left in commentsMap matched no SOR event, exactly or within tolerance,
            // and is added as its own row. Leftover fiber-type entries are not added here.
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
                // Any annotation type other than "Fiber Annotation", compared case-insensitively,
                // counts as a user-added event.
                annotationDTO.setUserAddedEvent(isUserAddedEvent(model));
                annotationDTOS.add(annotationDTO);
            }

            LOG.debug("getEventComment data before shorting:{}", annotationDTOS);
            // Rows are sorted by distance and numbered from 1 only after SOR events and leftover
            // annotations are combined, so the numbers follow position along the fiber.
            annotationDTOS = shortAnnotationListAddNumber(annotationDTOS);

        } catch (Exception ex) {
            LOG.error("getEventWithComment() Exception thrown while matching SOR event comment with DB comment for objectId:{}, {}",
                    portId, ex);
            // Any failure, including a parse, lookup or duplicate-distance error, surfaces as
            // OtdrException carrying only the cause's message.
            throw new OtdrException("prepare the SOR Event with DB comment failed, caused By: " + ex.getMessage());
        }

        LOG.debug("getEventComment execution has finished");
        return annotationDTOS;
    }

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
            // On a sort failure the list comes back unsorted and possibly partly numbered, rather
            // than failing the whole request.
            return annotationDTOS;
        }

    }

    /**
     * Closed interval on both ends. Returns null when nothing falls in range; callers use null to
     * mean no tolerance match.
     */
    private Double compareToleranceRangeDistance(List<Double> userAddedEvents, Double min, Double max) {
        Optional<Double> length = userAddedEvents.stream().filter(i -> i >= min && i <= max).findFirst();
        return length.isPresent() ? length.get() : null;
    }

    /**
     * Every numeric key must be present and parseable, or a NullPointerException or
     * NumberFormatException is raised. String fields use String.valueOf, so a missing key becomes
     * the text "null".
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

        annotationDTO.setUserAddedEvent(false);
        annotationDTO.setSorComment(String.valueOf(eventsMap.get("Comments")));

        return annotationDTO;
    }

    private AnnotationDTO extractCommentForEvent(AnnotationDTO annotationDTO, Map<Double, AnnotationModel> commentsMap,
            AnnotationModel annotationModel, Double eventDistance, Map<String, Object> eventsMap) {
        String comment = "";
        annotationDTO.setComments(annotationModel.getComment());
        annotationDTO.setEventId(annotationModel.getNotesId());
        annotationDTO.setFiberType(annotationModel.getFiberType());

        // Removing the matched entry is what keeps it out of the leftover pass that adds user-only
        // annotations. A comment matched here is not listed twice.
        commentsMap.remove(eventDistance);
        return annotationDTO;
    }

    private boolean isUserAddedEvent(AnnotationModel annotationModel) {
        boolean isUserAddedEvent = !"Fiber Annotation".equalsIgnoreCase(annotationModel.getAssociatedObjectType());
        return isUserAddedEvent;
    }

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

            LOG.debug("ConnectionType is not correct for connectionId: {},  ConnectionType:{}", connectionId, connectionType);
            AnnotationDTO annotationDTO = new AnnotationDTO();
            annotationDTO
                    .setErrorMessage("ConnectionType is not correct for connectionId:" + connectionId + ", ConnectionType value should be either 'PhysicalConnection' OR 'DarkFiber");
            annotationDTO.setStatusCode(400);
            annotationDTOS.add(annotationDTO);
            return annotationDTOS;
        }

        try {

            String connectionName = otdrDao.getConnectionName(connectionId, connectionType);

            //create event annotation load CLog
            requestId = annotationLogs.createDfCLogs(connectionId, connectionName, "Load", request);

            String objectType = "DarkFiber".equalsIgnoreCase(connectionType) ? "Dark Fiber"
                    : "PhysicalConnection".equalsIgnoreCase(connectionType) ? "port" : "";

            LOG.debug("getEventsCommentForConnection connectionName:{} for connectionId:{}, objectType:{}", connectionName, connectionId, objectType);

            if ("PhysicalConnection".equalsIgnoreCase(connectionType)) {

                List<String> portLabels = otdrDao.getPortLabels(connectionId);
                List<String> portLabelList = portLabels.stream().filter(Objects::nonNull).collect(Collectors.toList());
                LOG.debug("getEventsCommentForConnection portLabels:{} for connectionId:{}", portLabelList, connectionId);

                // The Mon-OTDR path is taken only when exactly two non-null labels exist and the
                // first one's direction is LINE.
                if(portLabelList.size() == 2 && "LINE".equalsIgnoreCase(extractPortLabelDirection(portLabelList.get(0)))){

                    LOG.debug("Get Mon-OTDR annotated event details");
                    annotationDTOS = getMonOTDRAnnotatedEvent(connectionId,portLabelList,annotationDTOS,objectType);
                }
                else{

                        for (String portLabel : portLabelList) {
                            Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, extractPortLabelDirection(portLabel));

                            Long portId = portMap.entrySet().iterator().next().getKey();
                            List<AnnotationModel> models = otdrDao.getEventCommentDetails(Long.toString(portId), objectType);

                            // The label is rewritten only for display. The port id lookup above
                            // has already used the original label.
                            portLabel = getRA5PPortLabel(portLabel);
                            LOG.debug("getEventsCommentForConnection portLabel:{}, models:{}", portLabel, models);
                            for (AnnotationModel model : models) {
                                annotationDTOS.add(util.convertAnnotationModelToDTO(model, portLabel));
                            }
                        }

                }
            } else {
                List<AnnotationDTO> annotationDTOList = getDarkFiberCommentsForConnection(connectionId, objectType);
                annotationDTOS.addAll(annotationDTOList);

            }

            validationMsg = "Event annotation loaded successfully for connectionId: " + connectionId;
            updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validationMsg, RequestStatus.Success);

        } catch (Exception ex) {
            LOG.error("getEventsCommentForConnection() Exception thrown while getting event comment details from DB : ", ex);
            AnnotationDTO annotationDTO = new AnnotationDTO();
            annotationDTO.setErrorMessage("Failed to get the event comment for connectionId:" + connectionId);
            // Failure is reported as a row carrying status 204 rather than by rethrowing. Rows
            // already added before the failure stay in the list.
            annotationDTO.setStatusCode(204);
            validationMsg = "Event annotation load failed for connectionId: " + connectionId;
            updateNotifEvent(request, requestId, msgIndex++, RequestType.Error, validationMsg, RequestStatus.Failed);

            annotationDTOS.add(annotationDTO);
        }
        LOG.debug("getEventsCommentForConnection execution finish from OtdrServiceImpl connectionId:{} ", connectionId);
        return annotationDTOS;
    }


    private String getRA5PPortLabel(String portLabel){
            // Only labels containing RA5P, or containing both PORT and LINEIN, are mapped to their
            // PTP name. All other labels, and null, pass through unchanged.
            if(portLabel!=null && (portLabel.contains("RA5P") || (portLabel.contains("PORT") && portLabel.contains("LINEIN")))){
                LOG.debug("getPortIdAndDirection RA5P portLabel:{}", portLabel);
                portLabel = otdrScanService.getPtpName(portLabel,true);
                LOG.debug("getPortIdAndDirection RA5P associated with OTDR physical portLabel:{}", portLabel);
            }
        return portLabel;
    }


    private List<AnnotationDTO> getMonOTDRAnnotatedEvent(Integer connectionId, List<String> portLabelList,List<AnnotationDTO> annotationDTOS, String objectType) throws OtdrException {

        OtdrUtil util = new OtdrUtil();

        try{
            Map<String,String> portLabelMap = otdrDao.getMonOtdrPortLabels(connectionId);
            LOG.debug("Mon-OTDR portLabelMap:{}",portLabelMap);

            for (String portLabel : portLabelList) {

                // Source role per label. When the label is missing from this map, source is null
                // and the non-SRC branch is taken.
                String source = portLabelMap.get(portLabel);
                Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, extractPortLabelDirection(portLabel));
                Long portId = portMap.entrySet().iterator().next().getKey();

                List<AnnotationModel> models = otdrDao.getEventCommentDetails(Long.toString(portId), objectType);
                for (AnnotationModel model : models) {

                    String modifiedPortLabel = portLabel;
                    String portDirection = util.getPortDirection(model.getAssociatedObjectId());

                    LOG.debug("getMonOTDRAnnotatedEvent model details:{} for portLabel:{} portDirection:{} ", model, portLabel, portDirection);

                    // The suffix depends on role and direction. A SRC port labels AZ annotations
                    // "-OUT" and others "-IN"; a non-SRC port uses the opposite.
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
            // Only the cause is kept in the message, and that cause may be null.
            throw new OtdrException("Exception thrown while getting Mon-OTDR event comment details from DB : "+ex.getCause());
        }
    }

    /**
     * Same labelling rules as getMonOTDRAnnotatedEvent, applied to fiber-type annotations. Rows
     * are appended to the caller's list, which is also returned.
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

}
