package com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.factory;

import java.util.Map;

/**
 * This Interface class is used for Data Ingest Implementation
 */
public interface KPIDataIngestInterface {

    /**
     * This method pushes the KPI data received from the parser to the implementation's container.
     *
     * @param nativeKpiMap This is a map of KPI Data that needs to be ingested to DB
     */
    void getKpiDataIngested(Map<String, Object> nativeKpiMap);

}
