package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationAddRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationUpdateRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutRecord;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
    private OtdrScanService otdrScanService;

    @Autowired
    @Qualifier("otdrScanConfigLoader")
    private OtdrScanConfig otdrScanConfigUtil;

    private static final Logger LOG = LoggerFactory.getLogger(OtdrServiceImpl.class);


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
            
            // A missing bound or timezone is reported as a single "NA" data point instead of an
            // exception. Note that a null type is not checked here.
            if(from==null || from.isEmpty() || to==null || to.isEmpty() || timezone==null || timezone.isEmpty()) {
                LOG.debug("ERROR : DateTime field data is missing.");
                dataPoints.add(createDataPoint("otdr_fibercut_data_missing", "NA", "NA", "NA", "NA", "NA"));
                resp.put("dataPoints", dataPoints);
                return resp;
            }       
            // A non-numeric bound or an unknown zone id throws here. The catch below then returns
            // a map with no "dataPoints" key, not an error data point.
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
                
                // The loop includes both the start and the end date, so a range inside a single
                // local day still yields exactly one data point.
                for(LocalDate currentDate = startDate; !currentDate.isAfter(endDate); currentDate = currentDate.plusDays(1)) {
                    long startOfDay = currentDate.atStartOfDay(zoneId).toEpochSecond();
                                                
                    // Only the first bucket begins at the raw "from" value, which may fall
                    // mid-day. Every later bucket begins at local midnight.
                    if(currentDate.isEqual(startDate)) {                    
                        startOfDay = fromTimestamp;        
                    }
                    
                    // The next day's start is taken from the zone instead of adding 86400, so days
                    // of 23 or 25 hours on offset changes still line up with local midnight.
                    long endOfDay = currentDate.plusDays(1).atStartOfDay(zoneId).toEpochSecond() - 1; // End of day is one second before the start of the next day
                
                    // Only the last bucket ends at the raw "to" value. Every earlier bucket ends
                    // at 23:59:59 local time.
                    if(currentDate.isEqual(endDate)) {                    
                        endOfDay = toTimestamp;
                    }
                    StringBuilder sb = new StringBuilder();
                    // The criteria label is year|month|day with no zero padding, for example
                    // "2024|3|7". The label's consumer depends on this exact format.
                    sb.append(currentDate.getYear()).append("|").
                       append(currentDate.getMonthValue()).append("|").
                       append(currentDate.getDayOfMonth());
                    String histogramCriteria = sb.toString();
                    
                    // Each day bucket spans local midnight to one second before the next local
                    // midnight, clipped to the request bounds on the first and last day. Bounds
                    // are epoch seconds, but the DAO receives milliseconds, so both are multiplied
                    // by 1000. Example: from 1000 and to 1090 on the same local day give one
                    // bucket from 1000000 to 1090000.
                    dataPoints.add(createDataPoint("otdr_fibercut_data", "day", String.valueOf(otdrDao.fetchHistogramFibercutData(startOfDay*1000, endOfDay*1000, userName)), histogramCriteria,
                                String.valueOf(startOfDay), String.valueOf(endOfDay)));   
                }                
            } else if(type.equalsIgnoreCase("day")) {
                LocalDateTime startDateTime = Instant.ofEpochSecond(fromTimestamp).atZone(zoneId).toLocalDateTime();                
                LocalDateTime endDateTime = Instant.ofEpochSecond(toTimestamp).atZone(zoneId).toLocalDateTime();
                
                long startOfHour = fromTimestamp;
                                                
                // The cursor advances in local wall-clock hours, starting from the raw "from" time
                // rather than the top of the hour. It stops once the cursor passes the end time,
                // so the hour that contains "to" is reached only if the minute offset allows it.
                for(LocalDateTime currentDateTime = startDateTime; !currentDateTime.isAfter(endDateTime); currentDateTime = currentDateTime.plusHours(1)) {            
                    if(currentDateTime.equals(startDateTime)) {                    
                        startOfHour = fromTimestamp;        
                    } else {
                        // Every bucket after the first is rounded down to the top of its local
                        // hour. The first keeps the exact "from" second.
                        startOfHour = currentDateTime.withMinute(0).withSecond(0).atZone(zoneId).toEpochSecond();
                    }
                    
                    // The bucket end is minute 59, second 59 of the cursor's hour, clipped to "to"
                    // only when the cursor lands exactly on the end time.
                    long endOfHour = currentDateTime.withMinute(59).withSecond(59).atZone(zoneId).toEpochSecond();
                
                    if(currentDateTime.equals(endDateTime)) {                    
                        endOfHour = toTimestamp;
                    }
                    // label:histogramCriteria
                    StringBuilder sb = new StringBuilder();
                    // The hour label is year|month|day|hour, using the 0–23 hour of local time.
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
                
                // Week buckets are fixed 604800-second spans measured from "from", not calendar
                // weeks. The last one is clipped to "to". If from is not less than to, the result
                // is an empty list.
                while (weekStart < toTimestamp) {
                    long weekEnd = weekStart + oneWeekInSeconds;
                    if (weekEnd > toTimestamp) {
                        weekEnd = toTimestamp;
                    }
                    
                    // This label uses the server's default zone, not the user's timezone. A bucket
                    // that starts near midnight can therefore be tagged with a different ISO week
                    // than the user sees.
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
                    
                    // The next week starts one second after the previous end, so adjacent buckets
                    // never share a boundary second. Each step therefore advances by 604801
                    // seconds.
                    weekStart = weekEnd + 1; // Increment week start for next iteration
                    weekNumber++;
                }
                                   
            } else {
                LOG.debug("ERROR : type parameter did not match with any of the cases.");
                dataPoints.add(createDataPoint("wrong_type", "NA", "NA", "NA", "NA", "NA"));                                
            }
            resp.put("dataPoints", dataPoints);                
        } catch (Exception e) {
            // Any failure, including a DAO error partway through, is only logged at debug level.
            // The caller receives an empty map and any buckets already built are lost.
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
        List<OtdrFiberCutRecord> fiberCutRecords = new ArrayList<>();
        Map<String, List<Map<String, Object>>> result = new LinkedHashMap<>();
        List<Map<String, Object>>dataPoints = new ArrayList<>();
        try {
            fiberCutRecords = otdrDao.fetchOtdrRecentConnsWithFiberCut(nadStr);
            LOG.debug("getRecentFibercutData Records: {}", fiberCutRecords);

            Map<Long, OtdrFiberCutData> formattedMap = new HashMap<>();
            for (OtdrFiberCutRecord e : fiberCutRecords) {
                // Only statuses 1 and 2 are kept. Status 1 keeps the fiber length, while status 2
                // records the direction with a null length.
                if (e.getStatus() != 1 && e.getStatus() != 2) {
                    continue;
                }
                // A port containing "-OUT" or "-IN", but not the LINE variants, counts as dark
                // fiber. Everything else is treated as a physical connection.
                boolean connectionType = (e.getPort().contains("-OUT") || e.getPort().contains("-IN"))
                        && (!e.getPort().contains("-LINE-OUT") && !e.getPort().contains("-LINE-IN"));

                boolean isPhysicalConn = !connectionType;
                
                // Records are merged per connection id. The name, type and job name come from the
                // first record seen, and each record then sets the length for its own direction.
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
            // A PHYID or DFID missing from a row becomes the text "null" and makes Long.valueOf
            // throw. That aborts the whole response into the catch below.
            for (Map<String, Object> map : phyassocIds) {
                Long phyId = Long.valueOf(String.valueOf(map.get("PHYID")));
                Long dfId = Long.valueOf(String.valueOf(map.get("DFID")));
                PhyToDfMap.computeIfAbsent(phyId, k -> new ArrayList<>()).add(dfId);
            }
            LOG.debug("getRecentFibercutData PhyToDfMap : {}", PhyToDfMap);
            for (OtdrFiberCutData entry : formattedMap.values()) {
                Map<String, Object> dataPoint = new HashMap<>();
                Long id = entry.getId();
                String type = !entry.isPhysicalConns() ? "Dark Fiber:" : "PhysicalConn:";
                List<Long> matchingPhyIds = new ArrayList<>();
                // The physical ids are found by a reverse lookup over every mapping entry, which
                // costs one full scan of the map per connection.
                for (Map.Entry<Long, List<Long>> entry1 : PhyToDfMap.entrySet()) {
                    if (entry1.getValue() != null && entry1.getValue().contains(id)) {
                        matchingPhyIds.add(entry1.getKey());                        
                    }
                }
                dataPoint.put("connId", id);
                dataPoint.put("connName", type + entry.getName());
                
                // Missing or empty lengths are shown as "-"
                dataPoint.put("AZTX_Len", entry.getDirMap().get("AZTX") != null && !((String) entry.getDirMap().get("AZTX")).isEmpty() ?     String.valueOf(safeParseDouble(entry.getDirMap().get("AZTX"))) : "-");
                dataPoint.put("AZRX_Len", entry.getDirMap().get("AZRX") != null && !((String) entry.getDirMap().get("AZRX")).isEmpty() ?     String.valueOf(safeParseDouble(entry.getDirMap().get("AZRX"))) : "-");
                dataPoint.put("ZATX_Len", entry.getDirMap().get("ZATX") != null && !((String) entry.getDirMap().get("ZATX")).isEmpty() ?     String.valueOf(safeParseDouble(entry.getDirMap().get("ZATX"))) : "-");
                dataPoint.put("ZARX_Len", entry.getDirMap().get("ZARX") != null && !((String) entry.getDirMap().get("ZARX")).isEmpty() ?     String.valueOf(safeParseDouble(entry.getDirMap().get("ZARX"))) : "-");
                
                dataPoint.put("isPhysicalConnection", entry.isPhysicalConns());
                dataPoint.put("assosciatedPhyLinkIds", matchingPhyIds);
                dataPoint.put("jobname", entry.getJobName());
               
                // The preference is read again for every connection. A null value counts as
                // disabled.
                boolean showAssociatedAndImpactedConn = Boolean.TRUE.equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ASSOCIATED_CONNECTIONS_AND_IMPACTED_CONNECTION_COUNT"));
                LOG.debug("getRecentFibercutData: Before Processing showAssociatedAndImpactedConn ==>{}" , showAssociatedAndImpactedConn );
                
                if(showAssociatedAndImpactedConn) {
                    LOG.debug("getRecentFibercutData: Preference enabled so fetch details show association and impacted count");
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
                            // The link labels are joined with " % ", so a label that itself
                            // contains that sequence cannot be split back apart.
                            String assosciatedPhyLinkNames = String.join(" % ", labels);                                                        
                            dataPoint.put("assosciatedPhyLinkNames", assosciatedPhyLinkNames);
                        }                  
                    }                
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
        // On failure, the data points built before the exception are still returned, so the result
        // can be partial.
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
            recentOtdr = otdrDao.fetchOtdrRecentConns(nadStr);
        } catch (Exception e) {
            LOG.error(" exception at the fetchOtdrRecentConns ", e.getMessage());
        }
        // If the DAO failed, recentOtdr stays an empty list, so the grouping below produces an
        // empty "dataPoints" list.
        LOG.debug(" recentOtdr.map = {}  recentOtdrsizeis = {}" , recentOtdr.isEmpty() ? 0 : recentOtdr.get(0).size(),recentOtdr.size());
        LOG.debug(" recentOtdr = {} " ,recentOtdr );
        Map<String, List<Map<String, Object>>> result = new LinkedHashMap<>();
        try {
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
                // A row without a fiberLen throws a NullPointerException here, and the catch below
                // ends the whole summary with no "dataPoints" entry.
                LOG.debug("getRecentOtdrSummaryData fiberLenObj:{}", fiberLenObj.toString());
                double fiberLen = 0;
                if (fiberLenObj instanceof BigDecimal) {
                    // Meters are converted to kilometers with two decimals, rounding half up. For
                    // example, 12345 m becomes 12.35 km. A fiberLen that is not a BigDecimal stays
                    // at 0.
                    fiberLen = ((BigDecimal) fiberLenObj).divide(BigDecimal.valueOf(1000), 2, RoundingMode.HALF_UP).doubleValue();
                }
                LOG.debug("getRecentOtdrSummaryData fiberLen in Km:{}", fiberLen);
                String fibercutStatus = String.valueOf(recentOtdr.get(i).get("fiberStatus"));
                String events = String.valueOf(recentOtdr.get(i).get("events"));
    
                // For Dark Fiber and Lightpath
                boolean connectionType = (connType.contains("-OUT") || connType.contains("-IN"))
                        && (!connType.contains("-LINE-OUT") && !connType.contains("-LINE-IN"));
                // The "Dark Fiber: " or "Physical Conn: " prefix becomes part of the grouping key,
                // so it also appears in the name that is returned.
                connName = connectionType ? "Dark Fiber: " + connName : "Physical Conn: " + connName;
    
                String key = connId + "|" + connName + "|" + otdrSummary;
                // The key is Base64-encoded so the map key itself holds no raw "|". A connName
                // containing "|" still breaks the split after decoding, because parts[1] and
                // parts[2] then shift.
                String encodedKey = Base64.getEncoder().encodeToString(key.getBytes());  // Encode key with encodedKey
                                                                                        // for safer delimiter
    
                groupedData.putIfAbsent(encodedKey, new LinkedHashMap<>());
                
                // Lengths are collected only for summary "4" with cut status "1", and events only
                // for summary "10". Other summaries still produce a group, but its directions come
                // out as "null".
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
                // Only the first five groups in insertion order, which is the DAO's row order, are
                // returned.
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
                
                if (summary.equals("4")) {
                    Map<String, List<Object>> directionMap = entry.getValue();
                    List<Object> AZTX_Length = directionMap.get("AZTX");
                    List<Object> AZRX_Length = directionMap.get("AZRX");
                    List<Object> ZATX_Length = directionMap.get("ZATX");
                    List<Object> ZARX_Length = directionMap.get("ZARX");
                                
                    if (AZTX_Length != null && !AZTX_Length.isEmpty()) {
                        // Only the first length recorded per direction is used. Later rows for the
                        // same direction are ignored.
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
                        // The events are rendered as "[a, b]" using Arrays.toString. A missing
                        // direction is passed on as the text "null".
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
                // parts[2] is the text "null" when otdrSummary was absent from the row. Any other
                // non-numeric text throws here.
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
        // The match is case-insensitive, so a comment that already mentions fiberspool in any case
        // is left unchanged. A null comment throws.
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
        // The spool suffix is built even when it is not used. A null spool length renders as "null
        // km".
        String spoolComment = " " + annotationRequest.getSpoolLength() + " km FiberSpool";
        LOG.debug("comments  {} " ,comments);
        // The text is trimmed only when the suffix is appended. Otherwise the comment is kept
        // exactly as given.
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
                conn.put("CLASSNAME", "OTDRSCANHISTORY");
                // Only a NOTE key that is present with a null value is replaced. A row without the
                // key gets no NOTE.
                if (conn.containsKey("NOTE") && conn.get("NOTE") == null) {
                    conn.put("NOTE", "N/A");
                }
            });
            
            // Apply filters using the filterParams that was passed to the method
            if (filterParams != null && !filterParams.isEmpty()) {
                // The filters run after the defaults are applied, so a NOTE filter matches against
                // "N/A" rather than null.
                result = applyPostQueryFilters(result, filterParams);
            }
            
            LOG.info("Found {} OTDR history records for NEID: {}", result.size(), nprcneid);
            // The job ids are added only after the count has been logged, so the logged size is
            // the filtered size.
            result = addJobIdToResult(result);

            return result;
            
        } catch (Exception e) {
            LOG.error("Error fetching OTDR history for NEID: {}", nprcneid, e);
            // On error the DAO result, possibly unfiltered or partly defaulted, is returned
            // without job ids.
            return result;
        }
    }
}
