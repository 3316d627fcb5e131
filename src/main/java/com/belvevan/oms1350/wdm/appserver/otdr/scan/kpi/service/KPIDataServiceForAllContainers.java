package com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.service;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.factory.KPIDataIngestInterface;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This is a class for handling WSTSDB and WSHA OTDR KPI Data Ingest
 */
@Service
public class KPIDataServiceForAllContainers implements KPIDataIngestInterface {

    private static final Logger log = LoggerFactory.getLogger(KPIDataServiceForAllContainers.class);

    @Autowired
    WSHAKpiDataService wshaKpiDataService;

    @Autowired
    WSTSDBKpiDataService wstsdbKpiDataService;

    /**
     * This method pushes the KPI data received from the parser to both the WSHA and WSTSDB containers.
     *
     * @param nativeKpiMap This is a map of KPI Data that needs to be ingested to DB
     */

    @Override
    public void getKpiDataIngested(Map<String, Object> nativeKpiMap) {
        try {
            log.debug("Calling getKpiDataIngested for Data Ingest in All Containers");
            // WSHA is sent first and gets the map untouched, because the WSTSDB step below
            // rewrites the same map in place.
            wshaKpiDataService.getKpiDataIngested(nativeKpiMap);
            // The two sends are not atomic; if the WSHA call threw, WSTSDB would be skipped,
            // though that service catches its own exceptions.
            wstsdbKpiDataService.getKpiDataIngested(nativeKpiMap);
        } catch (Exception ex) {
            log.error("Exception thrown while pushing OTDR KPI data on both TSDB and WSHA topics : {}", ex.getMessage());
        }
    }
}
