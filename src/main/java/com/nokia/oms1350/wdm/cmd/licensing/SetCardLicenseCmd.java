/*
 * Sends a card license request to a network adaptor and records the result of each card. Before
 * the command is stored, the acted-upon object is taken as a CardLicenseInfoWrapper, and a target
 * locator is set whose adapter name is built from that wrapper's adaptor name. Success, failed and
 * partial responses all go through processResponse. That method turns the "RSLT" list into
 * LicenseDetails with the APPLY action, records success or failure in the calling context, then
 * persists the details. If sending fails, a failed subtask is recorded and each requested serial
 * number is marked false in the calling context's "respListMap".
 */
package com.nokia.oms1350.wdm.cmd.licensing;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.helpers.license.LicenseDetailsUtil;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.adaptor.ifc.data.license.LicenseInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.oms1350.otn.entities.LicenseDetails;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseDetailsAction;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.oms1350.wdm.cmd.licensing.SetCardLicenseCmd")
@Scope("prototype")
public class SetCardLicenseCmd extends AbstractCmd{
    @Autowired
    @Qualifier("CommandJobUtil")
    private CommandJobUtil cmdJobUtil;

    @Autowired
    @Qualifier("licenseDetailsUtil")
    private LicenseDetailsUtil licenseDetailsUtil;

    /**
     * Set only in processCommandBeforeStoring; it stays null when the acted-upon object is not a
     * CardLicenseInfoWrapper, and then no target locator is set.
     */
    private CardLicenseInfoWrapper commandInput = null;

    @Autowired
    private CardLicenseCmdHelper cardLicenseCmdHelper;

    @Override
    public void processCommandBeforeStoring() {
        final OtnObject commandMadeFor = getObjectActedUpon();
        // The type check guards the cast below, so any other object leaves commandInput null
        // instead of throwing.
        if (commandMadeFor instanceof CardLicenseInfoWrapper) {
            commandInput = (CardLicenseInfoWrapper) getObjectActedUpon();
        }
        LOG.debug("Inside processCommandBeforeStoring");
        if(commandInput==null){
            LOG.error("commandInput is null");
            return;
        }
        saveNetworkCommandData();
    }

    private void saveNetworkCommandData() {
        final TargetLocatorInfo target = new TargetLocatorInfo();
        if (target != null) {
            // The adaptor name is wrapped in a fixed pattern, e.g. an adaptor name "A1" gives the
            // adapter name "EML_A1_SNA".
            target.adapterName = String.format("EML_%s_SNA", commandInput.getNetAdaptorName());
        }
        if (target.additionalInfo == null) {
            // Guarantees callers of the target locator get an empty, insertion-ordered map rather
            // than null.
            target.additionalInfo = new LinkedHashMap<>();
        }
        setTargetLocator(target);
    }

    @Override
    public List<Object> processFailedResponse(Object response) {
        // A failed response takes the same path as a normal one, so per-card outcomes in "RSLT"
        // decide success or failure.
        return processResponse(response);
    }

    @Override
    public List<Object> processResponse(final Object response) {
        // Only a List under "RSLT" is processed; any other value updates nothing, and an empty
        // list is returned either way.
        if(((BasicCommandResponse)response).getActualResponse().get("RSLT") instanceof List){
            List<LicenseInfo> licenseInfoList = (ArrayList<LicenseInfo>) ((BasicCommandResponse)response).getActualResponse().get("RSLT");
            List<LicenseDetails> licenseDetails = cardLicenseCmdHelper.prepareLicenseDetailsListToUpdate(licenseInfoList, LicenseDetailsAction.APPLY);
            // The success/failure map is filled in the calling context before the license details
            // are persisted.
            licenseDetailsUtil.prepareSuccessFailureMap(licenseDetails, getCallingContext());
            licenseDetailsUtil.updateLicenseDetails(licenseDetails);
        }
        return new ArrayList<>();
    }

    public List<Object> processPartialResponse(Object response) {
        return processResponse(response);
    }


    @Override
    public void processJobForSendingException() {
        // Without an initial task no subtask is created and "respListMap" is left untouched.
        if ((TaskInfo) getInitialTaskInfo() == null) {
            LOG.error("SetCardLicenseCmd.java:: No pre-existing task, skipping creating jobinfo for ExceptionHandling");
            return;
        }
        long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
        String taskName = getFriendlyName();
        String taskDetail= "Not able to send set card license request to EMLIM:" + ((CardLicenseInfoWrapper)getAssociatedObject()).getNetAdaptorName() ;

        // Creates a failed communication subtask under the initial task's handle, then sets that
        // task to failed as well.
        cmdJobUtil.createTaskInfo(taskId,JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,JOB_LIST_DB_ENUMS.State_T.S_FAILED, "Communication Failure: " +taskName,taskDetail);

        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_FAILED;
        cmdJobUtil.updateTaskInfo(taskId, computedStatus, null);


        Map<String, Boolean> licenseDetailsSerialNumberToStatusMap = null;
        // Reuses a map already stored by earlier processing so its outcomes are kept; otherwise
        // starts an empty one.
        Object obj = getCallingContext().getAdditionalInfo().get("respListMap");
        if(obj != null) {
            licenseDetailsSerialNumberToStatusMap = ((Map)getCallingContext().getAdditionalInfo().get("respListMap"));
        }
        else {
            licenseDetailsSerialNumberToStatusMap = new HashMap<>();
        }
        // The starting size is kept so the code can tell later whether any new serial number was
        // added.
        int licenseDetailsSerialNumberToStatusMapSize = licenseDetailsSerialNumberToStatusMap.size();

        CardLicenseInfoWrapper req = (CardLicenseInfoWrapper) getObjectActedUpon();

        // Mark every requested card serial number as failed
        for(LicenseInfo li : req.getLicenseInfo()) {

            // Null entries and entries with no card info are skipped.
            if(li!=null && li.getCardInfo() != null && li.getCardInfo().size()>0){

                List<Map<String, String>> licenseInfoListMap = li.getCardInfo();

                for(Map<String, String> licenseInfoMap : licenseInfoListMap){
                    String serialNumber = licenseInfoMap.get("SERIALNUM");
                    if(serialNumber!=null) {
                        // A serial number already in the map is overwritten with false, so an
                        // earlier success for that card becomes a failure.
                        licenseDetailsSerialNumberToStatusMap.put(serialNumber, false);
                    }
                }

            }
        }

        // The map is put back only when it grew, e.g. 2 stored entries plus 1 new serial number
        // gives 3 > 2; if every serial number was already present, no put is made.
        if (licenseDetailsSerialNumberToStatusMap != null && (licenseDetailsSerialNumberToStatusMap.size() > licenseDetailsSerialNumberToStatusMapSize)) {
            getCallingContext().getAdditionalInfo().put("respListMap",licenseDetailsSerialNumberToStatusMap);
        }
    }
}
