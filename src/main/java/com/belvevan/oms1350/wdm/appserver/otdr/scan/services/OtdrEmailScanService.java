package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailSchedulerData;

/**
 * Service interface for handling OTDR email scans.
 * This service provides functionality to trigger email-initiated OTDR scans
 * for both OTS notifications and Dark Fibers.
 */
public interface OtdrEmailScanService {

    /**
     * Triggers an OTDR scan on an OTS notification.
     *
     * @param emailSchedulerData the email scheduler data
     * @return OtdrScanScheduleResponse containing success/failure status and message
     * @throws Exception if scan trigger fails
     */
    OtdrScanScheduleResponse triggerEmailScanOnOtsNotif(OtdrEmailSchedulerData emailSchedulerData) throws Exception;

    /**
     * Triggers an OTDR scan for a Dark Fiber.
     *
     * @return OtdrScanScheduleResponse containing success/failure status and message
     * @throws Exception if scan trigger fails
     */
    OtdrScanScheduleResponse triggerEmailScanOnDarkFiber(Long notificationId, String requestId, String port1,
                                                         String port2, long alarmTime) throws Exception;
}
