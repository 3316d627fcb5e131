/*
 * Converts TCM requests arriving at the web layer into TCMFilterParams for the application server,
 * and converts WdmResponse results back into web response objects. For create and modify, a
 * private converter fills a fresh TCMConnectionParamInfo from the request. That info goes into a
 * filter keyed by the connection id parsed from the path id. The converters map request display
 * strings, such as PM purge policies and report types, to Wdm_ keys, and gather transmit settings
 * into a TCMTxParams attached near the end. On the way back, the last WdmResponse message supplies
 * the message text and id while the completion status sets status and severity, and create results
 * are copied field by field with report keys turned back into display text.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.tcm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMConnectionParamInfo;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMConnectionRequest;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMCreateResponse;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMFilterParams;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMTPListJSONResponse;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMTPListResponse;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMTxParams;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.WdmEnableTCMInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.tcm.data.OtnTCMCreateInfoResponse;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Only static methods and no fields, so nothing is shared between calls; each call builds its own
 * filter, param info, transmit params and response objects.
 */
public class OtnTCMTransformer {

	/**
	 * Builds a filter carrying only the connection id. connId must be a decimal integer: "42"
	 * gives 42, while "abc" or null makes Integer.parseInt throw NumberFormatException before any
	 * filter is returned.
	 */
	public static TCMFilterParams transformToTCMCreateInfo(String connId,
			WdmOperation wdmOperation) {
		// TCM create
		TCMFilterParams filter = new TCMFilterParams();

		// we need to know the connection Id
		filter.setConnectionId(Integer.parseInt(connId));

		return filter;
	}

	/**
	 * The request is converted first and the id parsed afterwards, so a NullPointerException from
	 * a missing required request string surfaces before a NumberFormatException from a bad id. The
	 * returned filter carries both the parsed id and the converted info.
	 */
	public static TCMFilterParams transformToTCMCreateParamInfo(String id,
			TCMConnectionRequest tcmConnReq, WdmOperation operation) {

		TCMConnectionParamInfo tcmTransformedInfo = new TCMConnectionParamInfo();
		// TCM create
		convertTCMReqToTCMCreateInfo(tcmConnReq, tcmTransformedInfo);
		TCMFilterParams filter = new TCMFilterParams();
		filter.setConnectionId(Integer.parseInt(id));
		filter.setTcmTransformedInfo(tcmTransformedInfo);
		return filter;
	}

	/**
	 * Defaults are SUCCESS with empty message id, severity and text; the last message then
	 * overwrites text and id. The message text is resolved for the given locale. Any completion
	 * status other than the two switch cases keeps SUCCESS with an empty severity.
	 */
	public static OtnConnectionResponse transformfromTCMResponseToOtnConnectionlResponse(final WdmResponse wdmResponse,
			Locale locale) {

		final OtnConnectionResponse rsp = new OtnConnectionResponse();
		// fill in default values at first
		rsp.setStatus("SUCCESS");
		rsp.setMessageId("");
		rsp.setMessageSeverity("");
		rsp.setMessage("");
		final OtnI18nMessage[] responseMessages = wdmResponse.getMessages();
		final int len = responseMessages.length;
		// Only the last message is reported and earlier entries are dropped. The array must hold
		// at least one entry: for an empty array len - 1 is -1 and the index throws
		// ArrayIndexOutOfBoundsException.
		final OtnI18nMessage lastMessage = responseMessages[len - 1];
		rsp.setMessage(lastMessage.getMessage(locale));
		rsp.setMessageId(lastMessage.getMessageId());

		if (lastMessage != null) {
			rsp.setMessageId(lastMessage.getMessageId());
		}

		// based on the status of the response complete, set the messageserverty
		// in USM response
		switch (wdmResponse.getReqCompletionStatus()) {
			// Status 12 gives severity "E" and flips status to "FAILURE"; status 11 gives severity
			// "I" and leaves "SUCCESS" in place.
			case 12:
				rsp.setMessageSeverity("E");
				rsp.setStatus("FAILURE");
				break;
			case 11:
				rsp.setMessageSeverity("I");
				break;
			default:
				break;
		}

		return rsp;
	}

	/**
	 * Same shape as the create filter, but built through the modify converter, which copies fewer
	 * fields and sets every transmit parameter it touches to "Default"; the id must still parse as
	 * an integer.
	 */
	public static TCMFilterParams transformToTCMModifyParamInfo(String id,
			TCMConnectionRequest tcmConnReq, WdmOperation operation) {

		TCMConnectionParamInfo tcmTransformedInfo = new TCMConnectionParamInfo();
		// TCM modify
		convertTCMReqToTCMModifyInfo(tcmConnReq, tcmTransformedInfo);
		TCMFilterParams filter = new TCMFilterParams();
		filter.setConnectionId(Integer.parseInt(id));
		filter.setTcmTransformedInfo(tcmTransformedInfo);
		return filter;
	}

	/**
	 * Fills tcmTransformedInfo in this order: identity and plain fields, node and port names
	 * defaulted to "", purge and report strings mapped to Wdm_ keys, fixed Unidirectional
	 * directions, transmit settings, then optional TCM end info, matrix selection and positions.
	 * Every request string read with contains or equalsIgnoreCase must be non-null, otherwise a
	 * NullPointerException stops the conversion part way.
	 */
	private static void convertTCMReqToTCMCreateInfo(
			TCMConnectionRequest tcmConnReq,
			TCMConnectionParamInfo tcmTransformedInfo) {
		// txParams gathers every transmit setting and is attached to tcmTransformedInfo only after
		// all transmit branches have run.
		TCMTxParams txParams = new TCMTxParams();
		// improvement: use 1 assigment method in commonTransformer instead of
		// multiple setters
		if (tcmConnReq.getConnectionName() != null) {
			tcmTransformedInfo.setConnectionName(tcmConnReq.getConnectionName());
		}
		if (tcmConnReq.getConnectionId() != null) {
			tcmTransformedInfo.setConnectionId(tcmConnReq.getConnectionId());
		}
		// These values are copied as-is, nulls included, with no mapping or checks.
		tcmTransformedInfo.setLevel(tcmConnReq.getLevel());
		tcmTransformedInfo.setPosition(tcmConnReq.getPosition());
		tcmTransformedInfo.setTcmEndPoints(tcmConnReq.getTcmEndPoints());
		tcmTransformedInfo.setComputeLatency(tcmConnReq.isComputeLatency());
		tcmTransformedInfo.setProfileName(tcmConnReq.getProfileName());
		tcmTransformedInfo.setAlarmEnabling(tcmConnReq.getAlarmEnabling());
		// missing node and port names are sent as "" instead of null
		if (tcmConnReq.getA1NodeName() != null) {
			tcmTransformedInfo.setA1NodeName(tcmConnReq.getA1NodeName());
		} else {
			tcmTransformedInfo.setA1NodeName("");
		}
		if (tcmConnReq.getZ1NodeName() != null) {
			tcmTransformedInfo.setZ1NodeName(tcmConnReq.getZ1NodeName());
		} else {
			tcmTransformedInfo.setZ1NodeName("");
		}
		if (tcmConnReq.getA2NodeName() != null) {
			tcmTransformedInfo.setA2NodeName(tcmConnReq.getA2NodeName());
		} else {
			tcmTransformedInfo.setA2NodeName("");
		}
		if (tcmConnReq.getZ2NodeName() != null) {
			tcmTransformedInfo.setZ2NodeName(tcmConnReq.getZ2NodeName());
		} else {
			tcmTransformedInfo.setZ2NodeName("");
		}

		if (tcmConnReq.getA1PortName() != null) {
			tcmTransformedInfo.setA1PortName(tcmConnReq.getA1PortName());
		} else {
			tcmTransformedInfo.setA1PortName("");
		}
		if (tcmConnReq.getZ1PortName() != null) {
			tcmTransformedInfo.setZ1PortName(tcmConnReq.getZ1PortName());
		} else {
			tcmTransformedInfo.setZ1PortName("");
		}
		if (tcmConnReq.getA2PortName() != null) {
			tcmTransformedInfo.setA2PortName(tcmConnReq.getA2PortName());
		} else {
			tcmTransformedInfo.setA2PortName("");
		}
		if (tcmConnReq.getZ2PortName() != null) {
			tcmTransformedInfo.setZ2PortName(tcmConnReq.getZ2PortName());
		} else {
			tcmTransformedInfo.setZ2PortName("");
		}

		tcmTransformedInfo.setPm15MinuteCollectionType(tcmConnReq.getPm15MinuteCollectionType());
		tcmTransformedInfo.setPm24HourCollectionType(tcmConnReq.getPm24HourCollectionType());
		// Matching uses contains, so extra text is tolerated: "Delete PM Data upon PM Stop (x)"
		// still maps to DelPMDataOnPMStop. Any string matching neither phrase, "" included, falls
		// through to KeepPMDataOnConnDel; a null policy throws NullPointerException.
		String pm15mDataPurgePolicy = tcmConnReq
				.getPm15MinuteDataPurgePolicy();
		if (pm15mDataPurgePolicy.contains("Delete PM Data upon PM Stop")) {
			tcmTransformedInfo
			.setPm15MinuteDataPurgePolicy("Wdm_NtwConnProvWizPmDataPurgePolicy_DelPMDataOnPMStop");
		} else if (pm15mDataPurgePolicy
				.contains("Delete PM Data upon Connection Deletion")) {
			tcmTransformedInfo
			.setPm15MinuteDataPurgePolicy("Wdm_NtwConnProvWizPmDataPurgePolicy_DelPMDataOnConnDel");
		} else {
			tcmTransformedInfo
			.setPm15MinuteDataPurgePolicy("Wdm_NtwConnProvWizPmDataPurgePolicy_KeepPMDataOnConnDel");
		}

		// Same mapping as the 15 minute policy with the two tests in the opposite order; only a
		// string containing both phrases would come out differently, here as DelPMDataOnConnDel.
		String pm24hDataPurgePolicy = tcmConnReq
				.getPm24HourDataPurgePolicy();
		if (pm24hDataPurgePolicy
				.contains("Delete PM Data upon Connection Deletion")) {
			tcmTransformedInfo
			.setPm24HourDataPurgePolicy("Wdm_NtwConnProvWizPmDataPurgePolicy_DelPMDataOnConnDel");
		} else if (pm24hDataPurgePolicy.contains("Delete PM Data upon PM Stop")) {
			tcmTransformedInfo
			.setPm24HourDataPurgePolicy("Wdm_NtwConnProvWizPmDataPurgePolicy_DelPMDataOnPMStop");
		} else {
			tcmTransformedInfo
			.setPm24HourDataPurgePolicy("Wdm_NtwConnProvWizPmDataPurgePolicy_KeepPMDataOnConnDel");
		}

		// Direction is fixed to Unidirectional for both PM periods, whatever the request holds.
		tcmTransformedInfo.setPm15MinuteDirection("Unidirectional");
		tcmTransformedInfo.setPm24HourDirection("Unidirectional");
		tcmTransformedInfo.setPm15MinuteMonitoringSelection(tcmConnReq.getPm15MinuteMonitoringSelection());
		tcmTransformedInfo.setPm24HourMonitoringSelection(tcmConnReq.getPm24HourMonitoringSelection());
		// The 15 minute report has three outcomes and defaults to CSV 2 Hr: "CSV 2 Hr", "" or any
		// text lacking "CSV 24 Hr" and "No Report" map to the CSV2Hr key.
		String pm15ReportInfo = tcmConnReq.getPm15MinuteReportInfo();
		if (pm15ReportInfo.contains("CSV 24 Hr")) {
			tcmTransformedInfo
			.setPm15MinuteReportInfo("Wdm_NtwConnProvWizPmReportInfo_CSV24Hr");
		} else if (pm15ReportInfo.contains("No Report")) {
			tcmTransformedInfo
			.setPm15MinuteReportInfo("Wdm_NtwConnProvWizPmReportInfo_NoReport");
		} else {
			tcmTransformedInfo
			.setPm15MinuteReportInfo("Wdm_NtwConnProvWizPmReportInfo_CSV2Hr");
		}

		// The 24 hour report has two outcomes: text containing "No Report" maps to NoReport and
		// everything else, "CSV 24 Hr" included, maps to CSV24Hr.
		String pm24ReportInfo = tcmConnReq.getPm24HourReportInfo();
		if (pm24ReportInfo.contains("No Report")) {
			tcmTransformedInfo
			.setPm24HourReportInfo("Wdm_NtwConnProvWizPmReportInfo_NoReport");
		} else {
			tcmTransformedInfo
			.setPm24HourReportInfo("Wdm_NtwConnProvWizPmReportInfo_CSV24Hr");
		}

		// no enums unfortunately
		// Use NE Value, Disabled, Enabled, Disabled , Enabled
		if (tcmConnReq.getCAonTCMTIM().equalsIgnoreCase("Use NE Value")
				|| tcmConnReq.getCAonTCMTIM().equalsIgnoreCase("Use NE Values")) {
			// Either "Use NE Value" or "Use NE Values", in any letter case, becomes "Default"; any
			// other value goes through the else branch unchanged, e.g. "Enabled" stays "Enabled".
			txParams.setCAonTCMTIM("Default");
		} else {
			txParams.setCAonTCMTIM(tcmConnReq.getCAonTCMTIM());
		}

		if (tcmConnReq.getCAonLTCDef().equalsIgnoreCase("Use NE Value")
				|| tcmConnReq.getCAonLTCDef().equalsIgnoreCase("Use NE Values")) {
			txParams.setCAonLTCDef("Default");
		} else {
			txParams.setCAonLTCDef(tcmConnReq.getCAonLTCDef());
		}

		if (tcmConnReq.getCAonTCMDef().equalsIgnoreCase("Use NE Value")
				|| tcmConnReq.getCAonTCMDef().equalsIgnoreCase("Use NE Values")) {
			// CAonTCMDef is translated rather than passed through: "Disable" becomes "No" and
			// "Enable" becomes "Yes", both compared ignoring case; a value matching none of the
			// three tests leaves CAonTCMDef unset on txParams.
			txParams.setCAonTCMDef("Default");
		} else if (tcmConnReq.getCAonTCMDef().equalsIgnoreCase("Disable")) {
			txParams.setCAonTCMDef("No");
		} else if (tcmConnReq.getCAonTCMDef().equalsIgnoreCase("Enable")) {
			txParams.setCAonTCMDef("Yes");
		}

		// need validations for the input for the TRAIL_ values
		String tcmTxParam = tcmConnReq.getTCMTrailTraceActualTx();
		// The far-end name is the raw Z1 port name from the request, read without the ""
		// defaulting applied above, so it can be null; the same value is handed to every
		// convertToHEX call below.
		String farEndTPName = tcmConnReq.getZ1PortName();
		if (tcmTxParam.equalsIgnoreCase("Use NE Value") || tcmTxParam.equalsIgnoreCase("Use NE Values") ) {
			txParams.setTCMTrailTraceActualTx("Default");
		} else {
			// we need to apply error checks here
			if (txParams.is32BitTTI(tcmTxParam)) {
				txParams.setTCMTrailTraceActualTx(txParams.convertToHEX(
						tcmTxParam, 15, farEndTPName));
			} else if (txParams.is64BitTTI(tcmTxParam)) {
				txParams.setTCMTrailTraceActualTx(txParams.convertToHEX(
						tcmTxParam, 32, farEndTPName));
			}
		}

		// Use NE Value, Disabled, Source and Destination enabled, Source
		// enabled, Destination enabled
		tcmTxParam = tcmConnReq.getTCMTrailTraceMonitor();
		if (tcmTxParam.equalsIgnoreCase("Use NE Value") || tcmTxParam.equalsIgnoreCase("Use NE Values")) {
			txParams.setTCMTrailTraceMonitor("Default");
		} else {
			// Order matters because contains matches substrings: "Source and Destination enabled"
			// also contains "Destination enabled", so it is tested first to become "enabled"
			// rather than "destinationEnabled". These tests are case-sensitive, unlike the Use NE
			// Value test, and text matching none of them leaves the monitor setting unset.
			if (tcmTxParam.contains("Disabled")) {
				txParams.setTCMTrailTraceMonitor("disabled");
			} else if (tcmTxParam.contains("Source and Destination enabled")) {
				txParams.setTCMTrailTraceMonitor("enabled");
			} else if (tcmTxParam.contains("Source enabled")) {
				txParams.setTCMTrailTraceMonitor("sourceEnabled");
			} else if (tcmTxParam.contains("Destination enabled")) {
				txParams.setTCMTrailTraceMonitor("destinationEnabled");
			}
		}

		tcmTxParam = tcmConnReq.getTCMTrailTraceActualDestTx();
		if (tcmTxParam.equalsIgnoreCase("Use NE Value") ||  tcmTxParam.equalsIgnoreCase("Use NE Values")) {
			txParams.setTCMTrailTraceActualDestTx("Default");
		} else {
			// we need to apply error checks here
			if (txParams.is32BitTTI("TCMTrailTraceActualDestTx")) {
				txParams.setTCMTrailTraceActualDestTx(txParams.convertToHEX(
						tcmTxParam, 15, farEndTPName));
			} else if (txParams.is64BitTTI("TCMTrailTraceActualDestTx")) {
				txParams.setTCMTrailTraceActualDestTx(txParams.convertToHEX(
						tcmTxParam, 32, farEndTPName));
			}
		}

		tcmTxParam = tcmConnReq.getTCMTrailTraceExpectedRx();
		if (tcmTxParam.equalsIgnoreCase("Use NE Value") || tcmTxParam.equalsIgnoreCase("Use NE Values")) {
			txParams.setTCMTrailTraceExpectedRx("Default");
		} else {
			// we need to apply error checks here
			if (txParams.is32BitTTI("TCMTrailTraceExpectedRx")) {
				txParams.setTCMTrailTraceExpectedRx(txParams.convertToHEX(
						tcmTxParam, 15, farEndTPName));
			} else if (txParams.is64BitTTI("TCMTrailTraceExpectedRx")) {
				txParams.setTCMTrailTraceExpectedRx(txParams.convertToHEX(
						tcmTxParam, 32, farEndTPName));
			}
		}

		tcmTxParam = tcmConnReq.getTCMTrailTraceExpectedDestRx();
		if (tcmTxParam.equalsIgnoreCase("Use NE Value") || tcmTxParam.equalsIgnoreCase("Use NE Values")) {
			txParams.setTCMTrailTraceExpectedDestRx("Default");
		} else {
			// we need to apply error checks here
			if (txParams.is32BitTTI("TCMTrailTraceExpectedDestRx")) {
				txParams.setTCMTrailTraceExpectedDestRx(txParams.convertToHEX(
						tcmTxParam, 15, farEndTPName));
			} else if (txParams.is64BitTTI("TCMTrailTraceExpectedDestRx")) {
				txParams.setTCMTrailTraceExpectedDestRx(txParams.convertToHEX(
						tcmTxParam, 32, farEndTPName));
			}
		}

		tcmTxParam = tcmConnReq.getTCMTrailTraceActualOsTx();
		if (tcmTxParam.equalsIgnoreCase("Use NE Value") || tcmTxParam.equalsIgnoreCase("Use NE Values")) {
			txParams.setTCMTrailTraceActualOsTx("Default");
		} else {
			// we need to apply error checks here
			if (txParams.is32BitTTI("TCMTrailTraceActualOsTx")) {
				txParams.setTCMTrailTraceActualOsTx(txParams.convertToHEX(
						tcmTxParam, 15, farEndTPName));
			} else if (txParams.is64BitTTI("TCMTrailTraceActualOsTx")) {
				txParams.setTCMTrailTraceActualOsTx(txParams.convertToHEX(
						tcmTxParam, 32, farEndTPName));
			}
		}

		tcmTxParam = tcmConnReq.getTCMTrailTraceActualTx();
		if (tcmTxParam.equalsIgnoreCase("Use NE Value") || tcmTxParam.equalsIgnoreCase("Use NE Values")) {
			txParams.setTCMTrailTraceActualTx("Default");
		} else {
			// we need to apply error checks here
			if (txParams.is32BitTTI("TCMTrailTraceActualTx")) {
				txParams.setTCMTrailTraceActualTx(txParams.convertToHEX(
						tcmTxParam, 15, farEndTPName));
			} else if (txParams.is64BitTTI("TCMTrailTraceActualTx")) {
				txParams.setTCMTrailTraceActualTx(txParams.convertToHEX(
						tcmTxParam, 32, farEndTPName));
			}
		}

		// From here on only tcmTransformedInfo is written; txParams is complete at this point.
		tcmTransformedInfo.setTcmTxparam(txParams);

		// Fill the TCM end info when the request carries it
		if (isValidValue(tcmConnReq.getFromTcmNode())) {
			tcmTransformedInfo.setFromTcmNode(tcmConnReq.getFromTcmNode());
		}
		if (isValidValue(tcmConnReq.getToTcmNode())) {
			tcmTransformedInfo.setToTcmNode(tcmConnReq.getToTcmNode());
		}
		if (isValidValue(tcmConnReq.getFromTcmPort())) {
			tcmTransformedInfo.setFromTcmPort(tcmConnReq.getFromTcmPort());
		}
		if (isValidValue(tcmConnReq.getToTcmPort())) {
			tcmTransformedInfo.setToTcmPort(tcmConnReq.getToTcmPort());
		}
		if (isValidValue(tcmConnReq.getFromTcmPortId())) {
			tcmTransformedInfo.setFromTcmPortId(tcmConnReq.getFromTcmPortId());
		}
		if (isValidValue(tcmConnReq.getToTcmPortId())) {
			tcmTransformedInfo.setToTcmPortId(tcmConnReq.getToTcmPortId());
		}
		// A common matrix selection is copied to the overall, A-end and Z-end fields, and the
		// per-end checks run afterwards. Example: common "M1" with A-end "M2" and no Z-end value
		// ends as overall M1, A-end M2, Z-end M1.
		if (tcmConnReq.getMatrixSelection() != null) {
			tcmTransformedInfo.setMatrixSelection(tcmConnReq
					.getMatrixSelection());
			tcmTransformedInfo.setaEndMatrixSelection(tcmConnReq
					.getMatrixSelection());
			tcmTransformedInfo.setzEndMatrixSelection(tcmConnReq
					.getMatrixSelection());
		}
		// per-end values override the common matrix selection
		if (tcmConnReq.getaEndmatrixSelection() != null) {
			tcmTransformedInfo.setaEndMatrixSelection(tcmConnReq
					.getaEndmatrixSelection());
		}
		if (tcmConnReq.getzEndmatrixSelection() != null) {
			tcmTransformedInfo.setzEndMatrixSelection(tcmConnReq
					.getzEndmatrixSelection());
		}
		// End positions are copied only when non-null; with no value the info keeps its starting
		// value.
		if (tcmConnReq.getaEndPosition() != null) {
			tcmTransformedInfo.setaEndPosition(tcmConnReq.getaEndPosition());
		}
		if (tcmConnReq.getzEndPosition() != null) {
			tcmTransformedInfo.setzEndPosition(tcmConnReq.getzEndPosition());
		}


	}

	/**
	 * Returns true only for text that is not blank and not the words null or undefined in any
	 * case: "Node1" is true; null, "", "  ", "NULL" and "Undefined" are false. Only the blank test
	 * trims, so " null " with spaces passes as true.
	 */
	public static boolean isValidValue(String v) {
		if (v == null) {
			return false;
		}
		if (v.trim().isEmpty()) {
			return false;
		}
		if (v.equalsIgnoreCase("null")) {
			return false;
		}
		if (v.equalsIgnoreCase("undefined")) {
			return false;
		}
		return true;
	}

	/**
	 * Builds the create-info response from the TCM object inside the response. The switch has only
	 * a default branch, so the mapping runs for every completion status. wdmResponse must be a
	 * TCMCreateResponse, or the cast throws ClassCastException, and its TCM object must be
	 * non-null. No status or message fields are set here.
	 */
	public static OtnTCMCreateInfoResponse  transformToOtnConnectionlResponse (WdmResponse wdmResponse, Locale locale)
	{
		final OtnTCMCreateInfoResponse  rsp = new OtnTCMCreateInfoResponse ();

		switch (wdmResponse.getReqCompletionStatus() )  {
			default:
				WdmEnableTCMInfo tcmObj = ((TCMCreateResponse) wdmResponse).getTcmObject();
				rsp.setConnectionId(tcmObj.getConnectionId());
				rsp.setConnectionName(tcmObj.getConnectionName());
				rsp.setLevel(tcmObj.getLevel());
				rsp.setPosition(tcmObj.getPosition());
				rsp.setAsonfromPortId(tcmObj.getAsonfromPortId());
				rsp.setAsontoPortId(tcmObj.getAsontoPortId());
				rsp.setAsonfromNE(tcmObj.getAsonfromNeName());
				rsp.setAsontoNE(tcmObj.getAsonToNeName());
				rsp.setAsonProtfromPortId(tcmObj
						.getAsonProtfromPortId());
				rsp
				.setAsonProttoPortId(tcmObj.getAsonProttoPortId());
				rsp.setAsonProtfromNE(tcmObj
						.getAsonProtfromNeName());
				rsp.setAsonProttoNE(tcmObj
						.getAsonProtToNeName());
				rsp.setA1NodeType(tcmObj.getA1NodeType());
				rsp.setA2NodeType(tcmObj.getA2NodeType());
				rsp.setZ1NodeType(tcmObj.getZ1NodeType());
				rsp.setZ2NodeType(tcmObj.getZ2NodeType());
				
				rsp.setAsonfromNeType(tcmObj.getAsonfromNeType());
				rsp.setAsontoNeType(tcmObj.getAsontoNeType());
				
				rsp.setCpLevel(tcmObj.getCpLevel());
				rsp.setCpPosition(tcmObj.getCpPosition());
				
				rsp.setFromTcmNode(tcmObj.getFromTcmNode());
	            rsp.setToTcmNode(tcmObj.getToTcmNode());
	            rsp.setFromTcmPort(tcmObj.getFromTcmPort());
	            rsp.setToTcmPort(tcmObj.getToTcmPort());
	            
	            rsp.setA1NodeName(tcmObj.getA1NodeName());
	            rsp.setA1PortName(tcmObj.getA1PortName());
	            rsp.setZ1NodeName(tcmObj.getZ1NodeName());
	            rsp.setZ1PortName(tcmObj.getZ1PortName());
	            rsp.setA2NodeName(tcmObj.getA2NodeName());
	            rsp.setA2PortName(tcmObj.getA2PortName());
	            rsp.setZ2NodeName(tcmObj.getZ2NodeName());
	            rsp.setZ2PortName(tcmObj.getZ2PortName());

				// The response's profile name comes from the object's external label.
				rsp.setProfileName(tcmObj.getProfileExternalLabel());
				rsp.setAlarmEnabling(tcmObj.getAlarmEnabling());
				rsp.setConnectionCategory(tcmObj.getConnectionCategory());
				rsp.setCheckMxpAsonBounded(tcmObj
						.isCheckMxpAsonBounded());
				rsp.setPm15MinuteCollectionType(tcmObj.getPm15MinuteCollectionType());
				rsp.setPm24HourCollectionType(tcmObj.getPm24HourCollectionType()); 
				// A null purge policy becomes ""; otherwise the policy's external string is used.
				rsp.setPm24HourDataPurgePolicy(tcmObj.getPm24HourDataPurgePolicy()==null? "": tcmObj.getPm24HourDataPurgePolicy().toExternalString());
				rsp.setPm15MinuteDataPurgePolicy(tcmObj.getPm15MinuteDataPurgePolicy()==null? "": tcmObj.getPm15MinuteDataPurgePolicy().toExternalString());			
				
				// Reverses the create-side mapping: "Wdm_NtwConnProvWizPmReportInfo_NoReport"
				// becomes "No Report" and the CSV24Hr key becomes "CSV 24 Hr"; any other value
				// passes through as its toString text. The 24 hour report object must be non-null.
				String reportInfo = tcmObj.getPm24HourReportInfo().toString();
				if (StringUtils.equals("Wdm_NtwConnProvWizPmReportInfo_CSV24Hr", reportInfo))
					reportInfo = "CSV 24 Hr";
				else if ( StringUtils.equals("Wdm_NtwConnProvWizPmReportInfo_NoReport", reportInfo))
					reportInfo = "No Report";

				rsp.setPm24HourReportInfo("" + reportInfo);
				// The 15 minute table also turns the CSV2Hr key into "CSV 2 Hr", covering the
				// three keys the create converter can write for 15 minutes.
				reportInfo = tcmObj.getPm15MinuteReportInfo().toString();
				if (StringUtils.equals("Wdm_NtwConnProvWizPmReportInfo_CSV24Hr", reportInfo))
					reportInfo = "CSV 24 Hr";
				else if  (  StringUtils.equals( "Wdm_NtwConnProvWizPmReportInfo_CSV2Hr",reportInfo))
					reportInfo = "CSV 2 Hr";
				else if (StringUtils.equals("Wdm_NtwConnProvWizPmReportInfo_NoReport", reportInfo))
					reportInfo = "No Report";

				rsp.setPm15MinuteReportInfo("" + reportInfo);

				break;

		}

		return rsp;
	}

	/**
	 * Status, severity and message follow the same rules as the connection response. Items are
	 * copied only for status 12 or 11, FAILURE included; for any other status items stay unset and
	 * no cast happens, so wdmResponse needs to be a TCMTPListResponse only in those two cases.
	 */
	public static TCMTPListJSONResponse  transformToTCMTPListInfoResponse (WdmResponse wdmResponse, Locale locale)
	{
		final TCMTPListJSONResponse  rsp = new TCMTPListJSONResponse ();
		// based on the status of the response complete, set the messageserverty in USM response
		rsp.setStatus("SUCCESS");
		rsp.setMessageId("");
		rsp.setMessageSeverity("");
		rsp.setMessage("");				
		final OtnI18nMessage[] responseMessages = wdmResponse.getMessages();
		final int len = responseMessages.length;
		// As in the connection response, at least one message is required, or len - 1 becomes -1
		// and the index throws.
		final OtnI18nMessage lastMessage = responseMessages[len - 1];
		rsp.setMessage(lastMessage.getMessage(locale));			
		rsp.setMessageId(lastMessage.getMessageId());

		if (lastMessage != null)
			rsp.setMessageId(lastMessage.getMessageId());						

		switch (wdmResponse.getReqCompletionStatus() )  {
		case 12:
			rsp.setMessageSeverity("E");
			rsp.setStatus("FAILURE");
			rsp.setItems(((TCMTPListResponse)wdmResponse).getItems());
			break;
		case 11:
			rsp.setMessageSeverity("I");
			rsp.setItems(((TCMTPListResponse)wdmResponse).getItems());
			break;
		}       

		return rsp;
	}

	// to be optimized later by having a good ModelTransformer
	private static void convertTCMReqToTCMModifyInfo(
			TCMConnectionRequest tcmConnReq,
			TCMConnectionParamInfo tcmTransformedInfo) {
		// Modify applies the same identity, name, PM and report handling as create but copies no
		// endpoints, latency flag, TCM end info, matrix selection or positions. It never reads the
		// request's transmit values and does not set CAonTCMDef.
		TCMTxParams txParams = new TCMTxParams();
		// improvement: use 1 assigment method in commonTransformer instead of
		// multiple setters
		if (tcmConnReq.getConnectionName() != null) {
			tcmTransformedInfo.setConnectionName(tcmConnReq.getConnectionName());
		}
		if (tcmConnReq.getConnectionId() != null) {
			tcmTransformedInfo.setConnectionId(tcmConnReq.getConnectionId());
		}
		// Level, position, profile and alarm setting are copied as-is, nulls included.
		tcmTransformedInfo.setLevel(tcmConnReq.getLevel());
		tcmTransformedInfo.setPosition(tcmConnReq.getPosition());
		tcmTransformedInfo.setProfileName(tcmConnReq.getProfileName());
		tcmTransformedInfo.setAlarmEnabling(tcmConnReq.getAlarmEnabling());
		// missing node and port names are sent as "" instead of null
		if (tcmConnReq.getA1NodeName() != null) {
			tcmTransformedInfo.setA1NodeName(tcmConnReq.getA1NodeName());
		} else {
			tcmTransformedInfo.setA1NodeName("");
		}
		if (tcmConnReq.getZ1NodeName() != null) {
			tcmTransformedInfo.setZ1NodeName(tcmConnReq.getZ1NodeName());
		} else {
			tcmTransformedInfo.setZ1NodeName("");
		}
		if (tcmConnReq.getA2NodeName() != null) {
			tcmTransformedInfo.setA2NodeName(tcmConnReq.getA2NodeName());
		} else {
			tcmTransformedInfo.setA2NodeName("");
		}
		if (tcmConnReq.getZ2NodeName() != null) {
			tcmTransformedInfo.setZ2NodeName(tcmConnReq.getZ2NodeName());
		} else {
			tcmTransformedInfo.setZ2NodeName("");
		}

		if (tcmConnReq.getA1PortName() != null) {
			tcmTransformedInfo.setA1PortName(tcmConnReq.getA1PortName());
		} else {
			tcmTransformedInfo.setA1PortName("");
		}
		if (tcmConnReq.getZ1PortName() != null) {
			tcmTransformedInfo.setZ1PortName(tcmConnReq.getZ1PortName());
		} else {
			tcmTransformedInfo.setZ1PortName("");
		}
		if (tcmConnReq.getA2PortName() != null) {
			tcmTransformedInfo.setA2PortName(tcmConnReq.getA2PortName());
		} else {
			tcmTransformedInfo.setA2PortName("");
		}
		if (tcmConnReq.getZ2PortName() != null) {
			tcmTransformedInfo.setZ2PortName(tcmConnReq.getZ2PortName());
		} else {
			tcmTransformedInfo.setZ2PortName("");
		}

		tcmTransformedInfo.setPm15MinuteCollectionType(tcmConnReq.getPm15MinuteCollectionType());
		tcmTransformedInfo.setPm24HourCollectionType(tcmConnReq.getPm24HourCollectionType());
		// Purge policy and report mappings repeat the create converter's contains tests and
		// defaults, so a change to one mapping needs the same change in the other converter to
		// keep both paths consistent.
		String pm15mDataPurgePolicy = tcmConnReq
				.getPm15MinuteDataPurgePolicy();
		if (pm15mDataPurgePolicy.contains("Delete PM Data upon PM Stop")) {
			tcmTransformedInfo
			.setPm15MinuteDataPurgePolicy("Wdm_NtwConnProvWizPmDataPurgePolicy_DelPMDataOnPMStop");
		} else if (pm15mDataPurgePolicy
				.contains("Delete PM Data upon Connection Deletion")) {
			tcmTransformedInfo
			.setPm15MinuteDataPurgePolicy("Wdm_NtwConnProvWizPmDataPurgePolicy_DelPMDataOnConnDel");
		} else {
			tcmTransformedInfo
			.setPm15MinuteDataPurgePolicy("Wdm_NtwConnProvWizPmDataPurgePolicy_KeepPMDataOnConnDel");
		}

		String pm24hDataPurgePolicy = tcmConnReq
				.getPm24HourDataPurgePolicy();
		if (pm24hDataPurgePolicy
				.contains("Delete PM Data upon Connection Deletion")) {
			tcmTransformedInfo
			.setPm24HourDataPurgePolicy("Wdm_NtwConnProvWizPmDataPurgePolicy_DelPMDataOnConnDel");
		} else if (pm24hDataPurgePolicy.contains("Delete PM Data upon PM Stop")) {
			tcmTransformedInfo
			.setPm24HourDataPurgePolicy("Wdm_NtwConnProvWizPmDataPurgePolicy_DelPMDataOnPMStop");
		} else {
			tcmTransformedInfo
			.setPm24HourDataPurgePolicy("Wdm_NtwConnProvWizPmDataPurgePolicy_KeepPMDataOnConnDel");
		}

		// Directions are fixed to Unidirectional here as well.
		tcmTransformedInfo.setPm15MinuteDirection("Unidirectional");
		tcmTransformedInfo.setPm24HourDirection("Unidirectional");
		tcmTransformedInfo.setPm15MinuteMonitoringSelection(tcmConnReq.getPm15MinuteMonitoringSelection());
		tcmTransformedInfo.setPm24HourMonitoringSelection(tcmConnReq.getPm24HourMonitoringSelection());
		String pm15ReportInfo = tcmConnReq.getPm15MinuteReportInfo();
		if (pm15ReportInfo.contains("CSV 24 Hr")) {
			tcmTransformedInfo
			.setPm15MinuteReportInfo("Wdm_NtwConnProvWizPmReportInfo_CSV24Hr");
		} else if (pm15ReportInfo.contains("No Report")) {
			tcmTransformedInfo
			.setPm15MinuteReportInfo("Wdm_NtwConnProvWizPmReportInfo_NoReport");
		} else {
			tcmTransformedInfo
			.setPm15MinuteReportInfo("Wdm_NtwConnProvWizPmReportInfo_CSV2Hr");
		}

		String pm24ReportInfo = tcmConnReq.getPm24HourReportInfo();
		if (pm24ReportInfo.contains("No Report")) {
			tcmTransformedInfo
			.setPm24HourReportInfo("Wdm_NtwConnProvWizPmReportInfo_NoReport");
		} else {
			tcmTransformedInfo
			.setPm24HourReportInfo("Wdm_NtwConnProvWizPmReportInfo_CSV24Hr");
		}

		// on modify all tx parameters are left at their defaults
		txParams.setCAonLTCDef("Default");
		// Each transmit field set here becomes the literal "Default", the same value create uses
		// for Use NE Value.
		txParams.setCAonTCMTIM("Default");
		txParams.setTCMTrailTraceActualDestTx("Default");
		txParams.setTCMTrailTraceActualOsTx("Default");
		txParams.setTCMTrailTraceActualTx("Default");
		txParams.setTCMTrailTraceExpectedDestRx("Default");
		txParams.setTCMTrailTraceExpectedRx("Default");
		txParams.setTCMTrailTraceMonitor("Default");
		// txParams is attached last, after all its fields are set.
		tcmTransformedInfo.setTcmTxparam(txParams);
	}
}
