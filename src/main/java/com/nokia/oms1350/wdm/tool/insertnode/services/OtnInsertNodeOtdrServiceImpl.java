/*
 * Removes an OTDR scan schedule named by a connection id string: the id is parsed to a Long and
 * passed to the injected OtdrScanService. An id that is not numeric, and a scheduler failure, both
 * end the call quietly without rethrowing.
 */
package com.nokia.oms1350.wdm.tool.insertnode.services;

import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodeOtdrServiceIntf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OtnInsertNodeOtdrServiceImpl implements OtnInsertNodeOtdrServiceIntf {
    private static final Logger LOG = LoggerFactory.getLogger(OtnInsertNodeOtdrServiceImpl.class);

    @Autowired
    private OtdrScanService otdrScanService;

    @Override
    public void removeScheduleByNprConnId(String nprConnId) {
        final String param[] = {};
        String nsaRequestId = "9999";
        Long scheduleEntryId;
        try {
            // Long.valueOf accepts only an optional sign and decimal digits, so "123" becomes
            // schedule entry 123, while "abc" or null goes to the NumberFormatException branch
            // before any scheduler call.
            scheduleEntryId = Long.valueOf(nprConnId);
            otdrScanService.removeSchedule(scheduleEntryId);
        } catch (NumberFormatException e) {
            // not a numeric id: nothing to remove
        } catch (OMSSchedulerException e) {
            String msgPattern = "failed to delete OTDR schedule";
        }
    }
}
