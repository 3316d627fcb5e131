/*
 * Keeps a connection's transmission parameters in one ordered list, with typed setters and getters
 * that each read or write one entry under a fixed key string. Every parameter value written into
 * the list passes through setTransmissionParameter or addParameter. These replace the value of an
 * existing matching entry in place, or append a new entry. Every read goes through findParameter,
 * which scans the list in order, returns the first hit, and tries to honor a requested rate before
 * falling back to a name-only match. Trail trace names pick a TTI-specific parameter type when an
 * entry is created, and a separate map holds context values as string arrays.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.TransmissionParamConfiguration;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the provisioning interface on top of list; the many named accessors differ only in
 * the key string and, for a few, a fixed rate passed to the shared helpers.
 */
public class TransmissionParamConfigurationImpl implements TransmissionParamConfiguration {

	private HashMap<String, String> txParamMap = new HashMap<String, String>();

	/**
	 * Returns the live map, so callers that change it change this object's state.
	 */
	public HashMap<String, String> getTxParamMap() {
		return txParamMap;
	}

	/**
	 * Replaces the reference instead of copying entries, so caller and instance share the same map
	 * afterwards.
	 */
	public void setTxParamMap(HashMap<String, String> txParamMap) {
		this.txParamMap = txParamMap;
	}

	/**
	 * Backing store for all parameters. Elements are typed as Object, but every reader casts them
	 * to NeTxParameter, so only NeTxParameter instances (or null, which lookups skip) may be
	 * placed here.
	 */
	ArrayList<Object> list = new ArrayList<Object>();
	/**
	 * Context values keyed by name; one array of strings per name, separate from the rated
	 * parameter list.
	 */
	private Map<String, String[]> contextTxParamMap = new HashMap<String, String[]>();

	public TransmissionParamConfigurationImpl() {
	}

	/**
	 * Adopts the caller's list itself, not a copy, so additions through this object show up in l
	 * and the reverse; a null l makes every later list access throw.
	 */
	public TransmissionParamConfigurationImpl(ArrayList<Object> l) {
		list = l;
	}

	@Override
	public ArrayList<Object> getTransmissionParamList() {
		// Returns the live backing list; adding to it bypasses the merge done by addParameter.
		return list;
	}

	@Override
	public Map<String, String[]> getContextTxParams() {
		return contextTxParamMap;
	}

	@Override
	public NeTxParameter[] getNeTxParameters() {
		// Copies the current entries into a new array of exact size; an element that is not a
		// NeTxParameter makes toArray throw ArrayStoreException.
		return list.toArray(new NeTxParameter[list.size()]);
	}

	@Override
	public void addContextTxParam(String name, String... valueArr) {
		// A repeated name replaces the earlier array; calling with no values stores an empty array
		// for that name.
		contextTxParamMap.put(name, valueArr);
	}

	@Override
	public void setTransmissionParameter(String name, String value) {
		// Rate 0 means unrated, because the three-argument form calls setRate only for a positive
		// rate.
		setTransmissionParameter(name, value, 0);
	}

	@Override
	public void setTransmissionParameter(String name, String value, Wdm_LayerRate layerRate) {
		// A null layer rate falls back to the unrated form instead of failing; otherwise the
		// enum's numeric value becomes the rate.
		if (layerRate == null) {
			setTransmissionParameter(name, value);
		} else {
			setTransmissionParameter(name, value, layerRate.value());
		}
	}

	@Override
	public void setTransmissionParameter(String name, String value, int rate) {
		// Null name or value is ignored, so nothing is stored and no earlier value is cleared.
		if (name == null || value == null) {
			return;
		}
		NeTxParameter param = null;
		// TTI parameters get a size-limited parameter type
		if (is64BitTTI(name)) {
			param = new NeTxTTIParameter(32);
		} else if (is32BitTTI(name)) {
			param = new NeTxTTIParameter(15);
		} else {
			param = new NeTxParameter();
		}
		param.setName(name);
		param.setValue(value);
		// A zero or negative rate leaves setRate uncalled, so the entry keeps whatever rate
		// NeTxParameter starts with.
		if (rate > 0) {
			param.setRate(rate);
		}
		
		// Merges through addParameter: if a matching entry already exists only its value is
		// replaced and the object built above is dropped, TTI type included.
		addParameter(param);
	}

	@Override
	public void setTransmissionParameter(NeTxParameter p) {
		if (p == null) {
			return;
		}
		// Unlike the name-based form, the caller's own object is stored when no match exists,
		// keeping whatever rate and validation it carries.
		addParameter(p);
	}

	@Override
	public String getTransmissionParameterValue(String name) {
		// Uses the rate-0 search, so an entry stored only at a positive rate is still found by the
		// second pass.
		NeTxParameter param = findParameter(name);
		if (param == null) {
			return null;
		}
		return param.getValue();
	}

	@Override
	public String getTransmissionParameterValue(String name, String dflt) {
		// dflt is also returned when a matching entry exists but holds a null value.
		String value = getTransmissionParameterValue(name);
		if (value == null) {
			return dflt;
		}
		return value;
	}

	@Override
	public String getTransmissionParameterValue(String name, int rate) {
		NeTxParameter param = null;
		// Any non-zero rate, negative included, takes the rate-aware search; zero uses
		// findParameter(name), which is the same search with rate 0.
		if (rate != 0) {
			param = findParameter(name,rate);
		} else {
			param = findParameter(name);
			
		}
		if (param == null) {
			return null;
		}
		return param.getValue();
	}

	@Override
	public void addParameter(NeTxParameter p) {
		if (p == null) {
			return;
		}
		// Matching depends on NeTxParameter.equals; on a match only the value is copied, so the
		// stored object keeps its own rate, validation and subclass.
		NeTxParameter param = findParameter(p);
		if (param != null) {
			param.setValue(p.getValue());
		} else {
			// Appended at the end; list order matters because every lookup returns the first
			// match.
			list.add(p);
		}
	}

	@Override
	public void modifyParameter(NeTxParameter p, String validation) {
		if (p == null) {
			return;
		}
		// Only an existing entry can receive a validation; an unmatched p is not added.
		NeTxParameter param = findParameter(p);
		if (param != null) {
			param.setValidation(validation);
		}
	}

	@Override
	public NeTxParameter findParameter(NeTxParameter p) {
		if (p == null) {
			return null;
		}
		// Linear scan that returns the stored instance, not p, so callers can change the entry
		// held in the list.
		for (int x = 0; x < list.size(); x++) {
			NeTxParameter param = (NeTxParameter) list.get(x);
			if (param != null && param.equals(p)) {
				return param;
			}
		}
		return null;
	}

	@Override
	public NeTxParameter findParameter(String name) {
		// With rate 0 the first pass matches only unrated entries by exact name and the secTX_
		// prefix test is off; the second pass then accepts the exact name at any rate.
		return findParameter(name, 0);
	}

	@Override
	public NeTxParameter findParameter(String name, int rate) {
		// A null name matches nothing, even if an entry has a null name.
		if (name == null) {
			return null;
		}
		String txName[] = null;
		// Names of the form "<prefix>:secTX_<name>" are also matched by the part after the separator
		if (name.contains(":secTX_")) {
			// For example "X:secTX_fectype" splits into ["X", "fectype"], so txName[1] is the bare
			// name compared against below.
			txName = name.split(":secTX_");
			// The caller's rate is overridden whenever the separator appears in the name.
			rate = 237;
		}
		// First pass prefers an exact rate match, second pass ignores the rate
		for (int x = 0; x < list.size(); x++) {
			NeTxParameter param = (NeTxParameter) list.get(x);
			// Within one pass the first entry satisfying any of the three tests wins, even if a
			// later entry would satisfy an earlier test.
			if (param != null && param.getName() != null && param.getName().equals(name) && param.rate() == rate) {
				return param;
			}
			// Prefixed match: with both rates positive, an entry named "secTX_"+name in any case,
			// or containing it, counts; e.g. "fectype" at rate 249 finds a positive-rate entry
			// named "ch1secTX_fectype".
			if (param != null && param.getName() != null && rate > 0 && param.rate()> 0 && (param.getName().equalsIgnoreCase("secTX_" + name) || param.getName().contains("secTX_" + name))) {
				return param;
			}
			// Separator match: an entry with a positive rate whose name equals the part after
			// ":secTX_", ignoring case.
			if (param != null && param.getName() != null && param.rate() > 0 && txName != null
					&& param.getName().equalsIgnoreCase(txName[1])) {
				return param;
			}
		}
		// The second pass drops the rate checks from the exact-name and separator tests but keeps
		// them on the prefixed test, so at rate 0 an entry named with a secTX_ prefix is never
		// returned for the bare name.
		for (int x = 0; x < list.size(); x++) {
			NeTxParameter param = (NeTxParameter) list.get(x);
			if (param != null && param.getName() != null && param.getName().equals(name)) {
				return param;
			}
			if (param != null && param.getName() != null && rate > 0 && param.rate()> 0 && (param.getName().equalsIgnoreCase("secTX_" + name) || param.getName().contains("secTX_" + name))) {
				return param;
			}
			if (param != null && param.getName() != null && txName != null
					&& param.getName().equalsIgnoreCase(txName[1])) {
				return param;
			}
		}

		// Reached when neither pass matches, which includes an empty list.
		return null;
	}

	
	@Override
	public void setFECType(String value) {
		setTransmissionParameter("fectype", value);
	}
	
	@Override
	public void setFECType(String value, int rate) {
		// Stored at rate 249, the same rate getFECType retries with.
		setTransmissionParameter("fectype", value, 249);
	}

	@Override
	public String getFECType() {
		// The rate-0 search already returns an entry named exactly fectype at any rate, so the
		// rate-249 retry below only adds entries found by the prefixed test, such as a
		// positive-rate entry named secTX_fectype.
		NeTxParameter txp = findParameter("fectype");
		if(txp == null){
			txp = findParameter("fectype", 249);
		}
		if(txp != null){
			return txp.getValue();
		}
		return null;
	}

	@Override
	public void setProvisionedBitRateDsr(String value) {
		// Same key as setProvisionedBitRate and setOtukProvisionedBitRate, so all three write one
		// shared entry.
		setTransmissionParameter("ProvisionedBitRate", value);
	}
	
	@Override
	public String getProvisionedBitRateDsr() {
		return getTransmissionParameterValue("ProvisionedBitRate");
	}

	@Override
	public void setClientFecMode(String value) {
		setTransmissionParameter("clientFecType", value);
	}
	
	@Override
	public String getClientFecMode() {
		return getTransmissionParameterValue("clientFecType");
	}

	@Override
	public void setProvisionedBitRate(String value) {
		setTransmissionParameter("ProvisionedBitRate", value);
	}

	@Override
	public String getProvisionedBitRate() {
		return getTransmissionParameterValue("ProvisionedBitRate");
	}
	
	@Override
	public void setContainer(String value) {
		setTransmissionParameter("container", value);
	}

	@Override
	public String getContainer() {
		return getTransmissionParameterValue("container");
	}
	
	@Override
	public Wdm_LayerRate getContainerLayerRate() {
		// null when no container is stored; otherwise the conversion of the string is left to
		// Wdm_LayerRate.from_str.
		String container = getContainer();
		if(container == null){
			return null;
		}
		return Wdm_LayerRate.from_str(container);
	}
	
	@Override
	public String getSignalType() {
		return getTransmissionParameterValue("signalType");
	}

	@Override
	public void setSignalType(String value) {
		setTransmissionParameter("signalType", value);
	}

	@Override
	public String getSdiRate() {
		return getTransmissionParameterValue("sdiRate");
	}

	@Override
	public void setSdiRate(String value) {
		setTransmissionParameter("sdiRate", value);
	}
	
	@Override
	public void setAzLOSPropogation(boolean isEnabled){
		setAzLOSPropogation(isEnabled,false);
	}
	
	@Override
	public void setAzLOSPropogationODUk(boolean isEnabled){
		setAzLOSPropogation(isEnabled,true);
	}
	
	@Override
	public void setAzLOSPropogation(boolean isEnabled,boolean isODUk){
		// true maps to "Laser On" and false to "Laser Off"; the ODUk variant passes the same value
		// with rate 250 to the helper.
		String value = "Laser Off";
		if (isEnabled) {
			value = "Laser On";
		}
		if(isODUk){
			setTransmissionParameter("AEndLaserState", value, 250);
		}else{
			setTransmissionParameter("AEndLaserState", value);
		}
	}

	@Override
	public String getAzLOSPropogation() {
		// Reads at rate 0: an unrated AEndLaserState entry comes first, else the first entry of
		// that name at any rate in list order.
		return getTransmissionParameterValue("AEndLaserState");
	}

	@Override
	public boolean isAzLOSPropogationEnabled() {
		String value = getAzLOSPropogation();
		// Accepts the spaced form written above and an underscore form, case-sensitive; "laser
		// on", "Laser Off" or a missing entry all give false.
		if (value != null && (value.equals("Laser_On") || value.equals("Laser On"))) {
			return true;
		} else
			return false;
	}

	@Override
	public void setZaLOSPropogation(boolean isEnabled) {
		setZaLOSPropogation(isEnabled, false);
	}
	
	@Override
	public void setZaLOSPropogationODUk(boolean isEnabled) {
		setZaLOSPropogation(isEnabled, true);
	}
	
	@Override
	public void setZaLOSPropogation(boolean isEnabled, boolean isODUk) {
		// Mirrors the A-end method on the ZEndLaserState key, with the same values and the same
		// rate 250 for ODUk.
		String value = "Laser Off";
		if (isEnabled) {
			value = "Laser On";
		}
		if(isODUk){
			setTransmissionParameter("ZEndLaserState", value, 250);
		}else{
			setTransmissionParameter("ZEndLaserState", value);
		}
	}

	@Override
	public String getZaLOSPropogation() {
		return getTransmissionParameterValue("ZEndLaserState");
	}

	@Override
	public boolean isZaLOSPropogationEnabled() {
		String value = getZaLOSPropogation();
		// Same test as the A-end check, applied to the ZEndLaserState value.
		if (value != null && (value.equals("Laser_On")  || value.equals("Laser On"))) {
			return true;
		} else
			return false;
	}

	@Override
	public void setCommittedInfoRate(String value) {
		// Rate-0 lookups compare names exactly with the prefix test off, so reading CIR never
		// returns azCIR or zaCIR; each direction keeps its own entry.
		setTransmissionParameter("CIR", value);
	}

	@Override
	public String getCommittedInfoRate() {
		return getTransmissionParameterValue("CIR");
	}

	@Override
	public void setAZCommittedInfoRate(String value) {
		setTransmissionParameter("azCIR", value);
	}

	@Override
	public String getAZCommittedInfoRate() {
		return getTransmissionParameterValue("azCIR");
	}

	@Override
	public void setZACommittedInfoRate(String value) {
		setTransmissionParameter("zaCIR", value);
	}

	@Override
	public String getZACommittedInfoRate() {
		return getTransmissionParameterValue("zaCIR");
	}

	@Override
	public void setAZCommittedBurstSize(String value) {
		setTransmissionParameter("azCBS", value);
	}

	@Override
	public String getAZCommittedBurstSize() {
		return getTransmissionParameterValue("azCBS");
	}

	@Override
	public void setZACommittedBurstSize(String value) {
		setTransmissionParameter("zaCBS", value);
	}

	@Override
	public String getZACommittedBurstSize() {
		return getTransmissionParameterValue("zaCBS");
	}

	@Override
	public void setCommittedBurstSize(String value) {
		// CBS, EIR and EBS follow the same rule as CIR: plain, az and za keys are separate
		// entries.
		setTransmissionParameter("CBS", value);
	}

	@Override
	public String getCommittedBurstSize() {
		return getTransmissionParameterValue("CBS");
	}

	@Override
	public void setExcessInfoRate(String value) {
		setTransmissionParameter("EIR", value);
	}

	@Override
	public String getExcessInfoRate() {
		return getTransmissionParameterValue("EIR");
	}

	@Override
	public void setAZExcessInfoRate(String value) {
		setTransmissionParameter("azEIR", value);
	}

	@Override
	public String getAZExcessInfoRate() {
		return getTransmissionParameterValue("azEIR");
	}

	@Override
	public void setZAExcessInfoRate(String value) {
		setTransmissionParameter("zaEIR", value);
	}

	@Override
	public String getZAExcessInfoRate() {
		return getTransmissionParameterValue("zaEIR");
	}

	@Override
	public void setExcessBurstSize(String value) {
		setTransmissionParameter("EBS", value);
	}

	@Override
	public String getExcessBurstSize() {
		return getTransmissionParameterValue("EBS");
	}

	@Override
	public void setAZExcessBurstSize(String value) {
		setTransmissionParameter("azEBS", value);
	}

	@Override
	public String getAZExcessBurstSize() {
		return getTransmissionParameterValue("azEBS");
	}

	@Override
	public void setZAExcessBurstSize(String value) {
		setTransmissionParameter("zaEBS", value);
	}

	@Override
	public String getZAExcessBurstSize() {
		return getTransmissionParameterValue("zaEBS");
	}

	@Override
	public void setVlanId(String vlanId) {
		setTransmissionParameter("vlanID", vlanId);
	}

	@Override
	public String getVlanId() {
		return getTransmissionParameterValue("vlanID");
	}

	@Override
	public void setSvlanId(String vlanId) {
		// Stored under tagProtocolId, not vlanID, so getSvlanId and getVlanId read different
		// entries.
		setTransmissionParameter("tagProtocolId", vlanId);
	}

	@Override
	public String getSvlanId() {
		return getTransmissionParameterValue("tagProtocolId");
	}

	@Override
	public void setAZClassificationMode(String vlanMode) {
		setTransmissionParameter("classificationModeIngressLine", vlanMode);
	}

	@Override
	public String getAZClassificationMode() {
		return getTransmissionParameterValue("classificationModeIngressLine");
	}

	@Override
	public void setZAClassificationMode(String vlanMode) {
		setTransmissionParameter("classificationModeEgressLine", vlanMode);
	}

	@Override
	public String getZAClassificationMode() {
		return getTransmissionParameterValue("classificationModeEgressLine");
	}

	@Override
	public void setTTIMonitor(String value) {
		setTTIMonitor(value, 0);
	}

	@Override
	public void setTTIMonitor(String value, int rate) {
		
		// Null, or any case of "usenevalue" or "use ne value", stores nothing, so an earlier
		// monitor value stays in place.
		if (value == null) {
			return;
		}

		if (value.equalsIgnoreCase("usenevalue")) {
			return;
		}
		if (value.equalsIgnoreCase("use ne value")) {
			return;
		}
		// Normalize the case of the known monitor values
		if (value.equalsIgnoreCase("sourceenabled")) {
			value = "sourceEnabled";
		}
		if (value.equalsIgnoreCase("destinationenabled")) {
			value = "destinationEnabled";
		}
		// Checks run in order, so "SourceAndDestinationEnabled" first becomes "enabled" and then
		// "Enabled" two checks later; values outside these cases pass through unchanged.
		if (value.equalsIgnoreCase("sourceanddestinationenabled")) {
			value = "enabled";
		}

		if (value.equalsIgnoreCase("disabled")) {
			value = "Disabled";
		}

		if (value.equalsIgnoreCase("enabled")) {
			value = "Enabled";
		}
		// From the one-argument form rate is 0 and the entry is unrated; getTTIMonitor reads at
		// rate 0, so a rated entry is still found when no unrated one exists.
		setTransmissionParameter("TrailTraceMonitor", value, rate);
	}

	@Override
	public String getTTIMonitor() {
		return getTransmissionParameterValue("TrailTraceMonitor");
	}

	@Override
	public void setTTIConsequentAction(String value) {
		// The unrated form; the rate overload below stores the same key with a rate, and the
		// getter reads at rate 0.
		setTransmissionParameter("CAonTIM", value);
	}
	
	@Override
	public void setTTIConsequentAction(String value, int rate) {
		setTransmissionParameter("CAonTIM", value,rate);
	}

	@Override
	public String getTTIConsequentAction() {
		return getTransmissionParameterValue("CAonTIM");
	}

	@Override
	public void setTTI_AZ(String value) {
		// TrailTraceActualTx is in the is32BitTTI list, so a new entry created here is a
		// NeTxTTIParameter built with 15.
		setTransmissionParameter("TrailTraceActualTx", value);
	}

	@Override
	public void setTTI_AZ(String value, int rate) {
		setTransmissionParameter("TrailTraceActualTx", value,rate);
	}
	
	@Override
	public String getTTI_AZ() {
		return getTransmissionParameterValue("TrailTraceActualTx");
	}
	
	@Override
	public NeTxTTIParameter azTTI() {
		// The cast holds only when the stored entry is a NeTxTTIParameter: entries created by name
		// here are, but a plain NeTxParameter added through addParameter would throw
		// ClassCastException. Returns null when absent.
		return (NeTxTTIParameter)findParameter("TrailTraceActualTx");
	}

	@Override
	public void setTTI_ZA(String value) {
		setTransmissionParameter("TrailTraceExpectedRx", value);
	}

	@Override
	public void setTTI_ZA(String value, int rate) {
		setTransmissionParameter("TrailTraceExpectedRx", value,rate);
	}
	
	@Override
	public String getTTI_ZA() {
		return getTransmissionParameterValue("TrailTraceExpectedRx");
	}

	@Override
	public NeTxTTIParameter zaTTI() {
		// Same cast rule as azTTI, on the TrailTraceExpectedRx entry, which is also created as a
		// NeTxTTIParameter built with 15.
		return (NeTxTTIParameter)findParameter("TrailTraceExpectedRx");
	}
	
	
	/**
	 * Reduces the name before comparing: every secTX_ is removed when the name starts with it,
	 * text up to and including a remaining secTX_ is cut, and every ch1 and ch2 is removed when
	 * the name starts with either. Example: "secTX_ch1AZTrailTraceActualOsTx" becomes
	 * "ch1AZTrailTraceActualOsTx", then "AZTrailTraceActualOsTx", which matches. name must be
	 * non-null.
	 */
	public static boolean is64BitTTI(String name) {
		if (name.startsWith("secTX_")) {
			name = name.replace("secTX_", "");
		}
		if (name.contains("secTX_")) {
			name = name.substring(name.indexOf("secTX_") + 6);
		}
		if(name.startsWith("ch1") || name.startsWith("ch2")){
			name = name.replace("ch1","");
			name = name.replace("ch2","");
		}
		// Exact, case-sensitive comparison against the reduced name; any leftover text makes it
		// fail.
		if (name.equals("AZTrailTraceActualOsTx")
				|| name.equals("ZATrailTraceActualOsTx")
				|| name.equals("TCMAZTrailTraceActualOsTx")
				|| name.equals("TCMZATrailTraceActualOsTx")
				
				|| name.equals("TCMTrailTraceActualOsTx")
				|| name.equals("AZTrailTraceActualOsTx")
				|| name.equals("ZATrailTraceActualOsTx")
				) { 
			return true;
		}

		return false;
	}
	
	/**
	 * Example: "secTX_ch2TrailTraceExpectedRx" is cut after secTX_ to "ch2TrailTraceExpectedRx",
	 * then stripped to "TrailTraceExpectedRx", which matches; "X:secTX_TrailTraceActualTx" reduces
	 * to "TrailTraceActualTx". name must be non-null.
	 */
	public static boolean is32BitTTI(String name) {
		if (name.startsWith("secTX_")) {
			name = name.replace("sectl_", "");
		}
		if (name.contains("secTX_")) {
			name = name.substring(name.indexOf("secTX_") + 6);
		}
		if(name.startsWith("ch1") || name.startsWith("ch2")){
			name = name.replace("ch1","");
			name = name.replace("ch2","");
		}
		// Exact, case-sensitive comparison; no name here ends in OsTx, so no name is in both TTI
		// lists.
		if (name.equals("TrailTraceActualTx")
				|| name.equals("TrailTraceExpectedRx")
				|| name.equals("TrailTraceActualDestTx")
				|| name.equals("TrailTraceExpectedDestRx")
				|| name.equals("AEndTrailTraceExpectedRx")
				|| name.equals("ZEndTrailTraceExpectedRx")

				|| name.equals("AEndTrailTraceActualTx")
				|| name.equals("ZEndTrailTraceActualTx")
				|| name.equals("TCMTrailTraceActualTx")
				|| name.equals("TCMTrailTraceActualDestTx")
				|| name.equals("TCMTrailTraceExpectedRx")
				|| name.equals("TCMTrailTraceExpectedDestRx")

				|| name.equals("TrailTraceActualTx")
				|| name.equals("TrailTraceActualDestTx")
				|| name.equals("TrailTraceExpectedRx")
				|| name.equals("TrailTraceExpectedDestRx")) {
			return true;
		}

		return false;
	}
	
	
	/**
	 * set the OTUk provisioned bit rate.
	 * @param value
	 */
	@Override
	public void setOtukProvisionedBitRate(String value) {
		setTransmissionParameter("ProvisionedBitRate", value);
	}

	/**
	 * returns the OTUk provisioned bit rate.
	 * @return
	 */
	@Override
	public String getOtukProvisionedBitRate() {
		return getTransmissionParameterValue("ProvisionedBitRate");
	}
	
	 /**
     * set whether OTUk FEC functionality is enabled or not.
     * @param value
     */
	@Override
    public void setFecEnable(String value){
   	 // The fecEnable key is separate from fectype, and rate-0 lookups match exact names, so
   	 // reading one never returns the other.
   	 setTransmissionParameter("fecEnable", value);
    }
    
    /**
     * returns whether the Otuk FEC functionality is enabled or not
     * @return fecEnable
     */
	@Override
    public String getFecEnable(){
    	return getTransmissionParameterValue("fecEnable");
    }

	@Override
	public void setSSFDelayTimer(String value) {
		// Key case matters: a rate-0 lookup uses equals, so "SsfDelayTimer" would not find this
		// entry.
		setTransmissionParameter("ssfDelayTimer", value);
	}
	
	@Override
	public String getSSFDelayTimer() {
		return getTransmissionParameterValue("ssfDelayTimer");
	}

	/**
	 * set the CSF delay timer.
	 * @param value
	 */
	@Override
	public void setCSFDelayTimer(String value) {
		// Note the mixed case "CsfDelayTimer"; it must be spelled the same way on read and write.
		setTransmissionParameter("CsfDelayTimer", value);
	}
	
	/**
	 * returns the CSF delay timer.
	 * @return
	 */
	@Override
	public String getCSFDelayTimer() {
		return getTransmissionParameterValue("CsfDelayTimer");
	}

	/**
	 * returns the client port holdoff timer.
	 * @return clientPortHoldoffTimer
	 */
	@Override
	public String getClientPortHoldoffTimer() {
		return getTransmissionParameterValue("ClientPortHoldoffTimer");
	}

	/**
	 * set the client port holdoff timer.
	 * @param value
	 */
	@Override
	public void setClientPortHoldoffTimer(String value) {
		setTransmissionParameter("ClientPortHoldoffTimer", value);
	}

	@Override
	public String getCSFHoldOff() {
		// CSFHoldOff and SSFHoldOff are separate keys from the delay timer keys above.
		return getTransmissionParameterValue("CSFHoldOff");
	}

	@Override
	public void setCSFHoldOff(String value) {
		setTransmissionParameter("CSFHoldOff", value);
	}

	@Override
	public String getSSFHoldOff() {
		return getTransmissionParameterValue("SSFHoldOff");
	}

	@Override
	public void setSSFHoldOff(String value) {
		setTransmissionParameter("SSFHoldOff", value);
	}
	
	/**
     * Sets the spectrum width.
     * @param value
     */
	@Override
	public void setSpectrumWidth(String value) {
		setTransmissionParameter("spectrumWidth", value);
	}
	/**
     * Gets the spectrum width.
     * @return the spectrum width.
     */
	@Override
	public String getSpectrumWidth() {
		return getTransmissionParameterValue("spectrumWidth");
	}
	/**
     * Sets the guard band.
     * @param value
     */
	@Override
	public void setGuardBand(String value) {
		setTransmissionParameter("guardBand", value);
	}
	/**
     * Gets the Guard band.
     * @return guardband
     */
	@Override
	public String getGuardBand() {
		return getTransmissionParameterValue("guardBand");
	}
	/**
     * Sets the coherent bandwidth
     * @param value
     */
	@Override
	public void setBandwidth(String value) {
		setTransmissionParameter("bandwidth", value);
	}
	/**
     * Gets the coherent bandwidth
     * @return bandwidth
     */
	@Override
	public String getBandwidth() {
		return getTransmissionParameterValue("bandwidth");
	}

    @Override
    public void setPolarizationTracking(String value){
    	 setTransmissionParameter("polarization", value);
    } 
    
    @Override
    public String getPolarizationTracking(){
    	return getTransmissionParameterValue("polarization");
    }
    
    /**
     * Sets the asymmetric interworking
     * @param value
     */
	@Override
	public void setAsymInterwk(String value){
    	 setTransmissionParameter("asymInterwk", value);
    }
    
    /**
     * returns the asymmetric interworking mode.
     * @return value
     */
	@Override
	public String getAsymInterwk(){
    	return getTransmissionParameterValue("asymInterwk");
    }
	
	@Override
	public void set112GInterworkingMode(String value){
    	 // The key begins with digits; it is an ordinary string key for lookup purposes.
    	 setTransmissionParameter("112Odu4InterworkingMode", value);
    }
    
	@Override
	public String get112GInterworkingMode(){
    	return getTransmissionParameterValue("112Odu4InterworkingMode");
    }
	
    /**
     * Sets the encryption state (enable / disable).
     * @param value
     */
	@Override
	public void setEncryptionState(String value){
    	 setTransmissionParameter("encryptionState", value);
    }
    
    /**
     * returns the encryption state (enable / disable).
     * @return value
     */
	@Override
	public String getEncryptionState(){
    	return getTransmissionParameterValue("encryptionState");
    }
    
    /**
     * Sets the encryption next key, which is to be used for switchover
     * @param value
     */
	@Override
	public void setEncryptionNextKey(String value){
    	 // Stored as a plain string value in the shared list like any other parameter.
    	 setTransmissionParameter("encryptionNextKey", value);
    }
    
    /**
     * returns the encryption next key, which is to be used for switchover
     * @return value
     */
	@Override
	public String getEncryptionNextKey(){
    	return getTransmissionParameterValue("encryptionNextKey");
    }
    
    
    /**
     * Sets the whether key is to be replaced or not and if required, the new value
     * @param value
     */
	@Override
	public void setEncryptionWKAT(String value){
    	 setTransmissionParameter("encryptionWKAT", value);
    }
    
    /**
     * returns the whether key is to be replaced or not and if required, the new value
     * @return value
     */
	@Override
	public String getEncryptionWKAT(){
    	return getTransmissionParameterValue("encryptionWKAT");
    }
    
    /**
     * Sets the whether switch to next key is to be enabled or not
     * @param value
     */
	@Override
	public void setEncryptionSwitchOverToNextKey(String value){
    	 setTransmissionParameter("encryptionSwitchOverToNextKey", value);
    }
    
    /**
     * returns whether switch to next key is to be enabled or not
     * @return value
     */
	@Override
	public String getEncryptionSwitchOVerToNextKey(){
    	// Reads the same key that setEncryptionSwitchOverToNextKey writes.
    	return getTransmissionParameterValue("encryptionSwitchOverToNextKey");
    }    
    
	/**
     * set the payload type.
     * @param value
     */
	@Override
	public void setPayloadType(String value) {
		setTransmissionParameter("payloadType", value);
	}
	
	/**
     * returns the payload type.
     * @return payloadType
     */
	@Override
	public String getPayloadType() {
		return getTransmissionParameterValue("payloadType");
	}
	
	@Override
	public void setOdukPayloadType(String value) {
		// Same payloadType key as setPayloadType, so both setters write one shared entry.
		setTransmissionParameter("payloadType", value);
	}
	/**
     * returns the payload type.
     * @return payloadType
     */
	@Override
	public String getOdukPayloadType() {
		return getTransmissionParameterValue("payloadType");
	}
	
	@Override
	public void setPayloadTypeMismatchResponse(String value) {
		setTransmissionParameter("PayloadTypeMismatchResponse", value);
	}
	
	@Override
	public void setPayloadTypeMismatchResponse(String value, int rate) {
		// Rated form of the same key; the getter reads at rate 0 and falls back to a rated entry.
		setTransmissionParameter("PayloadTypeMismatchResponse", value,rate);
	}
	
	@Override
	public String getPayloadTypeMismatchResponse() {
		return getTransmissionParameterValue("PayloadTypeMismatchResponse");
	}
	
	/**
     * set the mappingmode.
     * @param value
     */
	@Override
	public void setMappingMode(String value) {
		// The key is all lowercase "mappingmode"; reads must use the same spelling.
		setTransmissionParameter("mappingmode", value);
	}
	
	/**
     * returns the mappingmode.
     * @return mappingMode
     */
	@Override
	public String getMappingMode() {
		return getTransmissionParameterValue("mappingmode");
	}
	
	/**
     * set the encapsulation mode.
     * @param value
     */
	@Override
	public void setEncapsulationMode(String value) {
		setTransmissionParameter("EncapsulationMode", value);
	}
	
	/**
     * returns the encapsulation mode.
     * @return encapsulationMode
     */
	@Override
	public String getEncapsulationMode() {
		return getTransmissionParameterValue("EncapsulationMode");
	}
	
	/**
     * set the apsEnable.
     * @param value
     */
	@Override
	public void setApsEnable(String value) {
		setTransmissionParameter("apsEnable", value);
	}
	
	/**
     * returns the apsEnable.
     * @return apsEnable
     */
	@Override
	public String getApsEnable() {
		return getTransmissionParameterValue("apsEnable");
	}
	
	/**
     * set the ssmSupport.
     * @param value
     */
	@Override
	public void setSsmSupport(String value) {
		setTransmissionParameter("ssmSupport", value);
	}
	
	/**
     * returns the ssmSupport.
     * @return ssmSupport
     */
	@Override
	public String getSsmSupport() {
		return getTransmissionParameterValue("ssmSupport");
	}
	
	/**
     * set the outQl.
     * @param value
     */
	@Override
	public void setOutQl(String value) {
		setTransmissionParameter("outQl", value);
	}
	
	/**
     * returns the outQl.
     * @return outQl
     */
	@Override
	public String getOutQl() {
		return getTransmissionParameterValue("outQl");
	}
	
	/**
     * set the timeSlotL1.
     * @param value
     */
	@Override
	public void setTimeSlotL1(String value) {
		setTransmissionParameter("timeSlotL1", value);
	}
	
	/**
     * returns the timeSlotL1.
     * @return timeSlotL1
     */
	@Override
	public String getTimeSlotL1() {
		return getTransmissionParameterValue("timeSlotL1");
	}
	
	/**
     * set the encoding mode.
     * @param value
     */
	@Override
	public void setEncodingMode(String value) {
		// Stored under the key "Encoding", not a key named after the method.
		setTransmissionParameter("Encoding", value);
	}
	
	/**
     * returns the encoding mode.
     * @return encodingMode
     */
	@Override
	public String getEncodingMode() {
		return getTransmissionParameterValue("Encoding");
	}
	
	@Override
	public void setWaveShape(String value){
		setTransmissionParameter("waveShape", value);
	}
	
	@Override
	public String getWaveShape(){
		return getTransmissionParameterValue("waveShape");
	}
	
	@Override
	public void setPhaseEncoding(String value){
		setTransmissionParameter("phaseEncoding", value);
	}
	
	@Override
	public String getPhaseEncoding(){
		return getTransmissionParameterValue("phaseEncoding");
	}
	
	/**
     * set the ASE control mode.
     * @param value
     */
	@Override
	public void setASEControlMode(String value){
		setTransmissionParameter("ASEControlMode", value);
	}
	
	/**
     * returns the ASE control mode.
     * @return value
     */
	@Override
	public String getASEControlMode(){
		return getTransmissionParameterValue("ASEControlMode");
	}
	
	/**
     * set the ASE Holdoff Timer.
     * @param value
     */
	@Override
	public void setASEHoldOffTimer(String value){
		setTransmissionParameter("ASEHoldOffTimer", value);
	}
	
	/**
     * returns the ASE Holdoff Timer.
     * @return value
     */
	@Override
	public String getASEHoldOffTimer(){
		return getTransmissionParameterValue("ASEHoldOffTimer");
	}
	
	/**
     * set the Profile Id.
     * @param value
     */
	@Override
	public void setProfileId(String value){
		setTransmissionParameter("ProfileId", value);
	}
	
	/**
     * returns the Profile Id.
     * @return value
     */
	@Override
	public String getProfileId(){
		return getTransmissionParameterValue("ProfileId");
	}
	
	@Override
	public void setpayloadRateSel(String value){
		setTransmissionParameter("payloadRateSel", value);
	}

	@Override
	public String getpayloadRateSel(){
		return getTransmissionParameterValue("payloadRateSel");
	}

	@Override
	public void setOtustruct(String value){
		setTransmissionParameter("otustruct", value);
	}

	@Override
	public String getOtustruct(){
		return getTransmissionParameterValue("otustruct");
	}
	
	@Override
	public void setPayloadType1(String value){
		// payloadtype1 differs from payloadType in case and suffix, so it is a separate entry.
		setTransmissionParameter("payloadtype1", value);
	}
	
	@Override
	public String getPayloadType1(){
		return getTransmissionParameterValue("payloadtype1");
	}
	
	@Override
	public void setNoOfCarrier(String value){
		setTransmissionParameter("noOfCarrier", value);
	}
	
	@Override
	public String getNoOfCarrier(){
		return getTransmissionParameterValue("noOfCarrier");
	}
	
	/**
	 * set the link span enable/disable
	 *  
	 * @param value
	 */
	@Override
	public void setLinkSpan(String value){
		// Lowercase key "linkspan".
		setTransmissionParameter("linkspan", value);
	}
	
	@Override
	public String getLinkSpan(){
		return getTransmissionParameterValue("linkspan");
	}
	
	/**
	 * Returns the validation for a parameter.
	 * 
	 * @param paramName
	 * @return
	 */
	@Override
	public String getValidation(String paramName) {
		// Rate 0 routes through the same two-pass search as the value getters.
		return getValidation(paramName, 0);
	}
	
	/**
	 * Returns the validation for a parameter.
	 * 
	 * @param paramName
	 * @param rate
	 * @return
	 */
	@Override
	public String getValidation(String paramName, int rate) {
		// Same lookup rules as findParameter, so a rate with no exact match can still fall back to
		// an entry of any rate; null when nothing matches.
		NeTxParameter param = findParameter(paramName,rate);
		if(param == null){
			return null;
		}
		return param.getValidation();
	}

	public String getFromPort1PluggableModule() {
		// A-end and Z-end module type and sub-type use four distinct keys with AEnd_ and ZEnd_
		// prefixes; each getter reads only its own key at rate 0.
		return getTransmissionParameterValue("AEnd_pluggableModuleType");
	}
	
	public void setFromPort1PluggableModule(String value) {
		setTransmissionParameter("AEnd_pluggableModuleType", value);
	}

	public String getFromPort1PluggableSubType() {
		return getTransmissionParameterValue("AEnd_pluggableModuleSubType");
	}

	public void setFromPort1PluggableSubType(String value) {
		setTransmissionParameter("AEnd_pluggableModuleSubType", value);
	}
	
	public String getToPort1PluggableModule() {
		return getTransmissionParameterValue("ZEnd_pluggableModuleType");
	}
	
	public void setToPort1PluggableModule(String value) {
		// Z-end counterpart of the A-end setter; the value goes to the ZEnd_pluggableModuleType
		// entry only.
		setTransmissionParameter("ZEnd_pluggableModuleType", value);
	}

	public String getToPort1PluggableSubType() {
		return getTransmissionParameterValue("ZEnd_pluggableModuleSubType");
	}

	public void setToPort1PluggableSubType(String value) {
		setTransmissionParameter("ZEnd_pluggableModuleSubType", value);
	}

}
