/*
 * Sends OTDR KPI maps to the WSTSDB Kafka topic after reshaping them. processKpiData lifts the
 * entries of the nested "KPI" map to the top level. In doing so it replaces the separate loss and
 * reflection event lists with one "OTDR_Event_Data" list built by prepareOTDRKPIEventData, which
 * merges events by distance. The input map itself is modified and returned, so the caller sees the
 * reshaped map.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.service;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.factory.KPIDataIngestInterface;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Service;

/**
 * This is a class for handling WSTSDB OTDR KPI Data Ingest
 */
@Service
public class WSTSDBKpiDataService implements KPIDataIngestInterface {


    private static final Logger log = LoggerFactory.getLogger(WSTSDBKpiDataService.class);

    @Autowired
    @Qualifier("otdrKafkaTemplate")
    private KafkaTemplate<String, Object> otdrKafkaTemplate;

    @Autowired
    @Qualifier("otdrScanConfigLoader")
    private OtdrScanConfig otdrScanConfigUtil;

    /**
     * This method processes the KPI data received from the parser and pushes it to the WSTSDB Kafka topic.
     *
     * @param nativeKpiMap This is a map of KPI Data that needs to be ingested to DB
     */
    @Override
    public void getKpiDataIngested(Map<String, Object> nativeKpiMap) {
        try {
            // processKpiData catches its own exceptions, so a send is still attempted with the
            // original map when reshaping fails.
            otdrKafkaTemplate.send(otdrScanConfigUtil.getKafkaTopicNameForWSTSDB(), processKpiData(nativeKpiMap));
        } catch (Exception ex) {
            log.error("Exception thrown while pushing OTDR KPI data on TSDB topic :{}", ex.getMessage());
        }
    }

    /**
     * This method prepares the KPI map to be pushed to WSTSDB: the loss and reflection events are combined into
     * OTDR_Event_Data and the KPI entries are flattened into the native map.
     *
     * @param nativeKpiMap This is a map of KPI Data that needs to be ingested to DB
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> processKpiData(Map<String, Object> nativeKpiMap) {
        try {
            Map<String, Object> kpiValueMap = (Map<String, Object>) nativeKpiMap.get("KPI");
            log.debug("kpiValueMap : {}", kpiValueMap);

            // A missing or empty "KPI" entry leaves the map exactly as received.
            if (!(kpiValueMap == null || kpiValueMap.isEmpty())) {
                List<Map<String, Object>> OTDRKPIEventData = prepareOTDRKPIEventData(kpiValueMap);
                // The list is empty when either event list is absent; then "KPI" stays nested and
                // nothing is changed.
                if (!OTDRKPIEventData.isEmpty()) {
                    kpiValueMap.put("OTDR_Event_Data", OTDRKPIEventData);
                    kpiValueMap.remove("OTDR_Event_Loss");
                    kpiValueMap.remove("OTDR_Event_Reflection");
                    nativeKpiMap.remove("KPI");
                    log.debug("nativeKpiMap after removing KPI : {}", nativeKpiMap);
                    // KPI entries overwrite any top-level keys with the same name.
                    nativeKpiMap.putAll(kpiValueMap);
                }
            }
        } catch (Exception ex) {
            log.error("Exception thrown in processKpiData : {} ", ex.getMessage());
        }
        return nativeKpiMap;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> prepareOTDRKPIEventData(Map<String, Object> kpiValueMap) {
        List<Map<String, Object>> eventLossList = (List<Map<String, Object>>) kpiValueMap.get("OTDR_Event_Loss");
        List<Map<String, Object>> eventReflectionList = (List<Map<String, Object>>) kpiValueMap.get("OTDR_Event_Reflection");
        log.debug("prepareOTDRKPIEventData with eventLossList {}, eventReflectionList {}  ", eventLossList, eventReflectionList);

        if ((eventLossList != null && eventReflectionList != null)) {
            // Each loss event is copied into a new HashMap, so the renaming below does not touch
            // the original loss entries. Two loss events at the same distance make toMap throw,
            // and processKpiData then returns the map unchanged, since nothing has been modified
            // yet.
            Map<Double, Map<String, Object>> lossMap = eventLossList.stream()
                    .collect(Collectors.toMap(e -> (Double) e.get("distance"), HashMap::new));
            log.debug("\n lossMap : {} ", lossMap);

            for (Map<String, Object> reflectionEvent : eventReflectionList) {
                Double distance = (Double) reflectionEvent.get("distance");
                // Example: loss {distance 1.5, value 0.3} and reflection {distance 1.5, value -40}
                // merge into {distance 1.5, OTDR_Event_Loss 0.3, OTDR_Event_Reflection -40}. A
                // reflection at 2.0 with no matching loss becomes {distance 2.0,
                // OTDR_Event_Reflection -40}.
                if (lossMap.containsKey(distance)) {
                    Map<String, Object> lossEvent = lossMap.get(distance);
                    log.debug("\n lossEvent : {} ", lossEvent);
                    // After the first merge removes "value", a second reflection at the same
                    // distance fails this check and is dropped.
                    if (lossEvent != null && lossEvent.containsKey("value")) {
                        Object lossEventValue = lossEvent.get("value");
                        lossEvent.remove("value");
                        lossEvent.put("OTDR_Event_Loss", lossEventValue);
                        lossEvent.put("OTDR_Event_Reflection", reflectionEvent.get("value"));
                        lossMap.put(distance, lossEvent);
                    }
                } else {
                    Map<String, Object> combinedEvent = new HashMap<>();
                    combinedEvent.put("distance", distance);
                    combinedEvent.put("OTDR_Event_Reflection", reflectionEvent.get("value"));
                    lossMap.put(distance, combinedEvent);
                }
            }

            log.debug("Exit from prepareOTDRKPIEventData with lossMap : {} ", lossMap);
            // Loss events that had no matching reflection keep their "value" key. The order of the
            // list follows the HashMap, not distance.
            return new ArrayList<>(lossMap.values());
        }

        // An empty list tells processKpiData to leave the map unreshaped.
        return new ArrayList<>();
    }

}
