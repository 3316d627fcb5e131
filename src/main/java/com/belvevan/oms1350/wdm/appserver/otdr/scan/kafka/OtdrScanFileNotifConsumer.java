/*
 * Receives each NE notification from Kafka as a raw XML string and routes it to
 * OtdrScanFileNotifHandler by plain substring checks on the payload, without parsing it. Scan
 * status is tested first, so a payload that passes both tests only reaches processNotif. Payloads
 * that pass neither test are dropped without a log entry. Every exception is logged here and never
 * leaves the listener method.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kafka;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.messaging.Message;
import org.springframework.stereotype.Component;

/**
 * Consume notif to get otdrScanFilesTelemetry status and otdr port association.
 * Scan status notifs are passed on for processing of the OTDR SOR file name and
 * connected port; if port association is removed then the dark fibers on that
 * port are updated. The notifs are read from the NE notification topic (setting otdr.ne.notif.topic).
 *
 */
@Component
public class OtdrScanFileNotifConsumer {

    private static final Logger log = LoggerFactory.getLogger(OtdrScanFileNotifConsumer.class);
    private OtdrScanFileNotifHandler otdrScanFileNotifHandler;

    public OtdrScanFileNotifHandler getOtdrScanFileNotifHandler() {
        return otdrScanFileNotifHandler;
    }

    @Autowired
    public void setOtdrScanFileNotifHandler(OtdrScanFileNotifHandler otdrScanFileNotifHandler) {
        this.otdrScanFileNotifHandler = otdrScanFileNotifHandler;
    }

    /**
     * Falls back to the topic ne-notifications when otdr.ne.notif.topic is unset; the consumer
     * group id is fixed, so all instances of this bean share partitions as one group.
     */
    @KafkaListener(topics = "${otdr.ne.notif.topic:ne-notifications}", groupId = "otdr-scanfile-notif-group")
    public void handleIncomingOtdrScanKafkaEvent(Message<String> m) {
        log.debug("handleIncomingOtdrScanKafkaEvent Message = {}", m.getPayload());
        String message = m.getPayload();
        try {
            // Both branches need the TPAVC marker text, so any other notification type is ignored.
            if (message.contains("TerminationPointNotifMgr_NotifyTPAVC")
                    && isOtdrScanStatusFile(message)) {
                log.debug("OtdrScanFileNotifConsumer handleIncomingOtdrScanKafkaEvent Message = {}", message.getClass());
                otdrScanFileNotifHandler.processNotif(message);
            } else if (message.contains("TerminationPointNotifMgr_NotifyTPAVC")
                    && isOtdrAssociationStatusMessage(message)) {
                log.debug("Otdr port association removed handleIncomingOtdrScanKafkaEvent Message = {}", message);
                otdrScanFileNotifHandler.processOtdrPortDisAssociation(message);
            }
        } catch (Exception exception) {
            // Because the exception is swallowed, the listener container sees a normal return and
            // the record is treated as consumed, with no retry.
            log.error("Execption e {}", exception);
        }
    }

    private boolean isOtdrScanStatusFile(String message) {
        // All ten substrings must be present. The INPROGRESS and BUSY values are matched anywhere
        // in the payload, not tied to otdrScanStatus or any other name.
        return (message.contains("_Telem>connectedOTDRport")
                && message.contains("_Telem>otdrScanControl")
                && message.contains("_Telem>otdrScanFileName")
                && message.contains("_Telem>otdrScanLastSuccessfulTime")
                && message.contains("_Telem>otdrScanProfileId")
                && message.contains("_Telem>otdrScanResult")
                && message.contains("_Telem>otdrScanStatus")
                && message.contains("_Telem>otdrScanTimeRemaining")
                && message.contains("<value>INPROGRESS")
                && message.contains("<value>BUSY"));
    }

    private boolean isOtdrAssociationStatusMessage(String message) {

        // Every marker must appear. NONE is matched anywhere in the text, not checked to be the
        // value of connectedOTDRFarEndPort.
        return (
                message.contains("NT_ATTRIBUTE_VALUE_CHANGE")
                        && message.contains("shelfType")
                        && message.contains("neName")
                        && message.contains("nativeName")
                        && message.contains("ptpName")
                        && message.contains("TPT_PTP")
                        && message.contains("globalDefs_NVSList_Telem")
                        && message.contains("<name>connectedOTDRFarEndPort")
                        && message.contains("<value>NONE")
        );


    }
}
