/*
 * Picks which KPI ingest service receives parsed OTDR KPI maps, using the container list from the
 * OtdrScanConfig bean. getDBContainerForOTDRKPIData turns that list into a key ("allContainer",
 * "wsha" or "wstsdb"). getContainerForKPIDataIngest switches on the key to return one of the three
 * injected services. Any failure along the way falls back to the WSTSDB service.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.factory;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.service.KPIDataServiceForAllContainers;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.service.WSHAKpiDataService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.service.WSTSDBKpiDataService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * This class handles the Data Ingest for OTDR KPI Data Ingest.
 */
@Component
public class KPIDataIngestFactory {

    private static final Logger log = LoggerFactory.getLogger(KPIDataIngestFactory.class);
    @Autowired
    WSHAKpiDataService wshaKpiDataService;
    @Autowired
    WSTSDBKpiDataService wstsdbKpiDataService;

    @Autowired
    KPIDataServiceForAllContainers kpiDataServiceForAllContainers;

    @Autowired
    @Qualifier("otdrScanConfigLoader")
    private OtdrScanConfig otdrScanConfigUtil;

    /**
     * Gets the Ingest Type, wsha/all and tsdb as default
     *
     * @return KPIDataIngestInterface
     */
    public KPIDataIngestInterface getContainerForKPIDataIngest() {
        try {
            String dbContainer = getDBContainerForOTDRKPIData();

            // dbContainer is never null here, because getDBContainerForOTDRKPIData starts from
            // "wstsdb" and only ever assigns literals. Note that the case is "allContainer", the
            // mapped key, not the "all" entry from configuration.
            switch (dbContainer) {
                case "wsha":
                    return wshaKpiDataService;
                case "allContainer":
                    return kpiDataServiceForAllContainers;
                default:
                    return wstsdbKpiDataService;
            }
        } catch (Exception ex) {
            log.error("Exception thrown in processKpiData : {} ", ex.getMessage());
        }

        // Reached only when the lookup or switch throws.
        return wstsdbKpiDataService;
    }

    /**
     * This method returns the container for OTDR KPI Data from the configured OTDR KPI data container list.
     * "all" selects all containers, otherwise "wsha" selects WSHA, and wstsdb is the default.
     *
     * @return string
     */
    public String getDBContainerForOTDRKPIData() {
        // This default stays when the list is null, empty or has neither entry, or when reading
        // the configuration throws.
        String dbContainer = "wstsdb";

        try {
            List<String> allContainerList = otdrScanConfigUtil.getOtdrKpiDataContainerList();
            log.debug("getDBContainerForOTDRKPIData allContainerList:{} ", allContainerList);

            if (allContainerList != null && !allContainerList.isEmpty()) {
                // "all" is tested before "wsha", so a list such as ["wsha", "all"] yields
                // "allContainer".
                if (allContainerList.contains("all")) {
                    dbContainer = "allContainer";
                } else if (allContainerList.contains("wsha")) {
                    dbContainer = "wsha";
                }
            }
        } catch (Exception ex) {
            log.error("Exception thrown in getDBContainerForOTDRKPIData : {} ", ex.getMessage());
        }
        log.debug("Leaving getDBContainerForOTDRKPIData with dbContainer :{}", dbContainer);

        return dbContainer;

    }
}
