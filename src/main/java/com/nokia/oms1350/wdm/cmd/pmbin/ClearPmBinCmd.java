/*
 * Drives a prototype-scoped command that clears PM bins on the TPs described by a
 * PmBinReqDataWrapper. Before the command is stored, it takes the wrapper as its input and saves a
 * target locator whose adapter name comes from the request's emlMapper. If sending fails or the
 * timer expires, it records a failed or timed-out subtask under the initial task. It then appends
 * per-NE status maps to the wrapper's neVsTpRespMapList, the same list that PmBinCmdMapper fills
 * from partial responses. With no initial task, both of these paths only log and return.
 */
package com.nokia.oms1350.wdm.cmd.pmbin;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.oms1350.wdm.cmd.pmbin.ClearPmBinCmd")
@Scope("prototype")
public class ClearPmBinCmd extends AbstractCmd {

    /**
     * Creates the subtask and updates the parent task state on communication failure and on
     * timeout.
     */
    @Autowired
    @Qualifier("CommandJobUtil")
    private CommandJobUtil cmdJobUtil;
    /**
     * Set only when the acted-upon object is a PmBinReqDataWrapper; otherwise it stays null and no
     * target locator is saved.
     */
    private PmBinReqDataWrapper commandInput;

    @Override
    protected void processCommandBeforeStoring() {
        OtnObject commandMadeFor = getObjectActedUpon();
        if(commandMadeFor instanceof PmBinReqDataWrapper) {
            commandInput = (PmBinReqDataWrapper)getObjectActedUpon();
            // Base processing runs only for wrapper input; for any other object the method logs
            // and returns at the null check below.
            super.processCommandBeforeStoring();
        }

        LOG.debug("Inside processCommandBeforeStoring");
        if(commandInput == null) {
            LOG.error("commandInput is null");
            return;
        }
        saveNetworkCommandData();
    }

    private void saveNetworkCommandData() {
        TargetLocatorInfo target = new TargetLocatorInfo();
        if(target != null) {
            // For an emlMapper of "X" the adapter name is "EML_X_SNA"; a null emlMapper gives
            // "EML_null_SNA", while a null PmBinReqData throws here.
            target.adapterName = String.format("EML_%s_SNA", commandInput.getPmBinReqData().getEmlMapper());
        }

        if(target.additionalInfo == null) {
            // Gives the locator a non-null, insertion-ordered additionalInfo map before it is
            // handed over.
            target.additionalInfo = new LinkedHashMap<>();
        }

        setTargetLocator(target);
    }
    @Override
    public void processJobForSendingException() {
        if ((TaskInfo) getInitialTaskInfo() == null){
            LOG.error("ClearPmBinCmd.java:: No pre-existing task, skipping creating jobinfo for ExceptionHandling");
            return ;
        }
        // The initial task's handle is the parent of the subtask and is the task whose state is
        // set to failed.
        long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
        String cmdAdditionalInfo = getFriendlyName();
        String taskDetail = "Associated EMLIMSNA(s) are not reachable / down. Please check status and try again.";
        cmdJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_FAILED, "Communication Failure: "+cmdAdditionalInfo, taskDetail);

        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_FAILED;
        cmdJobUtil.updateTaskInfo(taskId, computedStatus, null);
        
        // Reads the wrapper from the calling context, not from commandInput, so this path does not
        // depend on processCommandBeforeStoring having set it; a non-wrapper object throws
        // ClassCastException.
        PmBinReqDataWrapper pmBinReqDataWrapper = (PmBinReqDataWrapper)getCallingContext().getObjectActedUpon();
        
        List<PmBinTpData> pmBinTpDataList = pmBinReqDataWrapper.getPmBinReqData().getPmBinTpDataList();

        // Each TP gets its own single-entry map, so an NE with two TPs appears in two list
        // entries, appended after any entries already gathered from partial responses.
        for (PmBinTpData pmBinTpData : pmBinTpDataList) {
        	Map<String, Map<String, String>> neVsTpRespMap = new HashMap<String, Map<String,String>>();
    		Map<String, String> tpVsStatus = new HashMap<String, String>();
    		
    		String neName = pmBinTpData.getNeName();
    		String tpLabel = pmBinTpData.getTpDisplayLabel();
    		String status = "Operation not completed for NE: " + pmBinTpData.getNeName() 
    				+ " for TP: " + pmBinTpData.getTpDisplayLabel()
    				+ ". Associated EMLIMSNA: " + pmBinTpData.getEmlMapper()
    				+ " is not reachable / down.";
    		tpVsStatus.put(tpLabel, status);
    		neVsTpRespMap.put(neName, tpVsStatus);
    		pmBinReqDataWrapper.getNeVsTpRespMapList().add(neVsTpRespMap);
        }
    }

    @Override
    public void processJobDetailsForTimerExpiry(){
        if((TaskInfo) getInitialTaskInfo() == null){
            LOG.error("No pre-existing task, skipping creating jobinfo at expiry");
            return ;
        }
        long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();

        // The value 2 is passed to commandStatusToString to build the timed-out text in
        // taskDetail.
        Long intStatus = 2L;/* Status for Timedout */
        String prefix = "TimedOut:  ";
        String cmdAdditionalInfo = getFriendlyName();
        String taskDetail = "Command " + commandStatusToString(intStatus.intValue()) + ", check CLOG for NE details.";

        cmdJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + cmdAdditionalInfo, taskDetail);

        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
        cmdJobUtil.updateTaskInfo(taskId, computedStatus, null);
       
        PmBinReqDataWrapper pmBinReqDataWrapper = (PmBinReqDataWrapper)getCallingContext().getObjectActedUpon();
        
        List<PmBinTpData> pmBinTpDataList = pmBinReqDataWrapper.getPmBinReqData().getPmBinTpDataList();
        List<Map<String, Map<String, String>>> neVsTpRespMapList = pmBinReqDataWrapper.getNeVsTpRespMapList();
        // Only entries present before the loop are searched, so timeout entries added below never
        // mark a later TP as responded; two TPs on the same silent NE both get entries.
        int respondedCount = neVsTpRespMapList.size();

		for (PmBinTpData pmBinTpData : pmBinTpDataList) {
			// Add a timeout entry only for NEs that have no response yet
			boolean responded = false;
			for (Map<String, Map<String, String>> neVsTpRespMap : neVsTpRespMapList.subList(0, respondedCount)) {
				// Matching is by NE name only: if a response covered any TP of that NE, none of
				// its TPs get a timeout entry. Example: with the list holding {NE1:{...}} and TPs
				// on NE1 and NE2, only NE2 is added.
				if (neVsTpRespMap.containsKey(pmBinTpData.getNeName())) {
					responded = true;
					break;
				}
			}
			if (!responded) {
				Map<String, Map<String, String>> neVsTpRespMapTimeout = new HashMap<String, Map<String, String>>();
				Map<String, String> tpVsStatus = new HashMap<String, String>();
				
				String neName = pmBinTpData.getNeName();
				String tpLabel = pmBinTpData.getTpDisplayLabel();
				String status = "Operation not started for NE: " + neName
						+ " for TP: " + tpLabel + " due to command timeout.";
				tpVsStatus.put(tpLabel, status);
				neVsTpRespMapTimeout.put(neName, tpVsStatus);
				neVsTpRespMapList.add(neVsTpRespMapTimeout);
			}
		}
    }
}
