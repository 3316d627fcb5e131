/*
 * Spring-managed handler for scan events that does no work of its own: removing OTDR data for a
 * port id is handed to the scan service's scheduled-job removal, and NE detail updates are
 * forwarded to the dark fiber delegator.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.ason.events.ScanEventHandler;
import com.nokia.nfmt.wdm.darkfiber.delegator.DarkFiberServiceDelegator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@Component
public class ScanEventHandlerImpl implements ScanEventHandler {
	
	private static final Logger LOG = LoggerFactory.getLogger(ScanEventHandlerImpl.class);
	
	@Autowired
	private OtdrScanServiceImpl otdrScanServiceImpl;

	@Autowired
	@Qualifier("darkFiberServiceDelegator")
	private DarkFiberServiceDelegator dfDelegator;

	@Autowired
	private OtdrScanProfileServiceImpl otdrScanProfileServiceImpl;

	@Override
	public void removeOTDRData(Long  ptpIds) {
		// Any exception from the removal is logged at info level and swallowed, so the caller
		// never sees a failure.
		try {
			LOG.info("call for removing scan tables in scanEventImpl");
			otdrScanServiceImpl.removeScheduledJobs(ptpIds);
		} catch (Exception e) {
			LOG.info("Exception :{}" , e);
		}
	}
	
	public void updateDrakFiberNeDetails(int neId, String neLabel) {
		dfDelegator.updateDrakFiberNeDetails(neId, neLabel);
	}

}
