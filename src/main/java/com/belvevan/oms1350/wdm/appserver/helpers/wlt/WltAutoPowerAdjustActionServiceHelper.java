/*
 * Starts a WLT auto power adjustment on a background thread and answers at once with a single
 * "command accepted" message. autoPowerAdjust takes the job from WdmWltCache, which may first
 * replace a stale cached job. It logs an in-progress entry when the job has a connection name and
 * clears auto-abort. autoPowerAdjust_nojob builds a new job with an empty key and its own thread
 * class. Both hand the thread the request, job, message factory, CORBA interface, WLT properties,
 * activity log proxy and the filter's port list before starting it.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.util.events.comet.CometClientManager;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJob;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJobRepository;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmActivityLogProxy;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerLDPort;

import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WltAutoPowerAdjustActionServiceHelper extends WdmCorbaBeanPropertiesImpl {
	static final Logger log = LoggerFactory.getLogger(WltAutoPowerAdjustActionServiceHelper.class);
	
	Properties wltProperties;
	public Properties getWltProperties() { return wltProperties; }
	public void setWltProperties(Properties p) { wltProperties = p; }
	
	
	public WLTrackerResponse autoPowerAdjust(WdmRequest req, WLTrackerFilterParams filter) {
	
		WLTrackerResponse rsp = new WLTrackerResponse(req);
		
		WdmWltJob job = WdmWltCache.getInstance().getJob(filter);
		
		// With no job for this filter nothing is started and the caller gets a RuntimeException
		// whose message is a message key followed by "WLTKey".
		if (job == null) {
			throw new RuntimeException("I18N_INPUT_INCORRECT_VALUE_1 WLTKey"); 
		}
		
		WdmActivityLogProxy activitylog = filter.getActivityLogProxy();
		
		if (job.getConnectionName() != null) {
			String[] params = new String[1];
			params[0] = job.getConnectionName();
			OtnI18nMessage msg = getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_INPROGRESS_1", params);
			activitylog.log(msg);
		}
			
		// Set before the thread starts, so the thread sees auto-abort cleared from its first step.
		job.setAutoAbort(false);

		// class
		WltAutoPowerAdjustThread adjustThread = new WltAutoPowerAdjustThread();

		// input
		adjustThread.setRequest(req);
		adjustThread.setJob(job);
	

		// -- properties
		adjustThread.setI18nMessageFactory(this.getI18nMessageFactory());
		adjustThread.setWdmCorbaInterface(getWdmCorbaInterface());
		adjustThread.setWltProperties(getWltProperties());
		adjustThread.setActivityLogProxy(filter.getActivityLogProxy());

		// -- data
		List<WLTrackerLDPort> portList = filter.getPortList();
		adjustThread.setPortList(portList);

		// A new unpooled thread per call; the response returns before the adjustment ends, so its
		// outcome is not part of this response.
		Thread thread = new Thread(adjustThread);
		thread.start();
		
		OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
		rsp.add(ok);
		
		return rsp;
	} // end autoPowerAdjust()
	
	/**
	 * Runs the adjustment with a new job that is not taken from the cache.
	 * @param req
	 * @param filter
	 * @return
	 */
	public WLTrackerResponse autoPowerAdjust_nojob(WdmRequest req, WLTrackerFilterParams filter) {
		
		WLTrackerResponse rsp = new WLTrackerResponse(req);
		
		// The new job gets the repository's Comet client manager.
		CometClientManager clientMgr = WdmWltJobRepository.getInstance().getCometClientManager();
		
		//job with an empty key for the adjust thread
		WdmWltJob job = new WdmWltJob("", clientMgr);	
		// Unlike autoPowerAdjust, no in-progress activity log entry is written and auto-abort is
		// not cleared here.
		job.addReference(req);
		
		// class
		WltAutoPowerAdjustThread_NoJob adjustThread = new WltAutoPowerAdjustThread_NoJob();

		// input
		adjustThread.setRequest(req);
		adjustThread.setJob(job);
	

		// -- properties
		adjustThread.setI18nMessageFactory(this.getI18nMessageFactory());
		adjustThread.setWdmCorbaInterface(getWdmCorbaInterface());
		adjustThread.setWltProperties(getWltProperties());
		adjustThread.setActivityLogProxy(filter.getActivityLogProxy());

		// -- data
		List<WLTrackerLDPort> portList = filter.getPortList();
		adjustThread.setPortList(portList);

		Thread thread = new Thread(adjustThread);
		thread.start();
		
		OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
		rsp.add(ok);
		
		return rsp;
	} // end autoPowerAdjust_nojob()
	

}
