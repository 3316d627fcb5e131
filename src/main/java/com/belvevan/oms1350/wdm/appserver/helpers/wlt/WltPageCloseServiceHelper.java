/*
 * Handles a user closing a wavelength tracker page. It looks up the job for the filter's wltkey in
 * the shared WdmWltJobRepository and removes the requesting session's page reference from it. When
 * no references remain, the job is dropped from the repository and flagged for auto-abort. The
 * outcome goes only to the log: the caller always gets the same accepted message and status.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJob;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJobRepository;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to handle close on a WavelengthTrackerPage in the UI.
 * 
 *  The parameter filter has to contain the wltkey property in order to identify the job.
 */
public class WltPageCloseServiceHelper extends WdmCorbaBeanPropertiesImpl {
	static final Logger log = LoggerFactory.getLogger(WltPageCloseServiceHelper.class);
	public WltPageCloseServiceHelper(){}
	
	/**
	 * A null filter throws here. Otherwise the key is used as-is, so a null or unknown key takes
	 * the job-not-found path.
	 */
	public WLTrackerResponse closePage(WdmRequest req, WLTrackerFilterParams filter){
		 boolean isError = false;
		String wltkey = filter.getWltKey();
		WLTrackerResponse rsp = new WLTrackerResponse(req);
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("WLT page close for wltkey( ");
		dbg.append(wltkey);dbg.append(") ");
		WdmWltJob job = WdmWltJobRepository.getInstance().getJob(wltkey);
		if(job == null){
			dbg.append(" ** error:  job not found");
			if(log.isErrorEnabled())
				log.error("{}", dbg.toString());
			isError = true;
		}
		else
		{
			// The count is sampled before removal, so an unchanged count afterwards shows that
			// this session held no reference on the job.
			int count = job.getReferenceCount();
			job.removeReference(req); // should not be null
			if(count == job.getReferenceCount())
			{
				dbg.append("** error: could not find session "); dbg.append(req.getSessionId()); dbg.append(" in ");
				// Lists the job's current sessions after the failed lookup, which helps show which
				// session ids the job does hold.
				String [] sids = job.getSessionIds();
				for(int x = 0; x < sids.length; x++){
					dbg.append(sids[x]);
				}
				isError = true;
			}
			else{
				dbg.append("- page found ");
				job.removeReference(req);
				// Once the last page is gone the job leaves the repository and gets its auto-abort
				// flag, while the local variable still lets toString describe it.
				if(job.getReferenceCount() < 1){
					WdmWltJobRepository.getInstance().removeJob(wltkey);
					dbg.append("and removed ");
					job.setAutoAbort(true);
				}
				dbg.append(job.toString());
				if(log.isInfoEnabled())
					log.info("{}", dbg.toString());
			}
		}
		// The job count is read after any removal, so it reflects the cache as left by this close.
		dbg.append("  noCachedJobs(");dbg.append(WdmWltJobRepository.getInstance().getJobCount());dbg.append(")");
		if(isError){
			if(log.isErrorEnabled())
				log.error("{}", dbg.toString());
		}
		else{
			if(log.isInfoEnabled())
				log.info("{}", dbg.toString());
		}
		// This accepted message and status are returned on error paths too, so callers cannot tell
		// a failed close from a successful one.
		OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
		rsp.add(ok);
		rsp.setResponseStatus(11);
		return rsp;
	}
}
