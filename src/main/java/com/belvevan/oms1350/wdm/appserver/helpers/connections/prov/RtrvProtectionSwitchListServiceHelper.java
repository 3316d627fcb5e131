/*
 * Retrieves protection switching events for a connection and turns raw CORBA PSE records into
 * display records. retrieveProtectionSwitchList parses the request's user label into a connection
 * name and id, and fetches matching or all events from the connection browser. It filters them
 * again by name and id, converts type and rate to external strings, and sets them on the response.
 * Any failure sets completion status 12. The static toPseFmData builds records from PSERecord_T,
 * using convertTime and convertDate for the raise time and a shared static counter for ids.
 * mapProtectionType instead overrides type and rate from stored connection properties through the
 * injected ConnectionObjectFactory.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProtectionSwitchListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.common.model.PseFmData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_AckStatusFm;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PseType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SwitchReasonFm;
import com.lucent.oms.idl.FMCommon.Sort;
import com.lucent.oms.idl.PSEMgmt.PSERecord_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtrvProtectionSwitchListServiceHelper extends
		WdmCorbaBeanPropertiesImpl {

	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(RtrvProtectionSwitchListServiceHelper.class);
	NetworkConnectionBrowser connectionBrowser;

	ConnectionObjectFactory connObjectFactory = null;

	public ConnectionObjectFactory getConnObjectFactory() {
		return connObjectFactory;
	}

	public void setConnObjectFactory(ConnectionObjectFactory connObjectFactory) {
		this.connObjectFactory = connObjectFactory;
	}

	/**
	 * Shared by every toPseFmData call, which takes the current value and then increments it. The
	 * first record gets id 10001, the next 10002, and so on.
	 */
	static int dummyid = 10001;

	public void setConnectionBrowser(NetworkConnectionBrowser c) {
		this.connectionBrowser = c;
	}

	public NetworkConnectionBrowser getConnectionBrowser() {
		return connectionBrowser;
	}

	public WdmResponse retrieveProtectionSwitchList(WdmRequest req) {
		Logger log = req.getLogger();
		String userLabel = req.getUserLabel();
		String connectionName = null;
		String connectionId = null;
		// The label must hold at least two "&"-separated pairs, each containing "=". The first
		// pair's value is the name and the second's is the id, and any "/suffix" on the id is
		// dropped. For example, "n=ABC&i=42/1" gives name "ABC" and id "42". A label without these
		// parts throws here, before the try block.
		if (userLabel != null) {
			String[] constraints = userLabel.split("&");
			String[] connectionNameParts = (constraints[0] != null ? constraints[0]
					.split("=") : null);
			String[] connectionIdParts = (constraints[1] != null ? constraints[1]
					.split("=") : null);

			connectionName = (connectionNameParts[1] != null ? connectionNameParts[1]: null);
			String connectionIdStr = (connectionIdParts[1] != null ? connectionIdParts[1] : null);
			if (connectionIdStr.contains("/")) {
				String[] arrConnid = connectionIdStr.split("/");
				connectionId = arrConnid[0];
			} else
				connectionId = connectionIdStr;
		}
		StringBuilder dbg = new StringBuilder(100);

		dbg.append("connectionName :").append(connectionName).append(
				"connectionId :").append(connectionId);
		ProtectionSwitchListRsp rsp = new ProtectionSwitchListRsp(req);
		if (log.isInfoEnabled())
			log.info(toStringService(req));
		dbg.append("Retrieve PSE list: ");
		ArrayList<PseFmData> arr = new ArrayList<PseFmData>();
		dbg.append("connectiobrowser object:").append(connectionBrowser);

		log.debug("calling getPsEventData method");
		try {

			List<PseFmData> psEventList = new ArrayList<PseFmData>();
			// The literal text "null", in any case, counts as absent. Both values must be present
			// for the filtered fetch.
			if (connectionId != null && connectionName != null
					&& !connectionId.equalsIgnoreCase("null")
					&& !connectionName.equalsIgnoreCase("null")) {
				psEventList = connectionBrowser.getPsEventData(connectionId,
						connectionName);
			} else
				psEventList = connectionBrowser.getPsEventData();

			dbg.append("After calling getpsEventdata method");
			for (int x = 0; x < psEventList.size(); x++) {
				PseFmData d = psEventList.get(x);

				// Keep only events matching the requested connection name and id
				if (connectionName == null
						|| connectionName.equalsIgnoreCase("null")
						|| connectionName.equalsIgnoreCase(d
								.getConnectionName())) {

					if (connectionId != null
							&& !connectionId.equalsIgnoreCase("null")) {
						// A non-numeric id throws NumberFormatException here. The Throwable
						// handler catches it and sets status 12.
						int conId = Integer.parseInt(connectionId);
						if (conId != d.getConnectionId())
							continue;
					}
					arr.add(d);
					// Per-event detail is appended only when trace is enabled, but it is written
					// by the info-level log call below.
					if (log.isTraceEnabled()) {
						dbg.append("\n");
						dbg.append(x);
						dbg.append(") ");
						dbg.append(d);
					}
				}
			}
			if (log.isInfoEnabled())
				log.info("{}", dbg);
			arr = mapProtectionTypeForPsEvents(arr);
			rsp.setItems(arr);

		} catch (Throwable t) {
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			rsp.setReqCompletionStatus(12);
			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			if (t instanceof GenericCorbaException)
				log.error("{}", dbg.toString());
			else
				log.error("{}", dbg.toString(), t);
		}
		return rsp;
	}

	public String toStringService(WdmRequest req) {
		StringBuilder dud = new StringBuilder(500);
		dud.append(this.getClass().getSimpleName());
		dud.append(": ");
		dud.append(req.getServiceName());
		dud.append(" id(");
		dud.append(req.getRequestId());
		dud.append(")");
		return dud.toString();
	}
	
	/**
	 * Returns one Sort built from fixed arguments.
	 */
	public Sort[] getSortSpecData() {
		Sort[] sorts = new Sort[1];
		sorts[0] = new Sort((short) 10,(short) 10,false);
		return sorts;
	}

	/**
	 * Returns the fixed chunk size.
	 */
	public int getChunkSize() {
		return 10000;
	}

	/**
	 * The NE name keeps only the text before the first "#". The layer rate keeps only the last
	 * underscore-separated part of the enum name. Raise time is epoch seconds, passed through
	 * convertTime and then convertDate.
	 */
	public static PseFmData toPseFmData(PSERecord_T pseList) {
		PseFmData pse = new PseFmData();

		pse.setPseId(pseList.displayPSEId);

		pse.setPseType(Wdm_PseType.from_int(pseList.type).toString());
		
		pse.setNeName(formatName(pseList.nodeid));
		
		pse.setGroupName(pseList.groupName);
		
		pse.setProtectedResource(pseList.protectedResource);

		pse.setFromResource(pseList.fromResource);
		
		pse.setToResource(pseList.toResource);
		
		pse.setLayerRate(parseRate(	Wdm_LayerRate.from_int(pseList.layerRate).toString()));		
		
		pse.setSwitchReason(Wdm_SwitchReasonFm.from_int(pseList.switchReason).toString());

		pse.setConnectionName(pseList.trailId);
		
		pse.setRaiseTime(convertDate(convertTime(pseList.raiseTime)));

		pse.setAckStatus(Wdm_AckStatusFm.from_int(pseList.ackStatus).toString());

		pse.setAcknowledgeUser(pseList.ackUser);
		// The GUI label is set to the class name
		pse.setClassName("psEvent");
		pse.setId(String.valueOf(dummyid++));
		pse.setKey(pse.getId() + "/" + pse.getClassName());
		pse.setGuiLabel(pse.getClassName());

		// All negative connection ids are normalised to -1.
		if (pseList.connectionId < 0)
			pse.setConnectionId(-1);
		else
			pse.setConnectionId(pseList.connectionId);

		// Records whose type code is 4 get the category PROTECTION_GROUPS. All others keep an
		// empty category.
		pse.setCategory("");
		if (pseList.type == 4)
			pse.setCategory("PROTECTION_GROUPS");

		return pse;
	}

	/**
	 * Formats epoch seconds as a UTC string with pattern "yyyy-MM-dd HH:mm:ss". A value of 0 gives
	 * the epoch start in that form.
	 */
	public static String convertTime(long time) {

		Date date = new Date(time * 1000L); // *1000 is to convert seconds to
											// milliseconds

		SimpleDateFormat simpleFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		String utcTime = simpleFormat.format(date);

		return utcTime;

	}

	/**
	 * Makes one factory call per property for the distinct connection ids. Type or rate is
	 * overridden only where the stored value names an enum constant, using its internal toString
	 * form. Records are changed in place and returned in their original order.
	 */
	public ArrayList<PseFmData> mapProtectionType(
			List<PseFmData> arr) {
		Set<Integer> connIds = new HashSet<Integer>(getAssociatedConnIds(arr));
		ArrayList<PseFmData> rtnArr = new ArrayList<PseFmData>();
		Map<Integer, String> conIdProtectionMap = connObjectFactory
				.getConnectionPropertyValue("DISPLAYPROTECTIONTYPE", connIds);
		Map<Integer, String> conIdLayerRateMap = connObjectFactory
				.getConnectionPropertyValue("EFFECTIVERATE", connIds);
		for (PseFmData pseData : arr) {
			String protectionType = conIdProtectionMap.get(pseData
					.getConnectionId());
			if (Wdm_DisplayProtectionType.from_str(protectionType) != null) {
				protectionType = Wdm_DisplayProtectionType.from_str(
						protectionType).toString();
				pseData.setPseType(protectionType);
			}
			String value = conIdLayerRateMap.get(pseData.getConnectionId());
			if (Wdm_LayerRate.from_str(value) != null) {

				value = Wdm_LayerRate.from_str(value).toString();
				pseData.setLayerRate(value);
			}
			rtnArr.add(pseData);
		}
		return rtnArr;
	}

	/**
	 * Unlike mapProtectionType, this reads each record's own type and rate and rewrites them to
	 * the external string form. Values that name no enum constant, or whose type has no external
	 * string, stay as they are.
	 */
	public ArrayList<PseFmData> mapProtectionTypeForPsEvents(List<PseFmData> arr) {
		Set<Integer> connIds = new HashSet<Integer>(getAssociatedConnIds(arr));
		ArrayList<PseFmData> rtnArr = new ArrayList<PseFmData>();
		for (PseFmData pseData : arr) {
			String protectionType = pseData.getPseType();
			if (Wdm_DisplayProtectionType.from_str(protectionType) != null
					&& Wdm_DisplayProtectionType.from_str(protectionType)
					.toExternalString() != null) {
				protectionType = Wdm_DisplayProtectionType.from_str(
						protectionType).toExternalString();
				pseData.setPseType(protectionType);
			}
			String value = pseData.getLayerRate();
			if (Wdm_LayerRate.from_str(value) != null) {

				value = Wdm_LayerRate.from_str(value).toExternalString();
				pseData.setLayerRate(value);
			}
			rtnArr.add(pseData);
		}
		return rtnArr;
	}

	/**
	 * Keeps list order and duplicates; callers remove duplicates by wrapping the result in a
	 * HashSet.
	 */
	public ArrayList<Integer> getAssociatedConnIds(List<PseFmData> arr) {
		ArrayList<Integer> connectionIds = new ArrayList<Integer>();
		for (PseFmData pseData : arr) {
			connectionIds.add(pseData.getConnectionId());
		}
		return connectionIds;
	}

	public static String convertDate(String dateString) {

		// The character at index 2 picks the pattern. A "-" there means a month-first "MM-dd-yy"
		// string, while a year-first string such as convertTime output has a digit there. A string
		// shorter than three characters throws.
		Character separator = dateString.charAt(2);
		SimpleDateFormat formatter;
		if (separator == '-') {

			formatter = new SimpleDateFormat("MM-dd-yy HH:mm:ss");
		} else {
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		// If parsing fails, the error is logged and the current time is formatted instead.
		Date date = new Date();
			try {
				date = formatter.parse(dateString);
			} catch (ParseException e) {
				DEFAULT_LOG.error("convertDate parser error",e);
			}

		// Parsing and formatting both use the JVM default zone, so the wall-clock fields pass
		// through unchanged. The 'Z' is a literal character and involves no zone conversion.
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		return simpleFormat.format(date);
	}

	/**
	 * For example, "NE1#3" becomes "NE1", and a name without "#" is returned as is.
	 */
	private static String formatName(String name) {
		if (!name.contains("#"))
			return name;
		String[] parts = name.split("#");
		return parts[0];
	}

	private static String formatIt(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		return df.format(date);
	}

	private static Date getDateFromInt(int dateInSecs) {
		// Widening to long before multiplying by 1000 keeps large second counts from overflowing
		// int arithmetic.
		long ld = dateInSecs;
		return new Date(ld * 1000);
	}

	private static Date convertToUTC(Date date) {
		TimeZone tz = TimeZone.getDefault();
		// Subtracts only the zone's standard offset first. DST savings are removed afterwards, and
		// only if both the shifted time and the result still fall in daylight time.
		Date ret = new Date(date.getTime() - tz.getRawOffset());
		// if we are now in DST, back off by the delta. Note that we are checking
		// the GMT date, this is the KEY.
		if (tz.inDaylightTime(ret)) {
			Date dstDate = new Date(ret.getTime() - tz.getDSTSavings());
			// check to make sure we have not crossed back into standard time
			if (tz.inDaylightTime(dstDate)) {
				ret = dstDate;
			}
		}
		return ret;
	}
	
	/**
	 * Returns the text after the last underscore: "A_B_C" gives "C", and a string with no
	 * underscore is returned whole.
	 */
	public static String parseRate(String orgRate) {
		String [] stringParts = orgRate.split("_");
        return stringParts[stringParts.length - 1];
	}

}
