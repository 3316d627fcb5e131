package com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.service;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.factory.KPIDataIngestInterface;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Service;

/**
 * This is a class for handling WSHA OTDR KPI Data Ingest
 */
@Service
public class WSHAKpiDataService implements KPIDataIngestInterface {

    private static final Logger log = LoggerFactory.getLogger(WSHAKpiDataService.class);

    @Autowired
    @Qualifier("otdrKafkaTemplate")
    private KafkaTemplate<String, Object> otdrKafkaTemplate;

    @Autowired
    @Qualifier("otdrScanConfigLoader")
    private OtdrScanConfig otdrScanConfigUtil;

    /**
     * This method pushes the KPI data received from the parser unchanged to the WSHA Kafka topic.
     *
     * @param nativeKpiMap This is a map of KPI Data that needs to be ingested to DB
     */

    @Override
    public void getKpiDataIngested(Map<String, Object> nativeKpiMap) {
        try {
            log.debug("WSHAKpiDataService getKpiDataIngested called with : {} and otdrScanConfigUtil.getKafkaTopicNameForWSHA() : {}", nativeKpiMap, otdrScanConfigUtil.getKafkaTopicNameForWSHA());
            // The map is sent as given, with its nested "KPI" entry, unlike the flattened WSTSDB
            // form.
            otdrKafkaTemplate.send(otdrScanConfigUtil.getKafkaTopicNameForWSHA(), nativeKpiMap);
            log.debug("WSHAKpiDataService getKpiDataIngested completed");
        } catch (Exception ex) {
            // The whole exception is passed so the stack trace is logged, not just the message.
            log.error("Exception thrown while pushing OTDR KPI data on WSHA topic :{}", ex);
        }
    }

}
