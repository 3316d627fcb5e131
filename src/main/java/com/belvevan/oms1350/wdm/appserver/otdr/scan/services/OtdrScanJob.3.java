package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Scheduled OTDR scan job for a dark fiber; the job data map carries state between its steps.
 */
public class OtdrScanJob extends AbstractOMSJob {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);	

	@Autowired
	private OtdrJobListService otdrJobListService;
	
	@Autowired
	private DarkFiberService darkFiberService;


	/**
	 * This method initializes DarkFiberData: it reads the job handle, handles profile sync and
	 * profile update for the OTDR pack or the TS source and destination packs, and then updates
	 * the NE software version from the dark fiber record.
	 * @param omsJobExecutionContext job execution context and its parameters
	 */

	private void initDarkFiberData(OMSJobExecutionContext omsJobExecutionContext) throws OtdrException
	{
		LOG.info("-----------------------initDarkFiberData Start---------------------");		
		Map<String, Object> dataContextMap = omsJobExecutionContext.getJobDataMap();
		//initializing shared data in the job data map
		Long savedJobDetailsId = (Long)dataContextMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");				
		List<Object[]> list = otdrJobListService.getJobHandle(savedJobDetailsId);
		// Only the first row is used; an empty result throws IndexOutOfBoundsException before any
		// task is started.
		Object[] obj = list.get(0);		
		//Job handle id kept in the job data map
		Long jobHandleId = (Long)obj[0];
		// Later steps of the job read the handle id from the shared job data map.
		dataContextMap.put("OTDR_JOB_LIST_HANDLE_ID", jobHandleId);
		 /**
		  * Profile sync and profile update messages for the job task
		  */
		String profileUpdateJobMsg = "";
		String profileUpdateErrorMsg = "";
		String profileSyncJobMsg = "";
		String profileSyncErrorMsg = "";	
		boolean isProfileSyncApplied = false;
		String pack="";
		// The same check runs again below; the map is not changed in between, so both branches
		// agree.
		if(isProfileNotSetOnOTDRPack(dataContextMap)) {			
			Map<String, Object> profileStatusMap = getProfileSyncAndUpdateStatus(omsJobExecutionContext, profileUpdateJobMsg, profileUpdateErrorMsg , profileSyncJobMsg ,profileSyncErrorMsg, isProfileSyncApplied);
			pack=(String)profileStatusMap.get("pack");
			profileSyncJobMsg = (String)profileStatusMap.get("profileSyncJobMsg");
			profileSyncErrorMsg = (String)profileStatusMap.get("profileSyncErrorMsg");
			profileUpdateJobMsg = (String)profileStatusMap.get("profileUpdateJobMsg");
			profileUpdateErrorMsg = (String)profileStatusMap.get("profileUpdateErrorMsg");
			if(!profileSyncJobMsg.isBlank() || !profileSyncErrorMsg.isBlank()) {
				// The sync flag is read only when a sync message or error came back, so an absent
				// flag never gets unboxed; otherwise it stays false.
				isProfileSyncApplied = (Boolean)profileStatusMap.get("isProfileSyncApplied");				
			}
		}
		// The task is created after the profile status is read but before the updates are
		// recorded, because every updateProfileSyncAndModifyTask call needs its id.
		Long jobTaskInfoId = otdrJobListService.initiateJobTask(omsJobExecutionContext);			
		if (isProfileNotSetOnOTDRPack(dataContextMap)) {
			updateProfileSyncAndModifyTask (pack, jobTaskInfoId, profileUpdateJobMsg,profileUpdateErrorMsg,profileSyncJobMsg,profileSyncErrorMsg,isProfileSyncApplied,jobHandleId);
		}else if(isProfileNotSetOnOTDRPackForTS(dataContextMap)) {
			Map<String,String> profileStatusMap = getProfileUpdateStatus(omsJobExecutionContext,profileUpdateJobMsg, profileUpdateErrorMsg);
			LOG.debug(" TS scan profileStatusMap details :{}", profileStatusMap);
			String srcNePack=profileStatusMap.get("srcNepack");
			String srcNeProfileUpdateJobMsg = profileStatusMap.get("srcNeProfileUpdateJobMsg");
			String srcNeProfileUpdateErrorMsg = profileStatusMap.get("srcNeProfileUpdateErrorMsg");
			updateProfileSyncAndModifyTask(srcNePack, jobTaskInfoId, srcNeProfileUpdateJobMsg, srcNeProfileUpdateErrorMsg, profileSyncJobMsg, profileSyncErrorMsg, false, jobHandleId);
			String destNePack=profileStatusMap.get("destNepack");
			String destNeProfileUpdateJobMsg = profileStatusMap.get("destNeProfileUpdateJobMsg");
			String destNeProfileUpdateErrorMsg = profileStatusMap.get("destNeProfileUpdateErrorMsg");	
			updateProfileSyncAndModifyTask(destNePack, jobTaskInfoId, destNeProfileUpdateJobMsg, destNeProfileUpdateErrorMsg, profileSyncJobMsg, profileSyncErrorMsg, false, jobHandleId);		
		}
		// Stored after the profile updates; anything reading this key from the map sees it only
		// once they are done.
		dataContextMap.put("OTDR_JOB_LIST_TASKINFO_HANDLE_ID", jobTaskInfoId);
		
		String dfIdStr = (String)dataContextMap.get("DFID");
		if(LOG.isDebugEnabled())
			LOG.debug("initDarkFiberData(): DarkFiber Connection:ID={}", dfIdStr);
		try{
			// A non-numeric or null DFID makes parseInt throw; the catch below only logs it, so
			// the job goes on without the NE SW version in the data map.
			int dfId = Integer.parseInt(dfIdStr);        
            DarkFiberView darkFiberView = darkFiberService.getDarkFiberDataByDfId(dfId);
            //Put the NE SW version as a parameter in the job data map
            updateNeSwVersionForDarkFiber(dataContextMap, darkFiberView);
        }catch(Exception de) {			
			LOG.error("initDarkFiberData(): Exception occured while initializing DarkFiber context: {} {} ", de.getMessage(), de);							
		}
		LOG.info("-----------------------initDarkFiberData End---------------------");		
	}

}
