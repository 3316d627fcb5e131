/*
 * Builds the list of TCM termination points for one connection by asking a CORBA connection
 * browser for them from the NE, from the DB, or from both. Each returned TCMTPInfo_T becomes a
 * TCMTPListInfo row, with most fields read by name from the point's tx-parameter name/value list,
 * and some trail-trace values turned from hex into ASCII. The rows and a status message go into a
 * TCMTPListResponse, which is returned even when the call fails. Every row takes its id from a
 * static counter shared by all instances.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_ConnectionBrowser_I;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.appserver.utils.HexData;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.enums.TCMPositionSequence;
import com.belvevan.oms1350.wdm.common.model.enums.TCMTerminationMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_TCMLevel;
import com.lucent.oms.idl.connectionBrowser.ConnectionBrowser_IOperations;
import com.lucent.oms.idl.connectionBrowser.TCMTPInfoList_THolder;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.tcmDefs.TCMTPInfo_T;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmTCMTPList extends WdmCorbaBeanPropertiesImpl {
	/**
	 * Row id counter shared by every instance; each row built by createWdmTcmTpInfo takes the
	 * current value and then increments it, so ids keep rising across calls and are not reset per
	 * response.
	 */
	static int dummyid = 10001;
	final static Logger log = LoggerFactory.getLogger(WdmTCMTPList.class);

	public WdmTCMTPList() {
	}

	/**
	 * The response is created here and filled in place by getWdmTcmTps, which returns that same
	 * object.
	 */
	public WdmResponse showTCMTPList(WdmRequest request, TCMFilterParams params) {
		WdmResponse resp;
		TCMTPListResponse Response = new TCMTPListResponse(request);

		resp = getWdmTcmTps(request, params, Response);
		return resp;
	}

	// helper method to search the NameAndValue list; returns defValue if the
	// requested parameter isn't found
	public String getValueFromNVList(String paramName,
			NameAndValueString_T[] nvList, String defValue) {
		// A matching entry whose value is null also yields defValue, since the lookup below cannot
		// tell that apart from a missing name.
		String val = getValueFromNVList(paramName, nvList);
		if (val == null)
			val = defValue;
		return val;
	}

	// helper method to search the NameAndValue list; returns null if the
	// requested parameter isn't found
	public String getValueFromNVList(String paramName,
			NameAndValueString_T[] nvList) {
		String nvListName;
		String paramValue = null;

		// A null list gives null. Names are compared ignoring case and the loop stops at the first
		// match, so with entries "tcmlevel" and "TCMLevel" the first one's value is returned.
		if (nvList != null) {
			for (int idx = 0; idx < nvList.length; idx++) {
				nvListName = nvList[idx].name;
				if (nvListName.equalsIgnoreCase(paramName)) {
					paramValue = nvList[idx].value;
					break;
				}
			}
		}
		return paramValue;
	}

	/**
	 * getIntTxParam gives -1 when neither name is present, which keeps the NA default; any other
	 * number is passed to from_int.
	 */
	private TCMPositionSequence getTCMPositionSequence(
			NameAndValueString_T[] txParams) {
		TCMPositionSequence ret = TCMPositionSequence.TCM_POSITION_SEQUENCE_NA;
		int n = getIntTxParam(txParams, new String[] { "TCMPositionSequence",
				"TCMPosSeq" });
		if (n >= 0)
			ret = TCMPositionSequence.from_int(n);
		return ret;
	}

	private Wdm_TCMLevel getTCMLevel(NameAndValueString_T[] txParams) {
		Wdm_TCMLevel ret = Wdm_TCMLevel.TCM_NONE;
		int n = getIntTxParam(txParams, new String[] { "TCMLevel", "tcmLevel" });
		if (n >= 0)
			ret = Wdm_TCMLevel.from_int(n);
		return ret;
	}

	private TCMTerminationMode getTCMTerminationMode(
			NameAndValueString_T[] txParams) {
		TCMTerminationMode ret = TCMTerminationMode.TCM_TERM_MODE_NA;
		int n = getIntTxParam(txParams, new String[] { "TCMTerminationMode",
				"tcmRole" });
		if (n >= 0)
			ret = TCMTerminationMode.from_int(n);
		return ret;
	}

	/**
	 * Single-name lookup: a missing name gives "", a present value is trimmed, and three enable
	 * keywords become display text, e.g. " enabled " becomes "Source and Destination Enabled"; any
	 * other value is returned trimmed but otherwise unchanged.
	 */
	private String getStringTxParam(NameAndValueString_T[] txParams, String name) {
		String s = getValueFromNVList(name, txParams);
		if (s == null)
			s = "";
		else {
			s = s.trim();
			if (s.equals("sourceEnabled"))
				s = "Source Enabled";
			else if (s.equals("destinationEnabled"))
				s = "Destination Enabled";
			else if (s.equals("enabled"))
				s = "Source and Destination Enabled";
		}
		return s;
	}

	/**
	 * Names are tried in order and the first one found wins. Unlike the single-name overload, the
	 * value is returned raw, neither trimmed nor mapped; "" means no name matched.
	 */
	private String getStringTxParam(NameAndValueString_T[] txParams,
			String[] names) {
		for (int x = 0; x < names.length; x++) {
			String s = getValueFromNVList(names[x], txParams);
			if (s != null)
				return s;
		}
		return "";
	}

	/**
	 * This method returns true if the tti value is valid Hex otherwise it
	 * returns false
	 * 
	 * @param tti_value
	 *            string to be verified
	 * 
	 * @return boolean - This method returns true if the tti_value is valid Hex.
	 */
	public boolean isHexValue(String tti_value) {
		// Null counts as valid hex, and because the pattern uses "*" the empty string matches too.
		if (tti_value == null) {
			return true;
		}
		Pattern pattern = Pattern.compile("[1234567890abcdefABCDEF]*");
		Matcher m = pattern.matcher(tti_value);
		return m.matches();
	}

	/**
	 * This method will convert a hex String into ASCII format.
	 * <p>
	 * Trailing zeros are clipped and the value is padded to an even length
	 * before conversion. If the value can't be converted, the original hex
	 * string prefixed with "0x" is returned.
	 * 
	 * @param hex
	 *            String to convert
	 * @return ASCII string
	 * 
	 */
	public String convertHexToString(String hex) {
		if (hex == null) {
			return "";
		}
		// Trailing zeros are stripped and one is added back if the length is odd, e.g. "41420000"
		// becomes "4142" and "4130" becomes "413" then "4130".
		String value = hex.replaceFirst("[0]+$", "");
		if ((value.length() % 2) == 1) {
			value = value + "0";
		}

		final HexData hexdata = new HexData(value);
		String asciiValue = hexdata.toExtString();
		// A converted text containing "[hex" is treated as not printable; the fallback then uses
		// the original input, trailing zeros included, prefixed with "0x".
		if ((asciiValue != null) && (asciiValue.indexOf("[hex") == -1)) {
			return asciiValue;
		}
		return "0x" + hex;
	}

	private String getASCIIStringTxParam(NameAndValueString_T[] txParams,
			String name) {
		// Uses the single-name lookup, so the hex text is trimmed, enable keywords are mapped, and
		// a missing parameter reaches the converter as "".
		String hexString = getStringTxParam(txParams, name);
		NeTxTTIParameter tti = new NeTxTTIParameter(15);
		String convertedStr = tti.convertToASCII(hexString);
		log.debug("Hex for {} is {} and converted ASCII is {}", name,
				hexString, convertedStr);
		return convertedStr;
	}

	/**
	 * The value is not trimmed before Integer.parseInt, so text such as " 2" or "abc" throws
	 * NumberFormatException. That exception leaves createWdmTcmTpInfo and is caught in
	 * getWdmTcmTps, failing the whole response.
	 */
	private int getIntTxParam(NameAndValueString_T[] txParams, String[] names) {
		String s = getStringTxParam(txParams, names);
		if (s.length() > 0)
			return Integer.parseInt(s);
		else
			return -1;
	}

	/**
	 * Only called when debug logging is on; it reads tcmData and tcmTpTxParams without null
	 * checks.
	 */
	protected String printTCMTPInfo_T(TCMTPInfo_T tp) {
		StringBuilder tmp = new StringBuilder(1000);
		tmp.append("TCMTPInfo_T from host {");
		tmp.append("\n\ttcmTpNativeName=");
		tmp.append(tp.tcmTpNativeName);
		tmp.append("\n\ttcmTpInterfaceName=");
		tmp.append(tp.tcmTpInterfaceName);
		tmp.append("\n\tneName=");
		tmp.append(tp.neName);
		tmp.append("\n\ttcmTpId=");
		tmp.append(tp.tcmTpId);
		tmp.append("\n\tctpId=");
		tmp.append(tp.ctpId);
		tmp.append("\n\ttcmData.tcmLayer=");
		tmp.append(tp.tcmData.tcmLayer);
		tmp.append("\n\ttcmData.tcmLevel=");
		tmp.append(tp.tcmData.tcmLevel.value());
		tmp.append("\n\ttcmData.tcmPosition=");
		tmp.append(tp.tcmData.tcmPosition.value());
		tmp.append("\n\ttcmData.tcmPositionSeq=");
		tmp.append(tp.tcmData.tcmPositionSeq.value());
		tmp.append("\n\ttcmData.tcmTermMode=");
		tmp.append(tp.tcmData.tcmTermMode.value());
		for (int x = 0; x < tp.tcmTpTxParams.length; x++) {
			tmp.append("\n\ttcmTpTxParams[");
			tmp.append(x);
			tmp.append("]=[");
			tmp.append(tp.tcmTpTxParams[x].name);
			tmp.append(",");
			tmp.append(tp.tcmTpTxParams[x].value);
			tmp.append("]");
		}
		tmp.append("}");
		return tmp.toString();
	}

	/**
	 * Point fields come from tp and its tx parameters, but connection id, name and rate come from
	 * the filter params, so every row in one response shares them.
	 */
	protected TCMTPListInfo createWdmTcmTpInfo(TCMTPInfo_T tp,
			TCMFilterParams params) {
		TCMTPListInfo tmp = new TCMTPListInfo();
		tmp.port = tp.tcmTpNativeName;
		tmp.tcmTpInterfaceName = tp.tcmTpDisplayLabel;
		tmp.ne = tp.nodeName;
		tmp.asapName = getStringTxParam(tp.tcmTpTxParams, "TCMasap");
		tmp.tcmTrailTraceMonitor = getStringTxParam(tp.tcmTpTxParams,
				"TCMTrailTraceMonitor");
		tmp.tcmTrailTraceActualTx = getASCIIStringTxParam(tp.tcmTpTxParams,
				"TCMTrailTraceActualTx");
		tmp.tcmTrailTraceExpectedRx = getASCIIStringTxParam(tp.tcmTpTxParams,
				"TCMTrailTraceExpectedRx");
		tmp.tcmTrailTraceActualDestTx = getASCIIStringTxParam(
				tp.tcmTpTxParams, "TCMTrailTraceActualDestTx");
		tmp.tcmTrailTraceExpectedDestRx = getASCIIStringTxParam(
				tp.tcmTpTxParams, "TCMTrailTraceExpectedDestRx");
		tmp.tcmTrailTraceActualOSTx = getASCIIStringTxParam(tp.tcmTpTxParams,
				"TCMTrailTraceActualOSTx");
		tmp.tcmTrailTraceExpectedOSTx = getASCIIStringTxParam(
				tp.tcmTpTxParams, "TCMTrailTraceExpectedOSTx");
		tmp.caonTCMTIM = getStringTxParam(tp.tcmTpTxParams, "CAonTCMTIM");
		tmp.caonLTCDef = getStringTxParam(tp.tcmTpTxParams, "CAonLTCDef");
		tmp.tcmTTIStatus = getStringTxParam(tp.tcmTpTxParams, "TCMTTIStatus");
		tmp.tcmIncomingSAPI = getASCIIStringTxParam(tp.tcmTpTxParams,
				"TCMIncomingSAPI");
		tmp.tcmIncomingDAPI = getASCIIStringTxParam(tp.tcmTpTxParams,
				"TCMIncomingDAPI");
		tmp.caonTCMDef = getStringTxParam(tp.tcmTpTxParams, "CAonTCMDef");
		tmp.tcmbrstintvl = getStringTxParam(tp.tcmTpTxParams, "TCMbrstintvl");
		tmp.tcmbrstth = getStringTxParam(tp.tcmTpTxParams, "TCMbrstth");
		tmp.tcmbrstperiod = getStringTxParam(tp.tcmTpTxParams, "TCMbrstperiod");
		tmp.tcmMode = getStringTxParam(tp.tcmTpTxParams, "TCMMode");
		tmp.tcmIncomingStatBits = getStringTxParam(tp.tcmTpTxParams,
				"TCMIncomingStatBits");
		tmp.connectionId = params.getConnectionId();
		tmp.connectionName = params.getConnectionName();
		// The rate text is the enum's toString, while tcmLayerRate below uses toExternalString.
		tmp.connectionRate = Wdm_LayerRate.from_int(params.getLayerRate())
				.toString();
		tmp.tcmTpId = tp.tcmTpId;
		// ctpId is filled from tp.ctpId.
		tmp.ctpId = tp.ctpId;
		// Position sequence and level are stored as their numeric enum values in text form, while
		// tcmRole is stored as the enum's toString.
		tmp.positionalSequence = Integer.toString(getTCMPositionSequence(
				tp.tcmTpTxParams).value());
		tmp.level = Integer.toString(getTCMLevel(tp.tcmTpTxParams).value());
		tmp.tcmRole = getTCMTerminationMode(tp.tcmTpTxParams).toString();
		// If the external string has no "TCM", indexOf returns -1 and substring throws, failing
		// the response; for a string "XTCMY" the kept prefix would be "X".
		tmp.tcmLayerRate = Wdm_LayerRate.from_int(tp.tcmData.tcmLayer)
				.toExternalString();
		if (tmp.tcmLayerRate == null) {
			tmp.tcmLayerRate = Wdm_LayerRate.Wdm_LayerRate_default
					.toExternalString();
		}
		tmp.tcmLayerRate = tmp.tcmLayerRate.substring(0,
				tmp.tcmLayerRate.indexOf("TCM"));
		tmp.setClassName("TCMDataNE");
		tmp.setGuiLabel(tmp.getClassName());

		// each row gets a unique id
		tmp.setId(dummyid++);
		return tmp;
	}

	/**
	 * Dispatches on the command name, ignoring case. An unknown name leaves tps null, so the
	 * response is still reported accepted but with no items. Any Throwable from the CORBA calls or
	 * from building rows is caught, the response is marked failed with a message built from it,
	 * and the rows built so far are still set as items.
	 */
	private WdmResponse getWdmTcmTps(WdmRequest req,
			TCMFilterParams params,
			TCMTPListResponse response) {
		Wdm_ConnectionBrowser_I wdmConnectionBrowser;
		ConnectionBrowser_IOperations connectionBrowser;
		List<TCMTPListInfo> objv = new ArrayList<TCMTPListInfo>();
		TCMTPInfo_T[] tps = null;
		String commandName = params.getTcmListCommandName();
		String hostip = "";
		String hostFuncName = "getTCMTPList";

		try {
			wdmConnectionBrowser = new Wdm_ConnectionBrowser_I(
					getWdmCorbaInterface());
			connectionBrowser = wdmConnectionBrowser
					.getConnectionBrowser_I();
			// The local host name is sent in every message header built below.
			hostip = getWdmCorbaInterface().getLocalHostname();

			StringBuilder dbg = new StringBuilder();
			if (commandName.equalsIgnoreCase("TCMTPListFromNE")) {
				// TCMTPListFromNE
				hostFuncName = "getTCMTPListFromNE";
				MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(
						hostip, "ConnectionBrowser_I", req.getClientName(),
						hostFuncName);
				// The holder is an out-parameter; the browser call fills its value array.
				TCMTPInfoList_THolder tpList = new TCMTPInfoList_THolder();
				dbg.append("func(getTCMTPListFromNE/1) ");
				connectionBrowser.getTCMTPListFromNE(hdr,
						params.getConnectionId(), tpList);
				tps = tpList.value;
			} else if (commandName.equalsIgnoreCase("TCMTPListFromDB")) {
				// TCMTPListFromDB
				hostFuncName = "getTCMTPListFromDB";
				MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(
						hostip, "ConnectionBrowser_I", req.getClientName(),
						hostFuncName);
				TCMTPInfoList_THolder tpList = new TCMTPInfoList_THolder();
				dbg.append("func(getTCMTPListFromDB/1) ");
				connectionBrowser.getTCMTPListFromDB(hdr,
						params.getConnectionId(), tpList);
				tps = tpList.value;
			} else if (commandName.equalsIgnoreCase("TCMTPList")) {
				// return TCMTPListFromDB, getTCMTPListFromNE
				TCMTPInfoList_THolder tpDbList = new TCMTPInfoList_THolder();
				{
					// Both headers in this branch use the function name "getTCMTPListDB",
					// including the one for the NE call.
					hostFuncName = "getTCMTPListDB";
					MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(
							hostip, "ConnectionBrowser_I", req.getClientName(),
							hostFuncName);
					dbg.append("func(getTCMTPListFromDB/2) ");
					connectionBrowser.getTCMTPListFromDB(hdr,
							params.getConnectionId(), tpDbList);
				}
				TCMTPInfoList_THolder tpNeList = new TCMTPInfoList_THolder();
				{
					hostFuncName = "getTCMTPListDB";
					MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(
							hostip, "ConnectionBrowser_I", req.getClientName(),
							hostFuncName);
					dbg.append("func(getTCMTPListFromNE/2) ");
					connectionBrowser.getTCMTPListFromNE(hdr,
							params.getConnectionId(), tpNeList);
				}
				// DB rows come first, then NE rows, with no merging: 3 DB points and 2 NE points
				// give an array of 5, with DB at indexes 0 to 2 and NE at 3 and 4, so a point
				// known to both appears twice with different ids.
				tps = new TCMTPInfo_T[tpDbList.value.length
						+ tpNeList.value.length];
				int t = 0;
				for (int x = 0; x < tpDbList.value.length; x++) {
					tps[t++] = tpDbList.value[x];
				}
				for (int x = 0; x < tpNeList.value.length; x++) {
					tps[t++] = tpNeList.value[x];
				}
			}
			// The accepted message is added before the rows are converted, so a failure during
			// conversion leaves this message in the response along with the failure set in the
			// catch.
			OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage(
					"I18N_COMMAND_ACCEPTED");
			response.add(ok);
			response.setResponseStatus(11);
			if (tps != null)
				for (int s = 0; s < tps.length; s++) {
					if (log.isDebugEnabled())
						log.debug(printTCMTPInfo_T(tps[s]));
					TCMTPListInfo atp = createWdmTcmTpInfo(tps[s], params);
					objv.add(atp);
				}
			response.setItems(objv);
		} catch (Throwable t) {
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			response.setResponseFailed(err);
			// objv holds whatever rows were built before the failure, possibly none.
			response.setItems(objv);
		}
		return response;
	}

	public void getSimulatedObjects() {
		int numEntries = 5;
		TCMTPListInfo[] result = new TCMTPListInfo[numEntries];
		for (int i = 0; i < numEntries; i++) {
			result[i] = getSimulatedEntry(i);
		}
	}

	/**
	 * The seed is appended to every test text and also used as connectionId, tcmTpId and ctpId.
	 * Level, position sequence and role are set as enum names rather than numbers, and no row id
	 * is assigned.
	 */
	private TCMTPListInfo getSimulatedEntry(int seed) {
		TCMTPListInfo tmp = new TCMTPListInfo();
		tmp.port = "Test  tcmTpNativeName  " + seed;
		tmp.tcmTpInterfaceName = "Test  tcmTpInterfaceName  " + seed;
		tmp.ne = "Test  neName  " + seed;
		tmp.tcmLayerRate = Wdm_LayerRate.Wdm_LayerRate_default.toString();
		tmp.positionalSequence = TCMPositionSequence.TCM_POSITION_SEQUENCE_NA
				.toString();
		tmp.level = Wdm_TCMLevel.TCM_NONE.toString();
		tmp.tcmRole = TCMTerminationMode.TCM_TERM_MODE_NA.toString();
		tmp.tcmTrailTraceMonitor = "Test  TCMTrailTraceMonitor  " + seed;
		tmp.tcmTrailTraceActualTx = "Test  TCMTrailTraceActualTx  " + seed;
		tmp.tcmTrailTraceExpectedRx = "Test  TCMTrailTraceExpectedRx  " + seed;
		tmp.tcmTrailTraceActualDestTx = "Test  TCMTrailTraceActualDestTx  "
				+ seed;
		tmp.tcmTrailTraceExpectedDestRx = "Test  TCMTrailTraceExpectedDestRx  "
				+ seed;
		tmp.tcmTrailTraceActualOSTx = "Test  TCMTrailTraceActualOSTx  " + seed;
		tmp.caonTCMTIM = "Test  CAonTCMTIM  " + seed;
		tmp.caonLTCDef = "Test  CAonLTCDef  " + seed;
		tmp.connectionId = seed;
		tmp.connectionName = "Test  connectionName  " + seed;
		tmp.connectionRate = Wdm_LayerRate.Wdm_LayerRate_default.toString();
		tmp.tcmTpId = seed;
		tmp.ctpId = seed;
		return tmp;
	}

}
