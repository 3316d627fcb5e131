package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionUsedFreq;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCConnParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCPmStatus;
import com.belvevan.oms1350.wdm.appserver.connections.DO.VirtualServerAssoc;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.AsapData;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;

public class NetworkConnectionBrowser implements ConnectionBrowser {	
	private ConnectionBrowserDAO connBrowserDao;

	/**
	 * Maps known connection parameter names, case-insensitively, onto typed NetworkConnection
	 * fields. Most null values become "N/A", some become "" instead, and unknown names are
	 * ignored.
	 */
	protected void populateNcParamDataToNC(NetworkConnection nc) {
		HashMap<String, String> connectionParams = nc.getConnectionParams();
		connectionParams.forEach((name, value)-> {
			// The wave key type, wave key config and Y-protection values are also mirrored into
			// the extended params map under fixed keys.
			if (name.equalsIgnoreCase("wktype")) {
				if (value == null) {
					nc.setWaveKeyType("N/A");
					nc.getExtendedParams().put("wavekeyType","N/A");
				} else {
					nc.setWaveKeyType(value);
					nc.getExtendedParams().put("wavekeyType",value);
				}
			} else if (name.equalsIgnoreCase("wkconfig")) {
				if (value == null) {
					nc.setWaveKeyConfig("N/A");
					nc.getExtendedParams().put("wavekeyConfig","N/A");
				} else {
					nc.setWaveKeyConfig(value);
					nc.getExtendedParams().put("wavekeyConfig",value);
				}
			} else if(name.equalsIgnoreCase("ycblprot")){
				if(value==null){
					nc.setIsYProtected("N/A");
					nc.getExtendedParams().put("isYProtected","N/A");
				}else{
					nc.setIsYProtected(value);
					nc.getExtendedParams().put("isYProtected",value);
				}
			} else if(name.equalsIgnoreCase("almprofenabled")){
				// Only yes, no and notset are mapped. Any other value, including null, leaves the
				// alarm profile setting untouched.
				if("yes".equalsIgnoreCase(value)){
					nc.setAlarmProfileEnabled("Enabled");
				}else if("no".equalsIgnoreCase(value)){
					nc.setAlarmProfileEnabled("Disabled");
				}else if("notset".equalsIgnoreCase(value)){
					nc.setAlarmProfileEnabled("Not Set");
				}
			} else if(name.equalsIgnoreCase("wtocm")){
				if(value==null){
					nc.setWtocm("N/A");
				}else{
					nc.setWtocm(value);
				}
			} else if(name.equalsIgnoreCase("signaltype")){
				if(value==null){
					nc.setSignalType("N/A");
				}else{
					nc.setSignalType(value);
				}
			} else if(name.equalsIgnoreCase("timeslotl1")){
				if(value==null){
					nc.setUsedTimeSlot("N/A");
				}else{
					nc.setUsedTimeSlot(value);
				}
			} else if(name.equalsIgnoreCase("Encoding")) {
				if(value==null){
					nc.setEncoding("N/A");
				}else{
					nc.setEncoding(value);
				}
			} else if(name.equalsIgnoreCase("servicereservation")){
				nc.setServicereservation(value == null ? "N/A" : value);
			} else if(name.equalsIgnoreCase("reservationExpiryDate")){
				nc.setReservationExpiryDate(value == null ? "" : value);
			} else if(name.equalsIgnoreCase("OpenSNCP")){
				nc.setOpenSNCP(value == null ? "N/A" : value);
			}else if(name.equalsIgnoreCase("ASEControlMode")) {
				nc.setASEControlMode(value == null ? "N/A" : value);
			} else if(name.equalsIgnoreCase("testStatus")){
				// Unlike the neighbouring fields, an empty or whitespace-only value also falls
				// back here, to "ST_NA".
				nc.setTestStatus(StringUtils.isBlank(value) ? "ST_NA" : value);
			} else if(name.equalsIgnoreCase("berMeasurementResult")){
				nc.setBerMeasurementResult(value == null ? "N/A" : value);
			} else if(name.equalsIgnoreCase("bbeMeasurementResult")){
				nc.setBbeMeasurementResult(value == null ? "N/A" : value);
			} else if(name.equalsIgnoreCase("hasMultipleSncps")){
				nc.setHasMultipleSncps(value == null ? "N/A" : value);
			} else if(name.equalsIgnoreCase("clearBin")){
				nc.setclearBin(value == null ? "N/A" : value);
			} else if(name.equalsIgnoreCase("serviceTesting")){
				nc.setServiceTesting(value == null ? "N/A" : value);
			}
			else if(name.equalsIgnoreCase("sbnconnparamscid")){
				if(value==null){
					nc.setSbnConnParamScId("N/A");
				}else{
					nc.setSbnConnParamScId(value);
				}
			}
			else if(name.equalsIgnoreCase("AINS")){
				if(value == null) {
					nc.setAutoInService("N/A");
				}
				else{
					nc.setAutoInService(value);
				}
			}
			else if(name.equalsIgnoreCase("autoinservicetimer")){
				if(value == null) {
					nc.setAutoInServiceTimer("N/A");
				}
				else{
					nc.setAutoInServiceTimer(value);
				}
			}
			else if(name.equalsIgnoreCase("nimEnabled")) {
				if(value == null){
					nc.setNimEnabled("N/A");
				}
				else {
					nc.setNimEnabled(value);
				}
			}
			else if(name.equalsIgnoreCase("singleFiberChannelPlan")) {
				if(value == null){
					nc.setSingleFiberChannelPlan("N/A");
				}
				else {
					nc.setSingleFiberChannelPlan(value);
				}
			}
			else if(name.equalsIgnoreCase("linkUtilThreshold")||
					name.equalsIgnoreCase("linkUtilRatio")) {
				//skip
			}
			else if("scheduledJobs".equalsIgnoreCase(name)) {
				if(value == null){
					nc.setScheduledJobs("");
				}
				else{
					nc.setScheduledJobs(value);
				}
			}
			else if(name.equalsIgnoreCase("linkSpan")) {
				if(value == null){
					nc.setLinkSpan("");
				}
				else{
					nc.setLinkSpan(value);
				}
			}
			else if("reversionGroupName".equalsIgnoreCase(name)) {
				if(value == null){
					nc.setReversionGroupName("");
				}
				else{
					nc.setReversionGroupName(value);
				}
			}
			else if(name.equalsIgnoreCase("connectionAlias2")) {
				if(value == null){
					nc.setConnectionAlias2("");
				}
				else{
					nc.setConnectionAlias2(value);
				}
			} else if(name.equalsIgnoreCase("noofCarrier")) {
				if(value == null){
					nc.setNoofCarrier("");
				}
				else {
					nc.setNoofCarrier(value);
				}
			} else if(name.equalsIgnoreCase("is5Gtributarysize")) {
				if(value == null){
					nc.setIs5gtributarysize("");
				}
				else {
					nc.setIs5gtributarysize(value);
				}
			}else if(name.equalsIgnoreCase("guardBand")){
				if(value == null){
					nc.setGuardBand("");
				}
				else {
					nc.setGuardBand(value);
				}
			}
		});
	}

	protected void mergeConnParamToNcMap(Map<Long, NetworkConnection> ncMap, List<NCConnParams> ncConnParamList) {
		// If either input is null nothing is merged. Parameters whose connection id is not in the
		// map are skipped.
		if (ncMap == null || ncConnParamList == null) return;
		for (NCConnParams ncParam : ncConnParamList) {
			if (ncMap.get(ncParam.getId()) != null)
				mergeConnParamToNC(ncMap.get(ncParam.getId()), ncParam);
		}
	}

	/**
	 * This function is used to add ncparam info to NetworkConnection object
	 */
	protected void mergeConnParamToNC(NetworkConnection nc, NCConnParams ncConnParams) {
		// Only the params object is null-checked. nc and getConnParam() must be non-null.
		if (ncConnParams == null) return;
		nc.addConnectionParams(ncConnParams.getConnParam().getName(), ncConnParams.getConnParam().getValue());
	}

	protected void mergeAlmDataToNC(NetworkConnection nc, NCAlarmState ncAlarmState) {
		// With no alarm record the connection is treated as fully cleared. The oper state is
		// reported only for connection states 8 and 9 and is "NA" otherwise.
		if (ncAlarmState == null) {
			if (nc.getConnectionState() == 8
					|| nc.getConnectionState() == 9) {
				nc.setOperState("Up");
			} else
				nc.setOperState("NA");
			nc.setAlmState("Cleared");
			nc.setServerAlmState("Cleared");
		} else {
			if (nc.getConnectionState() == 8
					|| nc.getConnectionState() == 9) {
				nc.setOperState(ncAlarmState.getOperState());
			} else
				nc.setOperState("NA");
			nc.setAlmState(ncAlarmState.getAlarmState());
			nc.setServerAlmState(ncAlarmState.getServerAlmState());
		}
	}

	protected void mergeOtnAlmDataToNCopState(NetworkConnection nc, NCAlarmState ncAlarmState) {
		// Physical links are left untouched. Only the oper state is set here, while the alarm
		// fields are kept.
		if (nc == null || nc.getObjectType().equals("PhysicalLink")) {
			return;
		}
		if (ncAlarmState == null) {
			if (nc.getConnectionState() == 8
					|| nc.getConnectionState() == 9) {
				nc.setOperState("Up");
			} else {
				nc.setOperState("NA");
			}
		} else {
			if (nc.getConnectionState() == 8
					|| nc.getConnectionState() == 9) {
				nc.setOperState(ncAlarmState.getOperState());
			} else {
				nc.setOperState("NA");
			}
		}
	}

	protected void mergePmDataToNC(NetworkConnection nc, NCPmStatus ncPmStatus) {
		// If there is no PM record, the existing PM strings are kept rather than reset.
		if (ncPmStatus != null) {
			nc.setPm15m(ncPmStatus.getPm15mStr());
			nc.setPm24h(ncPmStatus.getPm24hStr());
		}
	}

	private void mergeFreqDataToNC(NetworkConnection trail, ConnectionUsedFreq usedFreq) {
		Logger lg = getGenericServiceLogger();
		if (trail == null)
			return;    // null connection
		if (usedFreq == null) {
			// Without frequency data the connection shows "N/A", and band and grid handling is
			// skipped.
			trail.setFrequencies("N/A");
			trail.getExtendedParams().put("frequencies","N/A");
		} else {
			trail.setFrequencies(usedFreq.getFrequencies());
			trail.getExtendedParams().put("frequencies",usedFreq.getFrequencies());
			String freq = usedFreq.getFrequencies(), tokens[], gridType;
			int freqOffset;

			lg.debug("mergeFreqDataToNC: freq = {} for ncId= {}, name={}", freq, trail.getId(), trail.getName());
			if (freq != null) {
				tokens = freq.split(",");
				// assuming the 1st frequency as the main channel?
				if (tokens.length >= 1 && (StringUtils.isNumeric(tokens[0]) || isDouble(tokens[0]))) {
					// Only the first comma-separated token is checked. It must be all digits or
					// parse as a double before Float.parseFloat runs, so a non-numeric first token
					// leaves the band unchanged.
					float freq_f = Float.parseFloat(tokens[0]);
					// Both ranges are closed. A first frequency that falls in neither range, or in
					// the gap between them, leaves the existing band as it is.
					if (freq_f >= 9127.5f && freq_f <= 9606.875f) {
						if (trail.getBand() == null || (trail.getBand() != null && !trail.getBand().equals("C"))) {
							trail.setBand("C");
							lg.debug("setBand to C on nc:{}", trail.getId());
						}
					} else if (freq_f >= 8607.5f && freq_f <= 9086.875f) {
						if (trail.getBand() == null || (trail.getBand() != null && !trail.getBand().equals("L"))) {
							trail.setBand("L");
							lg.debug("setBand to L on nc:{}", trail.getId());
						}
					}
				}
				// == begin revise the frequency with fine offset
				gridType = trail.getGridtype();
				freqOffset = trail.getFreqOffset();
				String gridlessFrequency = trail.getGridlessFrequency();
				StringBuilder newFreq = new StringBuilder("(");
				// A non-empty gridless frequency takes precedence. It replaces the frequencies set
				// above, and the 1.25GHz offset is then not applied.
				if (gridlessFrequency != null && gridlessFrequency.length() > 0) {
					trail.setFrequencies(gridlessFrequency);
					trail.getExtendedParams().put("frequencies",gridlessFrequency);
				} else if (gridType != null && gridType.equals("1.25GHz") && freqOffset != 0) {
					// Each non-empty token is shifted by 0.125 per offset step. For example, token
					// "9130" with offset 2 gives 9130 + 0.25 = 9130.25. Tokens that are neither
					// integer nor double are copied through unchanged.
					for (String f : tokens) {
						if (f != null && f.length() > 0) {
							if (newFreq.length() > 0) newFreq.append(",");
							// An all-digit token is appended here and, if isDouble also accepts
							// it, appended a second time by the next check. Its output therefore
							// depends on isDouble.
							if (StringUtils.isNumeric(f)) {
								int intF = Integer.parseInt(f);
								newFreq.append(intF + 0.125 * freqOffset);
							}
							if(isDouble(f)){
								Double dF = Double.parseDouble(f);
								newFreq.append(dF + 0.125 * freqOffset);
							} else {
								newFreq.append(f);
							}
						}
					}
					// newFreq starts as "(", so it is never empty. The separator check above
					// therefore adds a comma before the first value too.
					if (newFreq.length() > 0) {
						trail.setFrequencies(newFreq.toString());
						trail.getExtendedParams().put("frequencies",newFreq);
					}
				}
				// 0.1GHz fine tuning
				String FrequencyFineOffset = trail.getFrequencyFineOffset();
				// Any fine offset other than null, empty, "0" or "0.0" switches the grid type to
				// 0.1GHz. This happens after the frequency string has already been built.
				if(FrequencyFineOffset != null && !FrequencyFineOffset.isEmpty() && !FrequencyFineOffset.equals("0") && !FrequencyFineOffset.equals("0.0")){
					trail.setGridtype("0.1GHz");
				}
				lg.debug("FrequencyFineOffset:{} setGridtype={}",FrequencyFineOffset,trail.getGridtype());
				// == end of revising frequency with fine offset
			}
		}
	}

	private void mergeVsaDataToNC(NetworkConnection trail, VirtualServerAssoc vsa) {
		if (vsa == null) {
			// -1 marks that there is no virtual server association.
			trail.setVsClientId(-1);
			trail.setVsClientState(-1);
		} else {
			trail.setVsClientId(vsa.getAssociatedConnectionId());
			trail.setVsClientState(vsa.getAssociationState());
		}
	}

	private LinkedHashMap<Long, NCParams> generateMapFromListOfNCParams(List<NCParams> ncpList) {
		if (ncpList == null)
			return new LinkedHashMap<>();
		LinkedHashMap<Long, NCParams> ncpMap = new LinkedHashMap<>(ncpList.size());
		// A duplicate id keeps the last element while holding the position where that id first
		// appeared.
		for (NCParams ncp : ncpList)
			ncpMap.put(ncp.getId(), ncp);
		return ncpMap;
	}

	protected MultiValueMap generateMapFromListOfPSEData(List<OtnPSEData> psedList) {
		MultiValueMap opseDataMap = new MultiValueMap();
		if (psedList == null)
			return opseDataMap;
		for (OtnPSEData psed : psedList)
			opseDataMap.put(psed.getOtnNcId(), psed);
		return opseDataMap;
	}

	private LinkedHashMap<Long, NCAlarmState> generateMapFromListOfNCAlm(List<NCAlarmState> ncAlmList) {
		if (ncAlmList == null)
			return new LinkedHashMap<>();
		LinkedHashMap<Long, NCAlarmState> ncAlmMap = new LinkedHashMap<>(ncAlmList.size());
		for (NCAlarmState ncAlm : ncAlmList)
			ncAlmMap.put(ncAlm.getId(), ncAlm);
		return ncAlmMap;
	}

	private LinkedHashMap<Long, NCPmStatus> generateMapFromListOfNCPm(List<NCPmStatus> ncPmList) {
		if (ncPmList == null)
			return new LinkedHashMap<>();
		LinkedHashMap<Long, NCPmStatus> ncPmMap = new LinkedHashMap<>(ncPmList.size());
		for (NCPmStatus ncPm : ncPmList)
			ncPmMap.put(ncPm.getId(), ncPm);
		return ncPmMap;
	}

	private LinkedHashMap<Long, BasicNetworkElement> generateMapFromListOfNE(List<BasicNetworkElement> neList) {
		if (neList == null)
			return new LinkedHashMap<>();
		LinkedHashMap<Long, BasicNetworkElement> neMap = new LinkedHashMap<>(neList.size());
		for (BasicNetworkElement bne : neList)
			neMap.put(bne.getNeId(), bne);
		return neMap;
	}

	protected LinkedHashMap<Long, String> generateMapFromListOfAsap(List<AsapData> asapDataList) {
		if(asapDataList == null) return new LinkedHashMap<>();
		LinkedHashMap<Long, String> asapMap = new LinkedHashMap<>(asapDataList.size());
		for(AsapData asap: asapDataList) {
			// Only the user label is kept per ASAP id. A duplicate id keeps the last label.
			asapMap.put(asap.getAsapId(), asap.getUserlabel());
		}
		return asapMap;
	}

	private LinkedHashMap<Long, NetworkConnection> generateMapFromListOfNC(List<? extends NetworkConnection> ncList) {
		if (ncList == null)
			return new LinkedHashMap<>();
		LinkedHashMap<Long, NetworkConnection> ncMap = new LinkedHashMap<>(ncList.size());
		for (NetworkConnection nc : ncList)
			ncMap.put(nc.getId(), nc);
		return ncMap;
	}

	private LinkedHashMap<TPData, Long> generateFocusTpMapFromListOfNCandNE(List<NetworkConnection> ncList, String neIdsStr) {
		if (ncList == null)
			return new LinkedHashMap<>();
		long neId = 0;
		TPData tpData;
		LinkedHashMap<TPData, Long> ftMap = new LinkedHashMap<>();
		for (NetworkConnection nc : ncList) {
			tpData = nc.getA1TPData();
			if (tpData != null) {
				neId = tpData.getNeId();
				// neIdsStr is treated as a comma-separated id list. This is a substring match, so
				// an id also matches when it is the tail of a longer id before a comma. For
				// example, id 23 matches "123,5" through contains("23,").
				if (neIdsStr.equals("" + neId) || neIdsStr.contains(neId + ",") || neIdsStr.endsWith("," + neId)) {
					ftMap.put(tpData, nc.getId());
				}
			}
			tpData = nc.getA2TPData();
			if (tpData != null) {
				neId = tpData.getNeId();
				// The same comma-list match is applied to the A2 endpoint. A connection can add up
				// to four entries, one per non-null endpoint.
				if (neIdsStr.equals("" + neId) || neIdsStr.contains(neId + ",") || neIdsStr.endsWith("," + neId)) {
					ftMap.put(tpData, nc.getId());
				}
			}
			tpData = nc.getZ1TPData();
			if (tpData != null) {
				neId = tpData.getNeId();
				if (neIdsStr.equals("" + neId) || neIdsStr.contains(neId + ",") || neIdsStr.endsWith("," + neId)) {
					ftMap.put(tpData, nc.getId());
				}
			}
			tpData = nc.getZ2TPData();
			if (tpData != null) {
				neId = tpData.getNeId();
				// The else-continue here has no effect because it is the last step of the loop
				// body.
				if (neIdsStr.equals("" + neId) || neIdsStr.contains(neId + ",") || neIdsStr.endsWith("," + neId)) {
					ftMap.put(tpData, nc.getId());
				} else
					continue;
			}
		}
		return ftMap;
	}

	private LinkedHashMap<TPData, Long> generateFocusTpMapFromListOfNCandTP(List<NetworkConnection> ncList, String tpIdsStr) {
		if (ncList == null)
			return new LinkedHashMap<>();
		long tpId = 0;
		TPData tpData;
		LinkedHashMap<TPData, Long> ftMap = new LinkedHashMap<>();
		for (NetworkConnection nc : ncList) {
			tpData = nc.getA1TPData();
			if (tpData != null) {
				tpId = tpData.getTpId();
				// The same comma-list substring matching is used as in the NE variant, but on tp
				// ids. It has the same loose matching on suffixes of longer ids before a comma.
				if (tpIdsStr.equals("" + tpId) || tpIdsStr.contains(tpId + ",") || tpIdsStr.endsWith("," + tpId)) {
					ftMap.put(tpData, nc.getId());
				}
			}
			tpData = nc.getA2TPData();
			if (tpData != null) {
				tpId = tpData.getTpId();
				if (tpIdsStr.equals("" + tpId) || tpIdsStr.contains(tpId + ",") || tpIdsStr.endsWith("," + tpId)) {
					ftMap.put(tpData, nc.getId());
				}
			}
			tpData = nc.getZ1TPData();
			if (tpData != null) {
				tpId = tpData.getTpId();
				if (tpIdsStr.equals("" + tpId) || tpIdsStr.contains(tpId + ",") || tpIdsStr.endsWith("," + tpId)) {
					ftMap.put(tpData, nc.getId());
				}
			}
			tpData = nc.getZ2TPData();
			if (tpData != null) {
				tpId = tpData.getTpId();
				if (tpIdsStr.equals("" + tpId) || tpIdsStr.contains(tpId + ",") || tpIdsStr.endsWith("," + tpId)) {
					ftMap.put(tpData, nc.getId());
				} else
					continue;
			}
		}
		return ftMap;
	}

	private LinkedHashMap<TPData, Long> generateAllFocusTpMapFromListOfNCandNE(List<NetworkConnection> ncList,
																				 String neIdsStr) {
		if (ncList == null)
			return new LinkedHashMap<>();

		String ncIdStr = "";
		List<TPData> tpDataList = new ArrayList<>();
		LinkedHashMap<TPData, Long> ftMap = new LinkedHashMap<>();
		for (NetworkConnection nc : ncList) {
			ncIdStr = nc.getId() + "";
			// This issues one DAO query per connection. Every returned TP is keyed to this
			// connection, and a TP returned again for a later connection is reassigned to that
			// later id.
			tpDataList = connBrowserDao.getAllTPsOfNCsOnNEs(ncIdStr, neIdsStr);
			if (tpDataList == null)
				continue;
			for (int i = 0; i < tpDataList.size(); i++) {
				ftMap.put(tpDataList.get(i), nc.getId());
			}
		}			
		return ftMap;
	}
}
