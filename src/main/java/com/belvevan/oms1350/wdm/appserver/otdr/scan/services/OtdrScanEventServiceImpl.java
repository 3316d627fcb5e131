/*
 * Publishes OTDR scan events as JSON on channels that the scan configuration returns for each
 * stage key. Each method first sets the event type on the event it is given, so the caller's
 * object is changed, and then publishes through the inherited publishToChannel. Start and status
 * use the three-argument form with true; complete and failure use the two-argument form. Publish
 * errors are logged and never reach callers.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("otdrScanEventService")
public class OtdrScanEventServiceImpl extends AbstractClient implements OtdrScanEventService {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanEventServiceImpl.class);

	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;

	/**
	 * These event type values are written into the JSON. The channel keys passed to the config are
	 * separate lowercase strings.
	 */
	static final String EVENT_START = "Start";
	static final String EVENT_MODIFY = "Modify";
	static final String EVENT_STATUS = "Status";
	static final String EVENT_COMPLETE = "Complete";
	static final String EVENT_FAILURE = "Failure";
	
	@Override
	public void publishTaskStartEvent(OtdrScanEvent otdrScanEventIn) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("publishTaskStartEvent() --start--{}", otdrScanEventIn);
		}
		// The channel lookup runs outside the try, so an exception from the config reaches the
		// caller, while publish errors do not.
		String channelName = otdrScanConfigUtil.getOtdrScanStatusChannel("start");
		try {
			// The type is set before serialization so that the JSON carries "Start".
			otdrScanEventIn.setEventType(EVENT_START);
			super.publishToChannel(channelName, otdrScanEventIn.toJsonString(),true);
		}catch (Exception e) {
			LOG.error("publishTaskStartEvent: Exception occured while publishing to channel:{}", channelName,e);
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("publishTaskStartEvent() --end--,Channel={}", channelName);
		}
	}
	
	@Override
	public void publishTaskStatusEvent(OtdrScanEvent otdrScanEventIn) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("publishTaskStatusEvent() --start--{}", otdrScanEventIn);
		}
		// The status event goes to the channel configured under the key "status", using the same
		// flagged publish form as the start event.
		String channelName = otdrScanConfigUtil.getOtdrScanStatusChannel("status");
		try {
			otdrScanEventIn.setEventType(EVENT_STATUS);
			super.publishToChannel(channelName, otdrScanEventIn.toJsonString(),true);			
		} catch (Exception e) {
			LOG.error("publishTaskStatusEvent: Exception occured while publishing to channel:{}", channelName,e);
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("publishTaskStatusEvent() --end-- Channel={}", channelName);
		}
		
	}

	@Override
	public void publishTaskSuccessEvent(OtdrScanEvent otdrScanEventIn) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("publishTaskSuccessEvent() --start--{}", otdrScanEventIn);
		}
		// The completion event goes to the channel configured under the key "complete".
		String channelName = otdrScanConfigUtil.getOtdrScanStatusChannel("complete");
		
		try {
			otdrScanEventIn.setEventType(EVENT_COMPLETE);
			super.publishToChannel(channelName, otdrScanEventIn.toJsonString());			
		} catch (Exception e) {
			LOG.error("publishTaskSuccessEvent: Exception occured while publishing to channel:{}", channelName,e);
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("publishTaskSuccessEvent() --end--,Channel={}", channelName);
		}		
		
	}
	
	@Override
	public void publishTaskFailureEvent(OtdrScanEvent otdrScanEventIn) {
		// Failure events are logged at error level on entry and on exit, not only when an
		// exception occurs.
		LOG.error("publishTaskFailureEvent() --start--{}", otdrScanEventIn);
		String channelName = otdrScanConfigUtil.getOtdrScanStatusChannel("failure");

		try {
			otdrScanEventIn.setEventType(EVENT_FAILURE);
			super.publishToChannel(channelName, otdrScanEventIn.toJsonString());			
		} catch (Exception e) {
			LOG.error("publishTaskFailureEvent: Exception occured while publishing to channel:{}", channelName,e);
		}
		LOG.error("publishTaskFailureEvent() --end--,Channel={}", channelName);
	}


}
