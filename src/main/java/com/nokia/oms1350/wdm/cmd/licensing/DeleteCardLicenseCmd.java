/*
 * Sends a delete card license request to one EML adapter and records the outcome.
 * processCommandBeforeStoring takes the CardLicenseInfoWrapper being acted upon and points the
 * target locator at that adapter. Responses, whether partial or failed, carry a LicenseInfo list
 * under RSLT; this list is turned into LicenseDetails with the DELETE action and used to update
 * the stored details. If the request cannot be sent, a failed subtask is recorded and each card
 * serial number in the request is marked false in respListMap.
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

@Component("com.nokia.oms1350.wdm.cmd.licensing.DeleteCardLicenseCmd")
@Scope("prototype")
public class DeleteCardLicenseCmd extends AbstractCmd {

	@Autowired
	@Qualifier("licenseDetailsUtil")
	private LicenseDetailsUtil licenseDetailsUtil;

	/**
	 * Stays null unless the acted-upon object is a CardLicenseInfoWrapper; saveNetworkCommandData
	 * dereferences it, so it is only called after that check.
	 */
	private CardLicenseInfoWrapper commandInput;

	@Autowired
	private CardLicenseCmdHelper cardLicenseCmdHelper;

	@Autowired
	@Qualifier("CommandJobUtil")
	private CommandJobUtil cmdJobUtil;

	@Override
	public void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof CardLicenseInfoWrapper) {
			commandInput = (CardLicenseInfoWrapper) getObjectActedUpon();
		}
		LOG.debug("Inside processCommandBeforeStoring");

		if (commandInput == null) {
			LOG.error("commandInput is null");
			return;
		}
		// Save command data
		saveNetworkCommandData();
	}

	private void saveNetworkCommandData() {
		TargetLocatorInfo target = new TargetLocatorInfo();
		if (target != null) {
			// Routes to the adapter by name; for example, adapter name "5" gives "EML_5_SNA".
			target.adapterName = String.format("EML_%s_SNA", commandInput.getNetAdaptorName());
		}

		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<String, Object>();
		}
		setTargetLocator(target);
	}

	/**
	 * Partial and failed responses go through the same path as a full one, so each one that
	 * carries an RSLT list updates the stored details.
	 */
	public List<Object> processPartialResponse(Object response) {
		return processResponse(response);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Object> processResponse(Object response) {

		// Only a List under RSLT is processed; a missing or other value updates nothing, and the
		// result is an empty list either way.
		if (((BasicCommandResponse) response).getActualResponse().get("RSLT") instanceof List<?>) {
			List<LicenseInfo> licenseInfoList = (ArrayList<LicenseInfo>) ((BasicCommandResponse) response)
					.getActualResponse().get("RSLT");
			List<LicenseDetails> licenseDetails = cardLicenseCmdHelper.prepareLicenseDetailsListToUpdate(licenseInfoList,
					LicenseDetailsAction.DELETE);
				// The success/failure map is filled into the calling context before the details
				// are written.
				licenseDetailsUtil.prepareSuccessFailureMap(licenseDetails, getCallingContext());
				licenseDetailsUtil.updateLicenseDetails(licenseDetails);
		}
		return new ArrayList<>();
	}

	@Override
	public List<Object> processFailedResponse(Object response) {
		return processResponse(response);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void processJobForSendingException() {
		// Without an initial task, nothing is recorded and respListMap is left unchanged.
		if (getInitialTaskInfo() == null) {
			LOG.error("DeleteCardLicenseCmd.java:: No pre-existing task, skipping creating jobinfo for ExceptionHandling");
		} else {
			long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
			String friendlyName = getFriendlyName();
			String taskDetail = "Not able to send delete card license request to EMLIM:" //$NON-NLS-1$
					+ ((CardLicenseInfoWrapper) getAssociatedObject()).getNetAdaptorName();

			// A failed subtask describing the communication failure is created under the task,
			// then the task itself is set to failed.
			cmdJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
					JOB_LIST_DB_ENUMS.State_T.S_FAILED, "Communication Failure: " + friendlyName, taskDetail);
			JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_FAILED;
			cmdJobUtil.updateTaskInfo(taskId, computedStatus, null);

			// An existing respListMap in the calling context is reused, so its earlier entries are
			// kept and changed in place.
			Object obj = getCallingContext().getAdditionalInfo().get("respListMap");
			Map<String, Boolean> licenseDetailsSerialNumberToStatusMap = null;
			if (obj != null) {
				licenseDetailsSerialNumberToStatusMap = (Map<String, Boolean>) getCallingContext().getAdditionalInfo().get("respListMap");
			} else {
				licenseDetailsSerialNumberToStatusMap = new HashMap<String, Boolean>();
			}

			int licenseDetailsSerialNumberToStatusMapSize = licenseDetailsSerialNumberToStatusMap.size();

			CardLicenseInfoWrapper reqData = (CardLicenseInfoWrapper) getObjectActedUpon();

			// Each card serial number in the request is marked false; a serial already present is
			// overwritten, and entries without SERIALNUM are skipped.
			for (LicenseInfo licenseInfo : reqData.getLicenseInfo()) {
				if ((licenseInfo != null) && (licenseInfo.getCardInfo() != null)
						&& (licenseInfo.getCardInfo().size() > 0)) {
					List<Map<String, String>> licenseInfoListMap = licenseInfo.getCardInfo();
					for (Map<String, String> licenseInfoMap : licenseInfoListMap) {
						String serialNumber = licenseInfoMap.get("SERIALNUM");
						if (serialNumber != null) {
							licenseDetailsSerialNumberToStatusMap.put(serialNumber, false);
						}
					}
				}
			}

			// The map is stored only when it gained keys. Example: an existing map {A, B} and a
			// request for B and C grows to three entries and is stored. A request for A alone adds
			// none, but the reused map was already changed in place, so A is false there.
			if((licenseDetailsSerialNumberToStatusMap != null) &&
			   (licenseDetailsSerialNumberToStatusMap.size() > licenseDetailsSerialNumberToStatusMapSize)) {
				getCallingContext().getAdditionalInfo().put("respListMap", licenseDetailsSerialNumberToStatusMap);
			}
		}
	}

}
