/*
 * Stores a connection request's attributes in one insertion-ordered map keyed by fixed attribute
 * names. Typed setters convert strings and ints to enums on the way in, and getters cast or parse
 * on the way out. Derived tests read those entries: the Operation string selects the operation
 * kind, the Servicerate enum selects the rate family, default container and trail status, and
 * Category and Routing select the plane and routing mode. Two further maps, held apart from the
 * attributes, are handed out live for callers' own use. Because getters cast what is stored, a
 * value must go in through a setter that matches the getter's type.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.belvevan.oms1350.wdm.common.model.OtnTxParam;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.WdmEnum;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizCategory;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizOpticalImpairmentRouting;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizOrderStep;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizRoutingMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_RouteEffort;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A connection as the provisioning services see it: the attributes that a create, modify or
 * delete request carries, kept by name. An attribute that was never set reads as null (false for
 * the boolean ones, 0 for the numbers); containsX tells whether X was set.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Provisionable implements Serializable {

	/**
	 * Declared explicitly so that Java serialization compares this value instead of a computed
	 * one. Since all state sits in three maps, adding a setter does not change the serialised
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every attribute lives here under a fixed key. Insertion order is kept, and putting a key
	 * again keeps its first position: if Operation was set before Servicerate, it prints first
	 * even after Operation is changed. A setter given null still leaves the key in the map with a
	 * null value; containsX then reports false, yet the entry prints as "Name=null". For Java
	 * serialization, every stored value must itself be serialisable.
	 */
	private final Map<String, Object> attrs = new LinkedHashMap<String, Object>();
	/**
	 * Kept apart from attrs, so its entries never show in allGetterstoString or getControls; the
	 * getter hands out the live map for callers to fill and read.
	 */
	private final Map<String, Object> storageMap = new HashMap<String, Object>();
	/**
	 * A second map of the same kind, also returned live and separate from both attrs and
	 * storageMap.
	 */
	private final Map<String, Object> additionalStorageMap = new HashMap<String, Object>();

	/**
	 * The ODU container that carries a client signal of the given rate by default; null when the
	 * rate has none. 40GbE is carried as itself.
	 */
	public static Wdm_SignalType getDefaultContainer(Wdm_SignalType rate) {
		// Returning early avoids the NullPointerException that a switch on a null enum throws.
		if (rate == null) {
			return null;
		}
		switch (rate) {
		// Each group lists client rates together with the ODU that holds them, the ODU itself
		// included, so OC12 gives ODU0, STM16 gives ODU1 and ODU4 gives ODU4.
		case Wdm_SignalType_1GbE:
		case Wdm_SignalType_1GbEConv:
		case Wdm_SignalType_OC3:
		case Wdm_SignalType_STM1:
		case Wdm_SignalType_OC12:
		case Wdm_SignalType_STM4:
		case Wdm_SignalType_ODU0:
			return Wdm_SignalType.Wdm_SignalType_ODU0;
		case Wdm_SignalType_OC48:
		case Wdm_SignalType_STM16:
		case Wdm_SignalType_ODU1:
			return Wdm_SignalType.Wdm_SignalType_ODU1;
		case Wdm_SignalType_10GbE:
		case Wdm_SignalType_OC192:
		case Wdm_SignalType_STM64:
		case Wdm_SignalType_ODU2:
			return Wdm_SignalType.Wdm_SignalType_ODU2;
		case Wdm_SignalType_FC1200:
		case Wdm_SignalType_ODU2E:
			return Wdm_SignalType.Wdm_SignalType_ODU2E;
		case Wdm_SignalType_40GbE:
			return Wdm_SignalType.Wdm_SignalType_40GbE;
		case Wdm_SignalType_OC768:
		case Wdm_SignalType_STM256:
		case Wdm_SignalType_ODU3:
			return Wdm_SignalType.Wdm_SignalType_ODU3;
		case Wdm_SignalType_100GbE:
		case Wdm_SignalType_OTU4:
		case Wdm_SignalType_ODU4:
			return Wdm_SignalType.Wdm_SignalType_ODU4;
		// 25GbE, 400GbE, 800GbE, FC800, FlexClientRate and ODUFLEX itself all give ODUFLEX.
		case Wdm_SignalType_25GbE:
		case Wdm_SignalType_400GbE:
		case Wdm_SignalType_800GbE:
		case Wdm_SignalType_FC800:
		case Wdm_SignalType_FlexClientRate:
		case Wdm_SignalType_ODUFLEX:
			return Wdm_SignalType.Wdm_SignalType_ODUFLEX;
		// Any other constant gives null, which getContainer passes on to its caller.
		default:
			return null;
		}
	}

	/**
	 * Reads a flag whether it was stored as a Boolean or as text, so setLOPC(true) and
	 * setLOPC("true") read the same.
	 */
	private boolean bool(String name) {
		Object v = attrs.get(name);
		if (v instanceof Boolean) {
			return (Boolean) v;
		}
		// Text goes through Boolean.parseBoolean after trimming: " TRUE " gives true, while "yes",
		// "1" and "enabled" give false. An absent key gives false.
		return v != null && Boolean.parseBoolean(v.toString().trim());
	}

	/**
	 * The constant named name in full or by its external string, else the one whose name after its
	 * first '_' equals name ignoring case ("simple" gives CS_SIMPLE).
	 */
	private static <E extends Enum<E> & WdmEnum> E byName(Class<E> type, String name) {
		// from_str gets the first try; the suffix scan runs only when it finds nothing.
		E e = WdmEnum.from_str(type, name);
		if (e == null) {
			for (E c : type.getEnumConstants()) {
				// The comparison drops everything up to and including the first '_'. For PT_SILVER
				// the name "silver" therefore matches, but for Wdm_LayerRate_ODU2 the compared
				// suffix is "LayerRate_ODU2", so "ODU2" does not match here. A name with no '_' is
				// compared whole, since indexOf gives -1 and adding 1 makes 0. The first matching
				// constant in declaration order wins.
				if (c.name().substring(c.name().indexOf('_') + 1).equalsIgnoreCase(name)) {
					return c;
				}
			}
		}
		// Null when neither from_str nor the scan finds a constant.
		return e;
	}

	/**
	 * Gives the stored value's toString(), so a Boolean reads as "true" and a Long job id as its
	 * decimal digits; null when the key is absent or stored as null.
	 */
	private String str(String name) {
		Object v = attrs.get(name);
		return v == null ? null : v.toString();
	}

	private String operation() {
		String op = str("Operation");
		// Trimming and lowercasing let " ModifyPM " match the lowercase tests below. An unset
		// operation becomes "", which isCreateOperation treats as create.
		return op == null ? "" : op.trim().toLowerCase();
	}

	private String signalName() {
		Wdm_SignalType s = getServicerate();
		// Strips the "Wdm_SignalType_" prefix, so Wdm_SignalType_10GbE gives "10GbE". The
		// rate-family tests below match on this short name, and an unset rate gives "", which
		// matches none of them.
		return s == null ? "" : s.name().substring("Wdm_SignalType_".length());
	}

	/** Every attribute set, "name=value" in the order set. */
	public String allGetterstoString() {
		// AbstractMap formatting wraps the entries in braces and separates them with ", ", as in
		// "{Operation=create, ...}". A null value prints as null, and nested maps and lists print
		// through their own toString.
		return attrs.toString();
	}

	public Map<String, Object> getStorageMap() {
		// Returns the live map; changes the caller makes stay in this object.
		return storageMap;
	}

	public Map<String, Object> getAdditionalStorageMap() {
		return additionalStorageMap;
	}

	/** The attributes by name, read by the callers that look one up by its key. */
	public Map<String, Object> getControls() {
		// Returns attrs itself. A put through it skips the typed setters, so a String stored under
		// "Servicerate" makes getServicerate throw ClassCastException; keys must match the exact
		// spellings used here.
		return attrs;
	}

	public Wdm_SignalType getContainer() {
		// Derived on each call from the service rate; null when no service rate is set or the rate
		// has no default container.
		return getDefaultContainer(getServicerate());
	}

	public String getNprid() {
		return str("Nprid");
	}

	public String getOmspAendPort() {
		return str("OmspAEndPort");
	}

	public String getOpsbFromType() {
		return str("OPSBFromType");
	}

	public String getOpsbToType() {
		return str("OPSBToType");
	}

	public Wdm_LayerRate getServicetype() {
		// Only setServiceType writes this key, so the cast holds unless the key is set through
		// getControls.
		return (Wdm_LayerRate) attrs.get("ServiceType");
	}

	/** The end points that are set, A side first. */
	public List<TPData> getTpDataList() {
		List<TPData> l = new ArrayList<TPData>();
		// Covers only the four main end points, in this fixed order; TP_A5, TP_Z5 and the
		// protection and YCABLE points are left out. With just TP_A1 and TP_Z1 set, the list is
		// [A1, Z1].
		for (String k : new String[] { "TP_A1", "TP_A2", "TP_Z1", "TP_Z2" }) {
			// The instanceof test skips absent keys and any stored value that is not a TPData; a
			// fresh list is built on each call.
			if (attrs.get(k) instanceof TPData) {
				l.add((TPData) attrs.get(k));
			}
		}
		return l;
	}

	public int getintassociatednprtlid() {
		Object v = attrs.get("associatednprtlide");
		// Any Number counts and is read through intValue; a missing or non-numeric value gives 0.
		// The key is spelled "associatednprtlide", as setassociatednprtlide writes it.
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public long longConnectionid() {
		String v = str("Connectionid");
		// Gives 0 for null or "", unlike ConnFilterParams.longConnectionid, which gives -1. Text
		// such as " 42 " is trimmed and parsed to 42, and non-numeric text throws
		// NumberFormatException.
		return v == null || v.isEmpty() ? 0 : Long.parseLong(v.trim());
	}

	public int intConnectionid() {
		// The narrowing cast keeps the low 32 bits, so an id of 4294967297 gives 1.
		return (int) longConnectionid();
	}

	public long longOrderid() {
		// Same rule as longConnectionid: 0 when unset or "", otherwise parsed after trimming.
		String v = str("Orderid");
		return v == null || v.isEmpty() ? 0 : Long.parseLong(v.trim());
	}

	public int intOrderid() {
		return (int) longOrderid();
	}

	public int intServiceType() {
		Wdm_SignalType s = getServicerate();
		// -1 when no service rate is set; otherwise the enum's value() as WdmEnum defines it.
		return s == null ? -1 : s.value();
	}

	public boolean isrollBack() {
		return bool("rollBack");
	}

	public boolean useOtnConnMgr() {
		// True for the controlled-plane and mixed-plane categories; false for managed plane, edge
		// HO trails or an unset category.
		return isControlledPlane() || isMixedPlane();
	}

	public boolean isCreateOperation() {
		// No Operation at all counts as create, as does "create" in any case and with surrounding
		// spaces.
		return operation().isEmpty() || "create".equals(operation());
	}

	public boolean isModifyParam() {
		// An exact match against the normalised operation: "modifyParam" and "MODIFYPARAM" both
		// match, but "modifyparams" does not.
		return "modifyparam".equals(operation());
	}

	public boolean isModifyRoute() {
		// A prefix test, so any operation starting with "modifyroute" counts, such as
		// "modifyRouteSecondary".
		return operation().startsWith("modifyroute");
	}

	public boolean isModifyOtuStruct() {
		return "modifyotustructure".equals(operation());
	}

	public boolean isModifyPM() {
		return "modifypm".equals(operation());
	}

	public boolean isReRoute() {
		return "reroute".equals(operation());
	}

	public boolean isRtrvOperation() {
		// Also a prefix test: every operation name beginning with "rtrv" counts as a retrieval.
		return operation().startsWith("rtrv");
	}

	public boolean isAddProtection() {
		// A prefix test, unlike isRemoveProtection below, which needs exactly "removeprotect";
		// "removeprotection" would not match there.
		return operation().startsWith("addprotection");
	}

	public boolean isRemoveProtection() {
		return "removeprotect".equals(operation());
	}

	public boolean isPreviewRoutes() {
		return bool("PreviewRouteFlag");
	}

	public boolean isMultiLayer() {
		return bool("MultiLayerFlag");
	}

	public boolean isMultiLayerProvisioning() {
		// Needs both the multi-layer flag and a create operation; isMultiLayer above checks the
		// flag alone.
		return bool("MultiLayerFlag") && isCreateOperation();
	}

	public boolean isIgnoreAlarm() {
		return bool("Ignorealarm4route");
	}

	public boolean isAllowUncommissionedLink() {
		return bool("UncommissionedFlag");
	}

	public boolean isAutoProvisionServer() {
		// Reads the IntegratedProvisioning flag.
		return isIntegratedProvisioning();
	}

	public boolean isOrderSensitive() {
		return bool("Ordersensitive");
	}

	public boolean isLBandSelection() {
		// Matches "L" or "LBAND" in any case but without trimming, so "LBand" is true while
		// "L-Band" and " L" are false.
		return "L".equalsIgnoreCase(str("BandSelection")) || "LBAND".equalsIgnoreCase(str("BandSelection"));
	}

	public boolean isAutoRouting() {
		// An unset routing mode makes both this test and isManualRouting false.
		return getRouting() == Wdm_NtwConnProvWizRoutingMode.Wdm_NtwConnProvWizRoutingMode_Automatic;
	}

	public boolean isManualRouting() {
		return getRouting() == Wdm_NtwConnProvWizRoutingMode.Wdm_NtwConnProvWizRoutingMode_Manual;
	}

	public Wdm_NtwConnProvWizRoutingMode getRouting() {
		// Every Routing setter stores the enum, converting strings and ints first, so the cast
		// holds for values put through them.
		return (Wdm_NtwConnProvWizRoutingMode) attrs.get("Routing");
	}

	public boolean isManagedPlane() {
		return getCategory() == Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ManagedPlane;
	}

	public boolean isControlledPlane() {
		return getCategory() == Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ControlledPlane;
	}

	public boolean isMixedPlane() {
		return getCategory() == Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_MixedPlane;
	}

	public boolean isEdgeHO() {
		// Covers both the plain and the ASON edge HO trail categories.
		return getCategory() == Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_EdgeHOTrail
				|| getCategory() == Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_AsonEdgeHOTrail;
	}

	public boolean isProtectionMode_Legacy() {
		// Compared case-insensitively but without trimming; an unset mode gives false, since
		// equalsIgnoreCase(null) is false.
		return "Legacy".equalsIgnoreCase(getYCABLEProtectionmode());
	}

	public boolean isProtectionMode_Standard() {
		return "Standard".equalsIgnoreCase(getYCABLEProtectionmode());
	}

	public boolean isSwitchmodeBi() {
		// Accepts "Bidirectional" or the short form "bi"; the unidirectional test below accepts
		// only the long form.
		return "Bidirectional".equalsIgnoreCase(getYCABLESwitchmode()) || "bi".equalsIgnoreCase(getYCABLESwitchmode());
	}

	public boolean isSwitchmodeUniAps() {
		return "Unidirectional".equalsIgnoreCase(getYCABLESwitchmode());
	}

	public boolean isRevertivemodeEnabled() {
		String m = getYCABLERevertivemode();
		// Three spellings count as revertive, case-insensitive and untrimmed: "true", "enabled"
		// and "revertive". Anything else, including null, does not.
		return m != null && (m.equalsIgnoreCase("true") || m.equalsIgnoreCase("enabled") || m.equalsIgnoreCase("revertive"));
	}

	/** A connection without a client service rate is a trail. */
	public boolean isTrail() {
		return getServicerate() == null;
	}

	public boolean isUnknownServiceType() {
		// Same test as isTrail: both are true exactly when no service rate is set.
		return getServicerate() == null;
	}

	public boolean isPhysical() {
		// Delegates to Wdm_LayerRate.isPhysicalConnectionRate with the numeric value; false when
		// no connection rate is set.
		Wdm_LayerRate r = getConnectionrate();
		return r != null && Wdm_LayerRate.isPhysicalConnectionRate(r.value());
	}

	public boolean isODUTrailRateType() {
		// Needs no service rate and a connection rate whose enum name starts with
		// "Wdm_LayerRate_ODU".
		Wdm_LayerRate r = getConnectionrate();
		return isTrail() && r != null && r.name().startsWith("Wdm_LayerRate_ODU");
	}

	public boolean isEthernetServiceRateType() {
		// Works on the short rate name: "10GbE", "100GbE" and "1GbEConv" match, while "FC1200"
		// does not.
		return signalName().endsWith("GbE") || signalName().endsWith("GbEConv");
	}

	public boolean isEthernetServiceRate() {
		return isEthernetServiceRateType();
	}

	public boolean isEthernetServiceRateForValidationOfOTUType() {
		// The prefix excludes "1GbE" and "1GbEConv"; "10GbE" and "100GbE" do not start with
		// "1GbE", so they stay in.
		return isEthernetServiceRateType() && !signalName().startsWith("1GbE");
	}

	public boolean isSONETServiceRateType() {
		// These three prefix tests sort rates by the start of the short name, so "OC48" counts as
		// SONET, "STM16" as SDH and "OTU4" as optical.
		return signalName().startsWith("OC");
	}

	public boolean isSDHServiceRateType() {
		return signalName().startsWith("STM");
	}

	public boolean isOpticalServiceRateType() {
		return signalName().startsWith("OTU");
	}

	public boolean isCBRServiceRateType() {
		// Case-sensitive, so "FC1200" and "FC800" count but "FlexClientRate" does not, since it
		// begins with "Fl".
		return signalName().startsWith("FC") || signalName().equals("DDR");
	}

	public boolean isDataServiceRateType() {
		// FlexClientRate joins the Ethernet rates here.
		return isEthernetServiceRateType() || signalName().equals("FlexClientRate");
	}

	public boolean isDataServiceSupportsSdirate() {
		// Any SdiRate string counts as present, even ""; only an unset or null value fails.
		return isDataServiceRateType() && getSdiRate() != null;
	}

	public void setAEndPortChanged(boolean v) {
		attrs.put("AEndPortChanged", v);
	}

	public void setAZBitRateTx(String v) {
		attrs.put("AZBitRateTx", v);
	}

	public String getAZBitRateTx() {
		return str("AZBitRateTx");
	}

	public void setAZEncodingTx(String v) {
		attrs.put("AZEncodingTx", v);
	}

	public String getAZEncodingTx() {
		return str("AZEncodingTx");
	}

	public void setAllowAsonResources(String v) {
		// Paired String and boolean setters store either type under one key. isAllowAsonResources
		// and getAllowAsonResources read both through bool(), while str() gives the text or
		// "true"/"false".
		attrs.put("AllowAsonResources", v);
	}

	public void setAllowAsonResources(boolean v) {
		attrs.put("AllowAsonResources", v);
	}

	public boolean isAllowAsonResources() {
		return bool("AllowAsonResources");
	}

	public void setAsonParameters(Map<String,Object> v) {
		attrs.put("AsonParameters", v);
	}

	/**
	 * The cast checks only that a Map is stored. Its key and value types are not checked at run
	 * time, so a wrongly typed entry fails later, where it is used.
	 */
	@SuppressWarnings("unchecked")
	public Map<String,Object> getAsonParameters() {
		return (Map<String,Object>) attrs.get("AsonParameters");
	}

	public void setAsonPreferred(String v) {
		attrs.put("AsonPreferred", v);
	}

	public String getAsonPreferred() {
		return str("AsonPreferred");
	}

	public void setAssuranceParameters(Map<String,Object> v) {
		attrs.put("AssuranceParameters", v);
	}

	@SuppressWarnings("unchecked")
	public Map<String,Object> getAssuranceParameters() {
		return (Map<String,Object>) attrs.get("AssuranceParameters");
	}

	public void setAutoInService(String v) {
		attrs.put("AutoInService", v);
	}

	public boolean isAutoInService() {
		// Reads the AutoInService entry as a flag; getAutoInService further down returns the same
		// entry as text.
		return bool("AutoInService");
	}

	public void setAutoInServiceTimer(String v) {
		attrs.put("AutoInServiceTimer", v);
	}

	public String getAutoInServiceTimer() {
		return str("AutoInServiceTimer");
	}

	public void setBandSelection(String v) {
		attrs.put("BandSelection", v);
	}

	public String getBandSelection() {
		return str("BandSelection");
	}

	public void setBandwidth(String v) {
		attrs.put("Bandwidth", v);
	}

	public String getBandwidth() {
		return str("Bandwidth");
	}

	public void setBaseProfileId(String v) {
		attrs.put("BaseProfileId", v);
	}

	public String getBaseProfileId() {
		return str("BaseProfileId");
	}

	public void setBroadcast(String v) {
		attrs.put("Broadcast", v);
	}

	public String getBroadcast() {
		return str("Broadcast");
	}

	public void setCategory(Wdm_NtwConnProvWizCategory v) {
		attrs.put("Category", v);
	}

	public void setCategory(int v) {
		// The int is mapped to its enum through WdmEnum.from_int before storing, so the cast in
		// getCategory holds.
		attrs.put("Category", WdmEnum.from_int(Wdm_NtwConnProvWizCategory.class, v));
	}

	public Wdm_NtwConnProvWizCategory getCategory() {
		return (Wdm_NtwConnProvWizCategory) attrs.get("Category");
	}

	public void setClientPortType(String v) {
		attrs.put("ClientPortType", v);
	}

	public String getClientPortType() {
		return str("ClientPortType");
	}

	public void setCloneOperation(String v) {
		attrs.put("CloneOperation", v);
	}

	public boolean isCloneOperation() {
		return bool("CloneOperation");
	}

	public void setConnectionalias(String v) {
		attrs.put("Connectionalias", v);
	}

	public String getConnectionalias() {
		return str("Connectionalias");
	}

	public void setConnectionalias2(String v) {
		attrs.put("Connectionalias2", v);
	}

	public String getConnectionalias2() {
		return str("Connectionalias2");
	}

	public void setConnectionid(Long v) {
		// All Connectionid setters store text, so longConnectionid can parse whatever was set. A
		// null Long or String leaves the key with a null value, which reads as unset.
		attrs.put("Connectionid", v == null ? null : String.valueOf(v));
	}

	public void setConnectionid(String v) {
		attrs.put("Connectionid", v == null ? null : String.valueOf(v));
	}

	public void setConnectionid(long v) {
		attrs.put("Connectionid", String.valueOf(v));
	}

	public String getConnectionid() {
		return str("Connectionid");
	}

	public void setConnectionname(String v) {
		attrs.put("Connectionname", v);
	}

	/** An unset name reads as "", as the name check and the transformer take it. */
	public String getConnectionname() {
		String name = str("Connectionname");
		return name == null ? "" : name;
	}

	public void setConnectionrate(String v) {
		// Stores the enum that WdmEnum.from_str finds for the text, not the text itself, so the
		// cast in getConnectionrate holds.
		attrs.put("Connectionrate", WdmEnum.from_str(Wdm_LayerRate.class, v));
	}

	public void setConnectionrate(Wdm_LayerRate v) {
		attrs.put("Connectionrate", v);
	}

	public void setConnectionrate(int v) {
		attrs.put("Connectionrate", WdmEnum.from_int(Wdm_LayerRate.class, v));
	}

	public Wdm_LayerRate getConnectionrate() {
		return (Wdm_LayerRate) attrs.get("Connectionrate");
	}

	/** The connection rate, or the rate named def when none was set. */
	public Wdm_LayerRate getConnectionrate(String def) {
		Wdm_LayerRate v = getConnectionrate();
		// The default applies only when no rate is stored; a def such as "ODU2" goes first to
		// from_str and then to the suffix scan in byName.
		return v != null ? v : byName(Wdm_LayerRate.class, def);
	}

	public void setConnectionshape(String v) {
		attrs.put("Connectionshape", WdmEnum.from_str(Wdm_ConnectionShape.class, v));
	}

	public void setConnectionshape(Wdm_ConnectionShape v) {
		attrs.put("Connectionshape", v);
	}

	public void setConnectionshape(int v) {
		attrs.put("Connectionshape", WdmEnum.from_int(Wdm_ConnectionShape.class, v));
	}

	public Wdm_ConnectionShape getConnectionshape() {
		return (Wdm_ConnectionShape) attrs.get("Connectionshape");
	}

	/** The connection shape, or the shape named def (e.g. "simple") when none was set. */
	public Wdm_ConnectionShape getConnectionshape(String def) {
		Wdm_ConnectionShape v = getConnectionshape();
		// As with the rate, the named default is used only when nothing is stored, and it is
		// looked up again on each call.
		return v != null ? v : byName(Wdm_ConnectionShape.class, def);
	}

	public Wdm_ConnectionShape getConnectionshape(Wdm_ConnectionShape def) {
		// Takes the default already as an enum, so no name lookup happens.
		Wdm_ConnectionShape v = getConnectionshape();
		return v != null ? v : def;
	}

	public void setCreatedByAson(String v) {
		attrs.put("CreatedByAson", v);
	}

	public String getCreatedByAson() {
		return str("CreatedByAson");
	}

	public void setCrossRegenPort(String v) {
		attrs.put("CrossRegenPort", v);
	}

	public String getCrossRegenPort() {
		return str("CrossRegenPort");
	}

	public void setCurrentNc(NetworkConnection v) {
		attrs.put("CurrentNc", v);
	}

	public NetworkConnection getCurrentNc() {
		return (NetworkConnection) attrs.get("CurrentNc");
	}

	public void setCustomername(String v) {
		attrs.put("Customername", v);
	}

	public String getCustomername() {
		return str("Customername");
	}

	public void setD5X500Assoc(Boolean v) {
		// The boxed and primitive overloads store under the same key; a null Boolean leaves the
		// key with a null value.
		attrs.put("D5X500Assoc", v);
	}

	public void setD5X500Assoc(boolean v) {
		attrs.put("D5X500Assoc", v);
	}

	public void setDemandId(String v) {
		attrs.put("DemandId", v);
	}

	public String getDemandId() {
		return str("DemandId");
	}

	public void setDeployRequest(boolean v) {
		attrs.put("DeployRequest", v);
	}

	public boolean isDeployRequest() {
		return bool("DeployRequest");
	}

	public void setDesignInfoId(String v) {
		attrs.put("DesignInfoId", v);
	}

	public String getDesignInfoId() {
		return str("DesignInfoId");
	}

	public void setDestinationLegs(List<Map<String,Object>> v) {
		attrs.put("DestinationLegs", v);
	}

	@SuppressWarnings("unchecked")
	public List<Map<String,Object>> getDestinationLegs() {
		return (List<Map<String,Object>>) attrs.get("DestinationLegs");
	}

	public void setDiversitygroup(String v) {
		attrs.put("Diversitygroup", v);
	}

	public String getDiversitygroup() {
		return str("Diversitygroup");
	}

	public void setDiversitygroupPartnerName(String v) {
		attrs.put("DiversitygroupPartnerName", v);
	}

	public String getDiversitygroupPartnerName() {
		return str("DiversitygroupPartnerName");
	}

	public void setFrequencyChanged(Object v) {
		// Takes any object and stores it as given, without conversion.
		attrs.put("FrequencyChanged", v);
	}

	public void setFromPort1Cpeflag(String v) {
		attrs.put("FromPort1Cpeflag", v);
	}

	public String getFromPort1Cpeflag() {
		return str("FromPort1Cpeflag");
	}

	public void setFromPort2Cpeflag(String v) {
		attrs.put("FromPort2Cpeflag", v);
	}

	public String getFromPort2Cpeflag() {
		return str("FromPort2Cpeflag");
	}

	public void setFromPortSelectionLabel(String v) {
		attrs.put("FromPortSelectionLabel", v);
	}

	public String getFromPortSelectionLabel() {
		return str("FromPortSelectionLabel");
	}

	public void setFromPortSelectionNameSpace(String v) {
		attrs.put("FromPortSelectionNameSpace", v);
	}

	public String getFromPortSelectionNameSpace() {
		return str("FromPortSelectionNameSpace");
	}

	public void setFromPortType1(String v) {
		attrs.put("FromPortType1", v);
	}

	public String getFromPortType1() {
		return str("FromPortType1");
	}

	public void setFromPortType2(String v) {
		attrs.put("FromPortType2", v);
	}

	public String getFromPortType2() {
		return str("FromPortType2");
	}

	public void setIgnorealarm4route(boolean v) {
		attrs.put("Ignorealarm4route", v);
	}

	public void setImportedFromPT(String v) {
		attrs.put("ImportedFromPT", v);
	}

	public String getImportedFromPT() {
		return str("ImportedFromPT");
	}

	public void setIntegratedProvisioning(String v) {
		attrs.put("IntegratedProvisioning", v);
	}

	public void setIntegratedProvisioning(boolean v) {
		attrs.put("IntegratedProvisioning", v);
	}

	public boolean isIntegratedProvisioning() {
		return bool("IntegratedProvisioning");
	}

	public void setJobId(long v) {
		// Stored as a Long; getJobId gives its text, so setJobId(42) reads back as "42".
		attrs.put("JobId", v);
	}

	public String getJobId() {
		return str("JobId");
	}

	public void setL1DM(boolean v) {
		attrs.put("L1DM", v);
	}

	public boolean isL1DM() {
		return bool("L1DM");
	}

	public void setLOPC(String v) {
		attrs.put("LOPC", v);
	}

	public void setLOPC(boolean v) {
		attrs.put("LOPC", v);
	}

	public boolean isLOPC() {
		return bool("LOPC");
	}

	public void setLatency(String v) {
		attrs.put("Latency", v);
	}

	public boolean isLatency() {
		return bool("Latency");
	}

	public void setLatencyConstraintPolicy(String v) {
		attrs.put("LatencyConstraintPolicy", v);
	}

	/** The latency policy, or "" when the request names none (the routing data compares it at once). */
	public String getLatencyConstraintPolicy() {
		String v = str("LatencyConstraintPolicy");
		return v == null ? "" : v;
	}

	public void setLatencyValue(String v) {
		attrs.put("LatencyValue", v);
	}

	public String getLatencyValue() {
		return str("LatencyValue");
	}

	public void setLineModBaudRate(String v) {
		attrs.put("LineModBaudRate", v);
	}

	public String getLineModBaudRate() {
		return str("LineModBaudRate");
	}

	public void setLineModeProfile(LineModeProfile v) {
		attrs.put("LineModeProfile", v);
	}

	public LineModeProfile getLineModeProfile() {
		return (LineModeProfile) attrs.get("LineModeProfile");
	}

	public void setLineModeProfileType(String v) {
		attrs.put("LineModeProfileType", v);
	}

	public String getLineModeProfileType() {
		return str("LineModeProfileType");
	}

	public void setLineRate(String v) {
		// The one setter for LineRate takes text and turns it into a Wdm_SignalType through
		// WdmEnum.from_str.
		attrs.put("LineRate", WdmEnum.from_str(Wdm_SignalType.class, v));
	}

	public Wdm_SignalType getLineRate() {
		return (Wdm_SignalType) attrs.get("LineRate");
	}

	public void setMVACPort(String v) {
		attrs.put("MVACPort", v);
	}

	public String getMVACPort() {
		return str("MVACPort");
	}

	public void setMultiLayerFlag(boolean v) {
		attrs.put("MultiLayerFlag", v);
	}

	public void setNoOfCarrier(String v) {
		attrs.put("NoOfCarrier", v);
	}

	public String getNoOfCarrier() {
		return str("NoOfCarrier");
	}

	public void setNtwSliceId(String v) {
		attrs.put("NtwSliceId", v);
	}

	public String getNtwSliceId() {
		return str("NtwSliceId");
	}

	public void setNumberOfPaths(String v) {
		attrs.put("NumberOfPaths", v);
	}

	public String getNumberOfPaths() {
		return str("NumberOfPaths");
	}

	public void setOMSPRestoretime(String v) {
		attrs.put("OMSPRestoretime", v);
	}

	public void setOMSPRevertivemode(String v) {
		attrs.put("OMSPRevertivemode", v);
	}

	public void setOPSAProtected(String v) {
		attrs.put("OPSAProtected", v);
	}

	public void setOPSAProtected(boolean v) {
		attrs.put("OPSAProtected", v);
	}

	public boolean isOPSAProtected() {
		return bool("OPSAProtected");
	}

	public void setOPSBFromType(String v) {
		attrs.put("OPSBFromType", v);
	}

	public void setOPSBProtected(String v) {
		attrs.put("OPSBProtected", v);
	}

	public void setOPSBProtected(boolean v) {
		attrs.put("OPSBProtected", v);
	}

	public boolean isOPSBProtected() {
		return bool("OPSBProtected");
	}

	public void setOPSBRestoretime(String v) {
		attrs.put("OPSBRestoretime", v);
	}

	public String getOPSBRestoretime() {
		return str("OPSBRestoretime");
	}

	public void setOPSBRevertivemode(String v) {
		attrs.put("OPSBRevertivemode", v);
	}

	public String getOPSBRevertivemode() {
		return str("OPSBRevertivemode");
	}

	public void setOPSBToType(String v) {
		attrs.put("OPSBToType", v);
	}

	public void setOlpRestoretime(String v) {
		attrs.put("OlpRestoretime", v);
	}

	public void setOlpRevertivemode(String v) {
		attrs.put("OlpRevertivemode", v);
	}

	public void setOmspAEndPort(String v) {
		attrs.put("OmspAEndPort", v);
	}

	public void setOperation(String v) {
		attrs.put("Operation", v);
	}

	public String getOperation() {
		return str("Operation");
	}

	public void setOperationFlag(String v) {
		attrs.put("OperationFlag", v);
	}

	public void setOpsaConstraints(Map<String,Object> v) {
		attrs.put("OpsaConstraints", v);
	}

	@SuppressWarnings("unchecked")
	public Map<String,Object> getOpsaConstraints() {
		return (Map<String,Object>) attrs.get("OpsaConstraints");
	}

	public void setOpticalImpairmentRouting(String v) {
		attrs.put("OpticalImpairmentRouting", WdmEnum.from_str(Wdm_NtwConnProvWizOpticalImpairmentRouting.class, v));
	}

	public Wdm_NtwConnProvWizOpticalImpairmentRouting getOpticalImpairmentRouting() {
		return (Wdm_NtwConnProvWizOpticalImpairmentRouting) attrs.get("OpticalImpairmentRouting");
	}

	public void setOrderType(String v) {
		attrs.put("OrderType", v);
	}

	public void setOrderid(String v) {
		// String.valueOf on a non-null String returns that same string, so this stores the text as
		// given; null leaves the key with a null value.
		attrs.put("Orderid", v == null ? null : String.valueOf(v));
	}

	public void setOrderid(long v) {
		attrs.put("Orderid", String.valueOf(v));
	}

	public String getOrderid() {
		return str("Orderid");
	}

	public void setOrdernumber(String v) {
		attrs.put("Ordernumber", v);
	}

	public String getOrdernumber() {
		return str("Ordernumber");
	}

	public void setOrdersensitive(String v) {
		attrs.put("Ordersensitive", v);
	}

	public String getOrdersensitive() {
		return str("Ordersensitive");
	}

	public void setOrderstep(String v) {
		// The three setters (string, enum and int) all leave a Wdm_NtwConnProvWizOrderStep behind
		// for getOrderstep.
		attrs.put("Orderstep", WdmEnum.from_str(Wdm_NtwConnProvWizOrderStep.class, v));
	}

	public void setOrderstep(Wdm_NtwConnProvWizOrderStep v) {
		attrs.put("Orderstep", v);
	}

	public void setOrderstep(int v) {
		attrs.put("Orderstep", WdmEnum.from_int(Wdm_NtwConnProvWizOrderStep.class, v));
	}

	public Wdm_NtwConnProvWizOrderStep getOrderstep() {
		return (Wdm_NtwConnProvWizOrderStep) attrs.get("Orderstep");
	}

	public void setPackCategory(String v) {
		attrs.put("PackCategory", v);
	}

	public String getPackCategory() {
		return str("PackCategory");
	}

	public void setPayloadtype1(String v) {
		attrs.put("Payloadtype1", v);
	}

	public String getPayloadtype1() {
		return str("Payloadtype1");
	}

	public void setPortAdminState(String v) {
		attrs.put("PortAdminState", v);
	}

	public void setPreferedPathSelectionRules(List<String> v) {
		attrs.put("PreferedPathSelectionRules", v);
	}

	@SuppressWarnings("unchecked")
	public List<String> getPreferedPathSelectionRules() {
		return (List<String>) attrs.get("PreferedPathSelectionRules");
	}

	public void setPreviewRouteFlag(boolean v) {
		attrs.put("PreviewRouteFlag", v);
	}

	public void setPrimaryClientPortExclusionList(List<Long> v) {
		attrs.put("PrimaryClientPortExclusionList", v);
	}

	@SuppressWarnings("unchecked")
	public List<Long> getPrimaryClientPortExclusionList() {
		return (List<Long>) attrs.get("PrimaryClientPortExclusionList");
	}

	public void setPrimaryConnectionIds(String v) {
		attrs.put("PrimaryConnectionIds", v);
	}

	public String getPrimaryConnectionIds() {
		return str("PrimaryConnectionIds");
	}

	public void setProfileIds(String v) {
		attrs.put("ProfileIds", v);
	}

	public String getProfileIds() {
		return str("ProfileIds");
	}

	public void setProtectionPort(String v) {
		attrs.put("ProtectionPort", v);
	}

	public String getProtectionPort() {
		return str("ProtectionPort");
	}

	/**
	 * The protection type by name or value, or by the request's protection flag: "true" is
	 * protected (PT_PLATINUM), "false" unprotected (PT_SILVER). A value that names no type leaves
	 * the type as it was.
	 */
	public void setProtectiontype(String v) {
		Wdm_ProtectionType t = "true".equalsIgnoreCase(v) ? Wdm_ProtectionType.PT_PLATINUM
				: "false".equalsIgnoreCase(v) ? Wdm_ProtectionType.PT_SILVER : WdmEnum.from_str(Wdm_ProtectionType.class, v);
		if (t != null) {
			attrs.put("Protectiontype", t);
		}
	}

	public void setProtectiontype(Wdm_ProtectionType v) {
		attrs.put("Protectiontype", v);
	}

	public void setProtectiontype(int v) {
		// Unlike the String overload, this stores the from_int result without checking it, so a
		// null result would replace a type set earlier.
		attrs.put("Protectiontype", WdmEnum.from_int(Wdm_ProtectionType.class, v));
	}

	public Wdm_ProtectionType getProtectiontype() {
		return (Wdm_ProtectionType) attrs.get("Protectiontype");
	}

	/** The protection type, or the type named def when none was set. */
	public Wdm_ProtectionType getProtectiontype(String def) {
		Wdm_ProtectionType v = getProtectiontype();
		// The default is looked up only when no type is stored; "silver" finds PT_SILVER through
		// the suffix scan in byName when from_str finds nothing.
		return v != null ? v : byName(Wdm_ProtectionType.class, def);
	}

	public void setRearrange(String v) {
		attrs.put("Rearrange", v);
	}

	public String getRearrange() {
		return str("Rearrange");
	}

	public void setReinstate(String v) {
		attrs.put("Reinstate", v);
	}

	public boolean isReinstate() {
		return bool("Reinstate");
	}

	public void setReservationExpiryDate(String v) {
		attrs.put("ReservationExpiryDate", v);
	}

	public String getReservationExpiryDate() {
		return str("ReservationExpiryDate");
	}

	public void setRouteEffort(String v) {
		// The string is looked up through WdmEnum.from_str and the int through from_int, so
		// getRouteEffort sees the enum type for values set through these two setters.
		attrs.put("RouteEffort", WdmEnum.from_str(Wdm_RouteEffort.class, v));
	}

	public void setRouteEffort(int v) {
		attrs.put("RouteEffort", WdmEnum.from_int(Wdm_RouteEffort.class, v));
	}

	public Wdm_RouteEffort getRouteEffort() {
		return (Wdm_RouteEffort) attrs.get("RouteEffort");
	}

	public void setRouting(String v) {
		attrs.put("Routing", WdmEnum.from_str(Wdm_NtwConnProvWizRoutingMode.class, v));
	}

	public void setRouting(Wdm_NtwConnProvWizRoutingMode v) {
		attrs.put("Routing", v);
	}

	public void setRouting(int v) {
		attrs.put("Routing", WdmEnum.from_int(Wdm_NtwConnProvWizRoutingMode.class, v));
	}

	public void setRoutingConstraints(Map<String,Object> v) {
		attrs.put("RoutingConstraints", v);
	}

	@SuppressWarnings("unchecked")
	public Map<String,Object> getRoutingConstraints() {
		return (Map<String,Object>) attrs.get("RoutingConstraints");
	}

	public void setSdiRate(String v) {
		attrs.put("SdiRate", v);
	}

	public String getSdiRate() {
		return str("SdiRate");
	}

	public void setSecondaryClientPortExclusionList(List<Long> v) {
		attrs.put("SecondaryClientPortExclusionList", v);
	}

	@SuppressWarnings("unchecked")
	public List<Long> getSecondaryClientPortExclusionList() {
		return (List<Long>) attrs.get("SecondaryClientPortExclusionList");
	}

	public void setServerConnectionIds(String v) {
		attrs.put("ServerConnectionIds", v);
	}

	public String getServerConnectionIds() {
		return str("ServerConnectionIds");
	}

	public void setServerIdMapWithReservedCapacity(Map<Short,Map<Short,Short>> v) {
		// The nested Short-keyed maps are stored as given; neither level is copied.
		attrs.put("ServerIdMapWithReservedCapacity", v);
	}

	@SuppressWarnings("unchecked")
	public Map<Short,Map<Short,Short>> getServerIdMapWithReservedCapacity() {
		return (Map<Short,Map<Short,Short>>) attrs.get("ServerIdMapWithReservedCapacity");
	}

	public void setServerProtectionPreferred(String v) {
		attrs.put("ServerProtectionPreferred", v);
	}

	public String getServerProtectionPreferred() {
		return str("ServerProtectionPreferred");
	}

	public void setServerProtectionType(String v) {
		attrs.put("ServerProtectionType", v);
	}

	public String getServerProtectionType() {
		return str("ServerProtectionType");
	}

	public void setServiceConnName(String v) {
		attrs.put("ServiceConnName", v);
	}

	public String getServiceConnName() {
		return str("ServiceConnName");
	}

	public void setServiceReservation(String v) {
		attrs.put("ServiceReservation", v);
	}

	public void setServiceReservation(boolean v) {
		attrs.put("ServiceReservation", v);
	}

	public boolean getServiceReservation() {
		// Despite the get prefix, this returns a boolean through bool(), so "true" and true both
		// give true and an unset value gives false.
		return bool("ServiceReservation");
	}

	public void setServiceType(Wdm_LayerRate v) {
		attrs.put("ServiceType", v);
	}

	public void setServicerate(String v) {
		// The service rate drives many derived answers: getContainer, intServiceType, isTrail and
		// every rate-family test read it, so changing it changes all of them.
		attrs.put("Servicerate", WdmEnum.from_str(Wdm_SignalType.class, v));
	}

	public void setServicerate(Wdm_SignalType v) {
		attrs.put("Servicerate", v);
	}

	public void setServicerate(int v) {
		attrs.put("Servicerate", WdmEnum.from_int(Wdm_SignalType.class, v));
	}

	public Wdm_SignalType getServicerate() {
		return (Wdm_SignalType) attrs.get("Servicerate");
	}

	public void setSignalType(String v) {
		attrs.put("SignalType", v);
	}

	public String getSignalType() {
		return str("SignalType");
	}

	public void setSncProtectionParameters(Map<String,Object> v) {
		attrs.put("SncProtectionParameters", v);
	}

	@SuppressWarnings("unchecked")
	public Map<String,Object> getSncProtectionParameters() {
		return (Map<String,Object>) attrs.get("SncProtectionParameters");
	}

	public void setSoftRevertiveSncpMode(String v) {
		attrs.put("SoftRevertiveSncpMode", v);
	}

	public void setSoftRevertiveSncpTimeout(String v) {
		attrs.put("SoftRevertiveSncpTimeout", v);
	}

	public void setSubrateFlag(boolean v) {
		attrs.put("SubrateFlag", v);
	}

	public void setSubsea(String v) {
		attrs.put("Subsea", v);
	}

	/** Null when never set. */
	public Boolean getSubsea() {
		// Three-valued: null when never set, otherwise the flag as bool() reads it, so "yes" gives
		// false.
		return attrs.get("Subsea") == null ? null : bool("Subsea");
	}

	public void setTP_A1(TPData v) {
		// TP_A1 takes a TPData or a TPDetailedData under one key. getTP_A1 casts to TPData, so a
		// stored value must be a TPData for that getter to succeed.
		attrs.put("TP_A1", v);
	}

	public void setTP_A1(TPDetailedData v) {
		attrs.put("TP_A1", v);
	}

	public TPData getTP_A1() {
		return (TPData) attrs.get("TP_A1");
	}

	public void setTP_A2(TPData v) {
		attrs.put("TP_A2", v);
	}

	public void setTP_A2(TPDetailedData v) {
		attrs.put("TP_A2", v);
	}

	public TPData getTP_A2() {
		return (TPData) attrs.get("TP_A2");
	}

	public void setTP_A5(TPData v) {
		// TP_A5 and TP_Z5 take only a TPData and are not part of getTpDataList.
		attrs.put("TP_A5", v);
	}

	public TPData getTP_A5() {
		return (TPData) attrs.get("TP_A5");
	}

	public void setTP_Fromprot(TPData v) {
		attrs.put("TP_Fromprot", v);
	}

	public void setTP_Fromprot(TPDetailedData v) {
		attrs.put("TP_Fromprot", v);
	}

	public TPData getTP_Fromprot() {
		return (TPData) attrs.get("TP_Fromprot");
	}

	public void setTP_Fromwk(TPData v) {
		attrs.put("TP_Fromwk", v);
	}

	public void setTP_Fromwk(TPDetailedData v) {
		attrs.put("TP_Fromwk", v);
	}

	public TPData getTP_Fromwk() {
		return (TPData) attrs.get("TP_Fromwk");
	}

	public void setTP_Toprot(TPData v) {
		attrs.put("TP_Toprot", v);
	}

	public void setTP_Toprot(TPDetailedData v) {
		attrs.put("TP_Toprot", v);
	}

	public TPData getTP_Toprot() {
		return (TPData) attrs.get("TP_Toprot");
	}

	public void setTP_Towk(TPData v) {
		attrs.put("TP_Towk", v);
	}

	public void setTP_Towk(TPDetailedData v) {
		attrs.put("TP_Towk", v);
	}

	public TPData getTP_Towk() {
		return (TPData) attrs.get("TP_Towk");
	}

	public void setTP_YCABLEFromprot(TPData v) {
		attrs.put("TP_YCABLEFromprot", v);
	}

	public void setTP_YCABLEFromprot(TPDetailedData v) {
		attrs.put("TP_YCABLEFromprot", v);
	}

	public TPData getTP_YCABLEFromprot() {
		return (TPData) attrs.get("TP_YCABLEFromprot");
	}

	public void setTP_YCABLEFromwk(TPData v) {
		attrs.put("TP_YCABLEFromwk", v);
	}

	public void setTP_YCABLEFromwk(TPDetailedData v) {
		attrs.put("TP_YCABLEFromwk", v);
	}

	public TPData getTP_YCABLEFromwk() {
		return (TPData) attrs.get("TP_YCABLEFromwk");
	}

	public void setTP_YCABLEToprot(TPData v) {
		attrs.put("TP_YCABLEToprot", v);
	}

	public void setTP_YCABLEToprot(TPDetailedData v) {
		attrs.put("TP_YCABLEToprot", v);
	}

	public TPData getTP_YCABLEToprot() {
		return (TPData) attrs.get("TP_YCABLEToprot");
	}

	public void setTP_YCABLETowk(TPData v) {
		attrs.put("TP_YCABLETowk", v);
	}

	public void setTP_YCABLETowk(TPDetailedData v) {
		attrs.put("TP_YCABLETowk", v);
	}

	public TPData getTP_YCABLETowk() {
		return (TPData) attrs.get("TP_YCABLETowk");
	}

	public void setTP_Z1(TPData v) {
		attrs.put("TP_Z1", v);
	}

	public void setTP_Z1(TPDetailedData v) {
		attrs.put("TP_Z1", v);
	}

	public TPData getTP_Z1() {
		return (TPData) attrs.get("TP_Z1");
	}

	public void setTP_Z2(TPData v) {
		attrs.put("TP_Z2", v);
	}

	public void setTP_Z2(TPDetailedData v) {
		attrs.put("TP_Z2", v);
	}

	public TPData getTP_Z2() {
		return (TPData) attrs.get("TP_Z2");
	}

	public void setTP_Z5(TPData v) {
		attrs.put("TP_Z5", v);
	}

	public TPData getTP_Z5() {
		return (TPData) attrs.get("TP_Z5");
	}

	public void setTimeslot_A1(String v) {
		attrs.put("Timeslot_A1", v);
	}

	public String getTimeslot_A1() {
		return str("Timeslot_A1");
	}

	public void setTimeslot_A2(String v) {
		attrs.put("Timeslot_A2", v);
	}

	public String getTimeslot_A2() {
		return str("Timeslot_A2");
	}

	public void setTimeslot_Z1(String v) {
		attrs.put("Timeslot_Z1", v);
	}

	public String getTimeslot_Z1() {
		return str("Timeslot_Z1");
	}

	public void setTimeslot_Z2(String v) {
		attrs.put("Timeslot_Z2", v);
	}

	public String getTimeslot_Z2() {
		return str("Timeslot_Z2");
	}

	public void setToPort1Cpeflag(String v) {
		attrs.put("ToPort1Cpeflag", v);
	}

	public String getToPort1Cpeflag() {
		return str("ToPort1Cpeflag");
	}

	public void setToPort2Cpeflag(String v) {
		attrs.put("ToPort2Cpeflag", v);
	}

	public String getToPort2Cpeflag() {
		return str("ToPort2Cpeflag");
	}

	public void setToPortSelectionLabel(String v) {
		attrs.put("ToPortSelectionLabel", v);
	}

	public String getToPortSelectionLabel() {
		return str("ToPortSelectionLabel");
	}

	public void setToPortSelectionNameSpace(String v) {
		attrs.put("ToPortSelectionNameSpace", v);
	}

	public String getToPortSelectionNameSpace() {
		return str("ToPortSelectionNameSpace");
	}

	public void setToPortType1(String v) {
		attrs.put("ToPortType1", v);
	}

	public String getToPortType1() {
		return str("ToPortType1");
	}

	public void setToPortType2(String v) {
		attrs.put("ToPortType2", v);
	}

	public String getToPortType2() {
		return str("ToPortType2");
	}

	public void setTransmissionParameters(ArrayList<Object> v) {
		// Declared with ArrayList, not List; the getter casts back to ArrayList<Object>.
		attrs.put("TransmissionParameters", v);
	}

	@SuppressWarnings("unchecked")
	public ArrayList<Object> getTransmissionParameters() {
		return (ArrayList<Object>) attrs.get("TransmissionParameters");
	}

	public void setTxTableData(ArrayList<OtnTxParam> v) {
		attrs.put("TxTableData", v);
	}

	@SuppressWarnings("unchecked")
	public ArrayList<OtnTxParam> getTxTableData() {
		return (ArrayList<OtnTxParam>) attrs.get("TxTableData");
	}

	public void setUncommissionedFlag(String v) {
		attrs.put("UncommissionedFlag", v);
	}

	public void setUncommissionedFlag(boolean v) {
		attrs.put("UncommissionedFlag", v);
	}

	public void setUserlabel(String v) {
		attrs.put("Userlabel", v);
	}

	public String getUserlabel() {
		return str("Userlabel");
	}

	public void setVAPort(String v) {
		attrs.put("VAPort", v);
	}

	public String getVAPort() {
		return str("VAPort");
	}

	public void setWavekeyParameters(Map<String,Object> v) {
		attrs.put("WavekeyParameters", v);
	}

	@SuppressWarnings("unchecked")
	public Map<String,Object> getWavekeyParameters() {
		return (Map<String,Object>) attrs.get("WavekeyParameters");
	}

	public void setXconnUserInput(String v) {
		attrs.put("XconnUserInput", v);
	}

	public String getXconnUserInput() {
		return str("XconnUserInput");
	}

	public void setXhrConnectionType(String v) {
		attrs.put("XhrConnectionType", v);
	}

	public String getXhrConnectionType() {
		return str("XhrConnectionType");
	}

	public void setYCABLEFromNE(String v) {
		attrs.put("YCABLEFromNE", v);
	}

	public String getYCABLEFromNE() {
		return str("YCABLEFromNE");
	}

	public void setYCABLEHoldOffTime(String v) {
		attrs.put("YCABLEHoldOffTime", v);
	}

	public String getYCABLEHoldOffTime() {
		return str("YCABLEHoldOffTime");
	}

	public void setYCABLEProtected(String v) {
		attrs.put("YCABLEProtected", v);
	}

	public void setYCABLEProtected(boolean v) {
		attrs.put("YCABLEProtected", v);
	}

	public boolean isYCABLEProtected() {
		// Reads the flag through bool(), while getYCABLEProtected returns the same entry as text.
		return bool("YCABLEProtected");
	}

	public void setYCABLEProtectionmode(String v) {
		attrs.put("YCABLEProtectionmode", v);
	}

	public String getYCABLEProtectionmode() {
		return str("YCABLEProtectionmode");
	}

	public void setYCABLERestoretime(String v) {
		attrs.put("YCABLERestoretime", v);
	}

	public String getYCABLERestoretime() {
		return str("YCABLERestoretime");
	}

	public void setYCABLERevertivemode(String v) {
		attrs.put("YCABLERevertivemode", v);
	}

	public String getYCABLERevertivemode() {
		return str("YCABLERevertivemode");
	}

	public void setYCABLESignaldegrade(String v) {
		attrs.put("YCABLESignaldegrade", v);
	}

	public String getYCABLESignaldegrade() {
		return str("YCABLESignaldegrade");
	}

	public void setYCABLESwitchmode(String v) {
		attrs.put("YCABLESwitchmode", v);
	}

	public String getYCABLESwitchmode() {
		return str("YCABLESwitchmode");
	}

	public void setYCABLETimeslot(String v) {
		attrs.put("YCABLETimeslot", v);
	}

	public String getYCABLETimeslot() {
		return str("YCABLETimeslot");
	}

	public void setYCABLEToNE(String v) {
		attrs.put("YCABLEToNE", v);
	}

	public String getYCABLEToNE() {
		return str("YCABLEToNE");
	}

	public void setZABitRateTx(String v) {
		attrs.put("ZABitRateTx", v);
	}

	public String getZABitRateTx() {
		return str("ZABitRateTx");
	}

	public void setZAEncodingTx(String v) {
		attrs.put("ZAEncodingTx", v);
	}

	public String getZAEncodingTx() {
		return str("ZAEncodingTx");
	}

	public void setZEndPortChanged(boolean v) {
		attrs.put("ZEndPortChanged", v);
	}

	public void setZaProfileId(String v) {
		attrs.put("ZaProfileId", v);
	}

	public String getZaProfileId() {
		return str("ZaProfileId");
	}

	public void setassociatednprtlide(int v) {
		// Stored as an Integer, which getintassociatednprtlid reads back through Number.intValue.
		attrs.put("associatednprtlide", v);
	}

	public void setgridType(String v) {
		attrs.put("gridType", v);
	}

	public String getgridType() {
		return str("gridType");
	}

	public void setiProfileId(String v) {
		attrs.put("iProfileId", v);
	}

	public String getiProfileId() {
		return str("iProfileId");
	}

	public void setrollBack(boolean v) {
		attrs.put("rollBack", v);
	}

	public boolean containsAZBitRateTx() {
		// Each contains test is true only for a non-null value, so "" or a Boolean false counts as
		// set, while a key set to null counts as unset.
		return attrs.get("AZBitRateTx") != null;
	}

	public boolean containsAZEncodingTx() {
		return attrs.get("AZEncodingTx") != null;
	}

	public boolean containsAllowAsonResources() {
		return attrs.get("AllowAsonResources") != null;
	}

	public boolean containsAutoInService() {
		return attrs.get("AutoInService") != null;
	}

	public boolean containsAutoInServiceTimer() {
		return attrs.get("AutoInServiceTimer") != null;
	}

	public boolean containsBandSelection() {
		return attrs.get("BandSelection") != null;
	}

	public boolean containsBroadcastSelection() {
		return attrs.get("BroadcastSelection") != null;
	}

	public boolean containsConnectionalias2() {
		return attrs.get("Connectionalias2") != null;
	}

	public boolean containsCreatedByAson() {
		return attrs.get("CreatedByAson") != null;
	}

	public boolean containsDiversitygroupSelection() {
		return attrs.get("DiversitygroupSelection") != null;
	}

	public boolean containsLineRate() {
		return attrs.get("LineRate") != null;
	}

	public boolean containsOmspAEndPort() {
		return attrs.get("OmspAEndPort") != null;
	}

	public boolean containsReservationExpiryDate() {
		return attrs.get("ReservationExpiryDate") != null;
	}

	public boolean containsServiceReservation() {
		return attrs.get("ServiceReservation") != null;
	}

	public boolean containsSubsea() {
		return attrs.get("Subsea") != null;
	}

	public boolean containsTP_A1() {
		return attrs.get("TP_A1") != null;
	}

	public boolean containsTP_Z1() {
		return attrs.get("TP_Z1") != null;
	}

	public boolean containsXconnUserInput() {
		return attrs.get("XconnUserInput") != null;
	}

	public boolean containsZABitRateTx() {
		return attrs.get("ZABitRateTx") != null;
	}

	public boolean containsZAEncodingTx() {
		return attrs.get("ZAEncodingTx") != null;
	}

	public boolean hasRestoretime() {
		// Looks only at the OMSP restore time; the OPSB, Olp and YCABLE restore times have their
		// own keys and are not seen here.
		return attrs.get("OMSPRestoretime") != null;
	}

	public boolean hasRevertivemode() {
		// Likewise checks only the OMSP revertive mode key.
		return attrs.get("OMSPRevertivemode") != null;
	}

	public boolean getAllowAsonResources() {
		// Gives the same result as isAllowAsonResources.
		return bool("AllowAsonResources");
	}

	public String getAutoInService() {
		return str("AutoInService");
	}

	public Boolean getLatency() {
		// The bool() result is boxed, so unlike getSubsea this never returns null; an unset value
		// reads as false.
		return bool("Latency");
	}

	public String getYCABLEProtected() {
		return str("YCABLEProtected");
	}

	/**
	 * The container of the given container signal type: its default container.
	 */
	public Wdm_SignalType getContainer(Wdm_SignalType container) {
		// Uses only the argument, not this connection's service rate, so getContainer(ODU2E) gives
		// ODU2E whatever is stored.
		return getDefaultContainer(container);
	}
}
