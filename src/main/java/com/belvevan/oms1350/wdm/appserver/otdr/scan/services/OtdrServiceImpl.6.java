package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.AnnotationModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrDashboardModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrUtil;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;

import jakarta.servlet.http.HttpServletRequest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;

@EnableScheduling
public class OtdrServiceImpl implements OtdrService {

    @Autowired
    private OtdrDao otdrDao;

    @Autowired
    private AnnotationUserActivityService annotationLogs;

    private static final Logger LOG = LoggerFactory.getLogger(OtdrServiceImpl.class);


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
            // "Supported" counts every dark fiber returned for the user. "Not supported" and "not
            // Raman ready" come from separate queries, so the counts are not partitions of one
            // set.
            darkFiberSupported = dashboardModelList.size();
            // Scan summaries are stored as enum ordinals, so reordering OtdrScanStatusEnum changes
            // what these filters match.
            int scanSummaryValue = OtdrScanStatusEnum.FIBERCUT_DETECTED.ordinal();
            int discrepancyDetectedValue = OtdrScanStatusEnum.DISCREPANCY_DETECTED.ordinal();
            darkFiberCut = dashboardModelList.stream().filter(model -> model.getScanSummary() == scanSummaryValue).count();
            darkFiberDiscrepancy = dashboardModelList.stream().filter(model -> model.getScanSummary() == discrepancyDetectedValue).count();
            darkFiberNotSupported = this.otdrDao.fetchDarkFiberConnsWithNoOtdrSupport(userName).size();
            // Connections that have been scanned at least once are those whose summary is neither
            // "not applicable" nor "no scan".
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
        // A missing connectionId becomes 0. Larger numbers are narrowed to int.
        Number connectionIdNum = (Number)eventDetails.getOrDefault("connectionId", 0L);
        int connectionId = connectionIdNum.intValue();
        Object portLabelObj = eventDetails.get("portLabel");
        // A non-string label is converted with String.valueOf, so a missing label becomes the text
        // "null" rather than null.
        String portLabel = (portLabelObj instanceof String) ? (String)portLabelObj : String.valueOf(portLabelObj);
        Long portId = 0L;
        String portDirection = "";
        final String objectType = "port";
        // Unboxing throws if "isMonOtdr" is absent, and this happens outside the try block. The
        // same applies to "isUserAddedEvent" on line 107.
        boolean isMonOtdrConn = (boolean) eventDetails.get("isMonOtdr");
        LOG.debug("addEventsFiberTypeForConnection isMonOtdrConn = {}", (Object)isMonOtdrConn);
        try {
            Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, extractPortLabelDirection(portLabel));
            // The port map is expected to hold one entry, and the first one is used. An empty map
            // throws here, leaving portId at 0 and the direction empty.
            portId = portMap.entrySet().iterator().next().getKey();
            portDirection = portMap.get(portId);
            // For Mon-OTDR LINE ports, the direction supplied by the caller overrides the stored
            // port direction after being mapped to a span direction. Labels without "-" are
            // compared as a whole.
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
            // If the port lookup failed, the event is still stored, against object id "0".
            model.setObjectId(Long.toString(portId));
            String associatedObjectType = isUserAddedEvent ? "User Added Event" : "FiberType Event";
            model.setAssociatedObjectType(associatedObjectType);
            // The event is encoded as "direction:distance:fiberType". A missing distance or
            // fiberType is stored as the text "null".
            model.setAssociatedObjectId(portDirection + ":" + distance + ":" + fiberType);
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
        // Only these two connection types are accepted, case-insensitively. Anything else returns
        // a single 400 entry without touching the DB or logs.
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
            // The activity-log request id is created before loading. Notifications on success or
            // failure refer to it; if this call fails, the error notification uses an empty id.
            requestId = annotationLogs.createDfCLogs(connectionId, connectionName, "Load", request);
            String objectType = "DarkFiber".equalsIgnoreCase(connectionType) ? "Dark Fiber" : (("PhysicalConnection".equalsIgnoreCase(connectionType) ? "port" : ""));
            LOG.debug("getEventsFiberTypeForConnection connectionName:{} for connectionId:{}, objectType:{}", connectionName, connectionId, objectType);
            if ("PhysicalConnection".equalsIgnoreCase(connectionType)) {
                List<String> portLabels = this.otdrDao.getPortLabels(connectionId);
                List<String> portLabelList = portLabels.stream().filter(Objects::nonNull).collect(Collectors.toList());
                LOG.debug("getEventsFiberTypeForConnection portLabels:{} for connectionId:{}", (Object)portLabelList, (Object)connectionId);
                // Exactly two non-null labels with a LINE first label are treated as a Mon-OTDR
                // connection, and its events are read by span rather than by port.
                if (portLabelList.size() == 2 && "LINE".equalsIgnoreCase(extractPortLabelDirection(portLabelList.get(0)))) {
                    LOG.debug("Get Mon-OTDR annotated event details");
                    annotationDTOS = getMonOTDRFiberTypeAnnotatedEvent(connectionId, portLabelList, annotationDTOS, objectType);
                }
                else {
                    for (String portLabel : portLabelList) {
                        Map<Long, String> portMap = getPortIdAndDirection(connectionId, portLabel, extractPortLabelDirection(portLabel));
                        Long portId = portMap.entrySet().iterator().next().getKey();
                        final List<AnnotationModel> models = this.otdrDao.getEventFiberTypeDetails(Long.toString(portId), objectType);
                        // The label is rewritten only after the lookup, so the DB query uses the
                        // stored label while the DTO shows the converted one.
                        portLabel = getRA5PPortLabel(portLabel);
                        LOG.debug("getEventsFiberTypeForConnection portLabel:{}, models:{}", portLabel, models);
                        for (final AnnotationModel model : models) {
                            annotationDTOS.add(util.convertAnnotationModelForFiberTypeToDTO(model, portLabel));
                        }
                    }
                }
            }
            else {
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
            // A load failure is reported in the list with code 204, alongside any entries already
            // collected.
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
            // The connection id is narrowed to int for the lookup. On failure the status stays 0,
            // the same value as "nothing deleted".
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

    @Override
    public Map<String, List<Map<String, Object>>> getNumberOfScans(String nadStr) {
        LOG.debug("getNumberOfScans nadStr:{}", nadStr);
        Map<String, List<Map<String, Object>>> resp = new HashMap<String, List<Map<String, Object>>>();
        try {
            List<Map<String, Object>> dataPoints = new ArrayList<>();
            List<Map<String, Object>> count = this.otdrDao.fetchNumberOfOtdrScan(nadStr);
            LOG.debug("getNumberOfScans count : {}", (Object)count);
            // A count defaults to 0 when no row of that type exists.
            Object auto = 0;
            Object manual = 0;
            // Only "Admin" rows count as manual and "System" rows as auto. Other user types are
            // ignored, and a later duplicate row overrides an earlier one. A null user_type throws
            // and returns an empty map.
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

    @Override
    public Map<String, List<Map<String, Object>>> getHistogramScanRelatedData(String type, String from, String to, String timezone, String nadStr) {
        Map<String, List<Map<String, Object>>> resp = new HashMap<>();
        try {
            List<Map<String, Object>> dataPoints = new ArrayList<>();
            // Missing bounds or timezone produce a single "otdr_scan_data_missing" point instead
            // of an empty map. That lets the caller tell missing input apart from an error.
            if (from == null || from.isEmpty() || to == null || to.isEmpty() || timezone == null || timezone.isEmpty()) {
                LOG.debug("ERROR : DateTime field data is missing.");
                dataPoints.add(createDataPoint("otdr_scan_data_missing", "NA", "NA", "NA", "NA", "NA"));
                resp.put("dataPoints", dataPoints);
                return resp;
            }

            // A non-numeric bound or an unknown zone id throws here. The catch block then returns
            // an empty map.
            long fromTimestamp = Long.parseLong(from);
            long toTimestamp = Long.parseLong(to);
            long oneWeekInSeconds = 604800;
            ZoneId zoneId = ZoneId.of(timezone);
            // "type" is not null-checked. A null type throws and yields an empty map.
            if (type.equalsIgnoreCase("custom") || type.equalsIgnoreCase("week") || type.equalsIgnoreCase("month")) {
                LocalDate startDate = Instant.ofEpochSecond(fromTimestamp).atZone(zoneId).toLocalDate();
                LocalDate endDate = Instant.ofEpochSecond(toTimestamp).atZone(zoneId).toLocalDate();
                // Day buckets run from the first to the last local calendar day inclusive. The
                // first bucket starts at the exact "from" second and the last ends at the exact
                // "to" second, so partial days are not widened to full days.
                for (LocalDate currentDate = startDate; !currentDate.isAfter(endDate); currentDate = currentDate.plusDays(1L)) {
                    long startOfDay = currentDate.atStartOfDay(zoneId).toEpochSecond();
                    if (currentDate.isEqual(startDate)) {
                        startOfDay = fromTimestamp;
                    }
                    // The end of the day is one second before the next local midnight. Taking it
                    // from the zone's next midnight keeps 23- and 25-hour daylight-saving days
                    // correct.
                    long endOfDay = currentDate.plusDays(1L).atStartOfDay(zoneId).toEpochSecond() - 1L;
                    if (currentDate.isEqual(endDate)) {
                        endOfDay = toTimestamp;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(currentDate.getYear()).append("|").append(currentDate.getMonthValue()).append("|").append(currentDate.getDayOfMonth());
                    String histogramCriteria = sb.toString();
                    // The DAO receives milliseconds, so the epoch-second bounds are multiplied by
                    // 1000. The bar value is the number of rows returned for the window.
                    dataPoints.add(createDataPoint("otdr_scan", "day", String.valueOf(this.otdrDao.fetchHistogramDataScanTriggered(startOfDay * 1000L, endOfDay * 1000L, nadStr).size()), histogramCriteria, String.valueOf(startOfDay), String.valueOf(endOfDay)));
                }
            }
            else if (type.equalsIgnoreCase("day")) {
                LocalDateTime startDateTime = Instant.ofEpochSecond(fromTimestamp).atZone(zoneId).toLocalDateTime();
                LocalDateTime endDateTime = Instant.ofEpochSecond(toTimestamp).atZone(zoneId).toLocalDateTime();
                LocalDateTime currentDateTime = startDateTime;
                // Hour buckets step one hour from the exact "from" local time. Only the first
                // bucket keeps the original minutes and seconds; later ones are truncated to the
                // top of the hour. If "to" falls at a different minute offset, the equality check
                // on line 287 never matches. In that case the last bucket ends at minute 59 of its
                // hour.
                while (!currentDateTime.isAfter(endDateTime)) {
                    long startOfHour = fromTimestamp;
                    if (currentDateTime.equals(startDateTime)) {
                        startOfHour = fromTimestamp;
                    }
                    else {
                        startOfHour = currentDateTime.withMinute(0).withSecond(0).atZone(zoneId).toEpochSecond();
                    }
                    // Each hour bucket ends at hh:59:59 local time. For example, a start of
                    // 10:20:00 gives a first bucket ending at 10:59:59.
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
                long weekStart = fromTimestamp;
                int weekNumber = 1;
                // Weekly buckets are fixed 604800-second windows counted from the start timestamp,
                // not calendar weeks. Each next window starts one second after the previous end,
                // so the end second is counted once. A range shorter than a week yields one
                // bucket, and from >= to yields no buckets.
                while (weekStart < toTimestamp) {
                    long weekEnd = weekStart + oneWeekInSeconds;
                    if (weekEnd > toTimestamp) {
                        weekEnd = toTimestamp;
                    }
                    // The week label uses the JVM default zone, not the requested timezone. Near a
                    // week boundary the label can differ from what a client in that timezone
                    // expects.
                    LocalDate startDate = Instant.ofEpochSecond(weekStart).atZone(ZoneId.systemDefault()).toLocalDate();
                    // The label is ISO week-of-year paired with the ISO week-based year. For
                    // example, 2021-01-01 is week 53 of 2020, so the label is "2020|53".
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
                LOG.debug("ERROR : type parameter did not match with any of the cases.");
                dataPoints.add(createDataPoint("wrong_type", "NA", "NA", "NA", "NA", "NA"));
            }
            resp.put("dataPoints", dataPoints);
        }
        catch (Exception e) {
            LOG.debug("Exception at the getHistogramScanTriggered datapoints", e.getMessage());
        }
        return resp;
    }

}
