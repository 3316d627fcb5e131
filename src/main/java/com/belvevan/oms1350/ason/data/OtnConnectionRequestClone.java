/*
 * Holds one connection request's attributes as a plain data object whose methods only read them
 * back. Almost every value is a String; only the two enums, the timer, the id, two booleans, the
 * map, the three lists and the twelve port TP objects have other types. There is no constructor
 * and only requestId and noOfCarrier have setters, so each other private field stays null, false
 * or 0 unless it is filled by a means that does not go through the methods shown. The twelve
 * public port TP fields are read and assigned directly, without getters.
 */
package com.belvevan.oms1350.ason.data;

import com.nokia.oms1350.otn.ason.nml.entities.enums.OptimizeMode;

import com.nokia.oms1350.otn.ason.nml.entities.enums.DiscoveredSncType;

import java.util.List;
import java.util.Map;

/** The stored copy of a connection request, as the ASON keeps it for the connection. */
public class OtnConnectionRequestClone {

	/**
	 * aSONConnectionType and aSONRouted start with a lowercase letter before capitals, so their
	 * getters are getASONConnectionType and getASONRouted. Like most fields here they are plain
	 * text that this class never parses or checks.
	 */
	private String aSONConnectionType;
	private String aSONRouted;
	/**
	 * Extra attributes keyed by name, with untyped values. getAdditionalInfo returns this same map
	 * rather than a copy, so any change a caller makes through it changes this object's state.
	 */
	private Map<String, Object> additionalInfo;
	private String aendworkport;
	private String alarmEnable;
	private String allowAsonResources;
	private String allowUncommissioned;
	private String apsEnable;
	/**
	 * The asidefrom/asideto and bsidefrom/bsideto fields form from/to pairs of a ne value and a
	 * port value for each side. Each of the four port strings has a public *_AdditionalInfo TP
	 * object with the same prefix at the end of the field list.
	 */
	private String asidefromne;
	private String asidefromport;
	private String asidetone;
	private String asidetoport;
	private String asymInterwk;
	private String autoInService;
	private String autoInServiceTimer;
	private String autoReversionWithSRGViolation;
	private String azwavekeypref;
	private String azwavekeyrekey;
	private String bandwidth;
	private String broadCast;
	private String bsidefromne;
	private String bsidefromport;
	private String bsidetone;
	private String bsidetoport;
	private String cbs;
	private String cirrate;
	private String clientPortType;
	private String clientholdofftime;
	private String clientprotectedMethod;
	private String clientprotectingMethod;
	private String clientprotectiontype;
	private String clientsignaldegrade;
	private String clientwaittime;
	private String connectionname;
	private String connshape;
	private String containerrate;
	private String createdByAson;
	/**
	 * The 15/24 suffixes recur in pairs: direction15/direction24, pm15min/pm24hr,
	 * pmdata15/pmdata24, reportinfo15/reportinfo24 and tpmonitor15/tpmonitor24. Each value has its
	 * own getter, and nothing here ties the two values of a pair together.
	 */
	private String direction15;
	private String direction24;
	private String disableGmreOpticalFeasibility;
	/**
	 * Unlike most attributes this one is typed by the DiscoveredSncType enum, so it holds only one
	 * of its constants or null.
	 */
	private DiscoveredSncType discoveredSncType;
	private String diversityMode;
	private String diversityRule;
	private String ebs;
	private String eirrate;
	private String encapsulationMode;
	private String encodingMode;
	private String encryptionNextKey;
	private String encryptionState;
	private String eventChannel;
	private String excludecolorprofile;
	private String fec;
	private String fecEnable;
	/**
	 * fromaside/frombside pair with toaside/tobside further down. They are separate from the
	 * asidefrom/bsidefrom fields above, and nothing in this class keeps the two sets in step.
	 */
	private String fromaside;
	private String frombside;
	/**
	 * The numbered from fields (fromne1/2, fromport1/2, fromporttype1/2) mirror tone1/2, toport1/2
	 * and toporttype1/2. Index 1 and index 2 go together across ne, port and port type. fromport1,
	 * fromport2, toport1 and toport2 each also have a public *_AdditionalInfo TP object.
	 */
	private String fromne1;
	private String fromne2;
	private String fromport1;
	private String fromport2;
	private String fromporttype1;
	private String fromporttype2;
	private String hasopsb;
	private String hassdx;
	/**
	 * hasycable and hasycable1 are two independent strings, not booleans, so callers compare them
	 * as text.
	 */
	private String hasycable;
	private String hasycable1;
	private String includecolorprofile;
	private String lOSPropagation;
	private String lineModeProfile;
	private String linkUtilProfile;
	private String lopc;
	private String mRNTunnel;
	private String maxlatency;
	private String nimEnabled;
	private String noOfCarrier;
	private String nwkholdofftime;
	private String nwkprotectedMethod;
	private String nwkprotectingMethod;
	private String nwkprotectiontype;
	private String nwkrevertivemode;
	private String nwksignaldegrade;
	private String nwkwaittime;
	private String odu4InterworkingMode;
	private String odukTraceMismatchAction;
	private String odukTraceMismatchDectMode;
	private String olprevertivemode;
	private String olpwaittorestoretime;
	private String omsprevertivemode;
	private String omspwaittorestoretime;
	/**
	 * A primitive boolean that reads false when never set. Unlike isAsonOverlay, its getter uses
	 * the get prefix (getOpenSNCP).
	 */
	private boolean openSNCP;
	private String operation;
	private String opsbrestoretime;
	private String opsbrevertivemode;
	private String opticalImpairmentRouting;
	/**
	 * Typed by the OptimizeMode enum; null when not set.
	 */
	private OptimizeMode optimizeMode;
	/**
	 * Held as Object, so the getter gives no type, and a caller must check and cast whatever value
	 * was stored.
	 */
	private Object optimizeTimer;
	private String ordersensitive;
	private String orderstep;
	private String outQl;
	private String payloadType;
	private String payloadTypeMismatchResponse;
	private String payloadtype1;
	private String phaseEncoding;
	private String physicalLinkDiversity;
	private String pm15min;
	private String pm24hr;
	private String pmdata15;
	private String pmdata24;
	private String preferredRestorationMode;
	private String protectiontype;
	private String provisionedBitRate;
	private String provisionedBitRateDsr;
	private String provisionwavekey;
	private String rearrange;
	private String reinstate;
	private String reportinfo15;
	private String reportinfo24;
	/**
	 * A primitive long that reads 0 until setRequestId is called. Along with noOfCarrier, it is
	 * one of only two fields that callers can change through a setter.
	 */
	private long requestId;
	private String reservationExpiryDate;
	private String reversionMode;
	private String routedisplay;
	private String routing;
	private String routingeffort;
	private String scId;
	private String servicerate;
	private String serviceratetype;
	private String servicereservation;
	private String signalType;
	private String sncpDiversityMode;
	private String sncpHOT;
	private String spectrumWidth;
	private String ssmSupport;
	private String tcmLevel;
	private String toaside;
	private String tobside;
	private String tone1;
	private String tone2;
	private String toport1;
	private String toport2;
	private String toporttype1;
	private String toporttype2;
	private String tpmonitor15;
	private String tpmonitor24;
	private String trailrate;
	/**
	 * Transmission parameter entries as OtnConnTxParamsClone objects. The list is never created in
	 * this class, so it stays null unless filled from elsewhere, and the getter returns the list
	 * itself.
	 */
	private List<OtnConnTxParamsClone> txParamData;
	private String waitForServerRestoration;
	private String waveShape;
	private String wavekeyConfig;
	private String wavekeyassignment;
	private String wavekeytype;
	private String xmnActualBitRate;
	/**
	 * These ycable fields, with ycablefromprotport declared further down, form one group that is
	 * read only through getters. ycablefromwkport, ycabletowkport, ycabletoprotport and
	 * ycablefromprotport each pair with a public *_AdditionalInfo TP object.
	 */
	private String ycablefromne;
	private String ycablefromwkport;
	private String ycableholdofftime;
	private String ycableprotectionmode;
	private String ycablerestoretime;
	private String ycablerevertivemode;
	private String ycablesignaldegrade;
	private String ycableswitchmode;
	private String ycabletimeslot;
	private String ycabletone;
	private String ycabletoprotport;
	private String ycabletowkport;
	private String zaProfileId;
	/**
	 * zawavekeypref and zawavekeyrekey mirror azwavekeypref and azwavekeyrekey near the top. Each
	 * direction is a separate string with its own getter.
	 */
	private String zawavekeypref;
	private String zawavekeyrekey;
	/**
	 * The ten fields from here to ycablefromprotport have getters that keep a lowercase letter
	 * right after get (getasonsubntwkprttype, getmappingMode, getotnDestinationLegs and so on), so
	 * callers must use those exact names.
	 */
	private String asonsubntwkprttype;
	private String clientrevertivemode;
	private String defaultpriority;
	private String defaultsetuppriority;
	private String lBandFreq;
	private String mappingMode;
	/**
	 * Destination legs and routing constraints, as the clone types defined alongside this class.
	 * Both lists are returned as stored and are null until something fills them.
	 */
	private List<OtnDestinationLegsClone> otnDestinationLegs;
	private List<OtnRoutingConstraintsClone> otnRoutingConstraints;
	private String transmissionMode;
	private String ycablefromprotport;
	/**
	 * Primitive boolean, false by default, read through isAsonOverlay.
	 */
	private boolean asonOverlay;
	/**
	 * Twelve public TP objects, each named after a port string field. With no getters or setters,
	 * code reads and assigns them directly, and each stays null until that happens.
	 */
	public OtnConnectionPortTPClone fromport1_AdditionalInfo;
	public OtnConnectionPortTPClone fromport2_AdditionalInfo;
	public OtnConnectionPortTPClone toport1_AdditionalInfo;
	public OtnConnectionPortTPClone toport2_AdditionalInfo;
	public OtnConnectionPortTPClone asidefromport_AdditionalInfo;
	public OtnConnectionPortTPClone asidetoport_AdditionalInfo;
	public OtnConnectionPortTPClone bsidefromport_AdditionalInfo;
	public OtnConnectionPortTPClone bsidetoport_AdditionalInfo;
	public OtnConnectionPortTPClone ycablefromwkport_AdditionalInfo;
	public OtnConnectionPortTPClone ycabletowkport_AdditionalInfo;
	public OtnConnectionPortTPClone ycablefromprotPort_AdditionalInfo;
	public OtnConnectionPortTPClone ycabletoprotport_AdditionalInfo;

	/**
	 * Each getter below returns its field as stored, with no copy, default or conversion; a field
	 * that was never set gives null, false or 0.
	 */
	public String getASONConnectionType() {
		return aSONConnectionType;
	}

	public String getASONRouted() {
		return aSONRouted;
	}

	public Map<String, Object> getAdditionalInfo() {
		return additionalInfo;
	}

	public String getAendworkport() {
		return aendworkport;
	}

	public String getAlarmEnable() {
		return alarmEnable;
	}

	public String getAllowAsonResources() {
		return allowAsonResources;
	}

	public String getAllowUncommissioned() {
		return allowUncommissioned;
	}

	public String getApsEnable() {
		return apsEnable;
	}

	public String getAsidefromne() {
		return asidefromne;
	}

	public String getAsidefromport() {
		return asidefromport;
	}

	public String getAsidetone() {
		return asidetone;
	}

	public String getAsidetoport() {
		return asidetoport;
	}

	public String getAsymInterwk() {
		return asymInterwk;
	}

	public String getAutoInService() {
		return autoInService;
	}

	public String getAutoInServiceTimer() {
		return autoInServiceTimer;
	}

	public String getAutoReversionWithSRGViolation() {
		return autoReversionWithSRGViolation;
	}

	public String getAzwavekeypref() {
		return azwavekeypref;
	}

	public String getAzwavekeyrekey() {
		return azwavekeyrekey;
	}

	public String getBandwidth() {
		return bandwidth;
	}

	public String getBroadCast() {
		return broadCast;
	}

	public String getBsidefromne() {
		return bsidefromne;
	}

	public String getBsidefromport() {
		return bsidefromport;
	}

	public String getBsidetone() {
		return bsidetone;
	}

	public String getBsidetoport() {
		return bsidetoport;
	}

	public String getCbs() {
		return cbs;
	}

	public String getCirrate() {
		return cirrate;
	}

	public String getClientPortType() {
		return clientPortType;
	}

	public String getClientholdofftime() {
		return clientholdofftime;
	}

	public String getClientprotectedMethod() {
		return clientprotectedMethod;
	}

	public String getClientprotectingMethod() {
		return clientprotectingMethod;
	}

	public String getClientprotectiontype() {
		return clientprotectiontype;
	}

	public String getClientsignaldegrade() {
		return clientsignaldegrade;
	}

	public String getClientwaittime() {
		return clientwaittime;
	}

	public String getConnectionname() {
		return connectionname;
	}

	public String getConnshape() {
		return connshape;
	}

	public String getContainerrate() {
		return containerrate;
	}

	public String getCreatedByAson() {
		return createdByAson;
	}

	public String getDirection15() {
		return direction15;
	}

	public String getDirection24() {
		return direction24;
	}

	public String getDisableGmreOpticalFeasibility() {
		return disableGmreOpticalFeasibility;
	}

	public DiscoveredSncType getDiscoveredSncType() {
		return discoveredSncType;
	}

	public String getDiversityMode() {
		return diversityMode;
	}

	public String getDiversityRule() {
		return diversityRule;
	}

	public String getEbs() {
		return ebs;
	}

	public String getEirrate() {
		return eirrate;
	}

	public String getEncapsulationMode() {
		return encapsulationMode;
	}

	public String getEncodingMode() {
		return encodingMode;
	}

	public String getEncryptionNextKey() {
		return encryptionNextKey;
	}

	public String getEncryptionState() {
		return encryptionState;
	}

	public String getEventChannel() {
		return eventChannel;
	}

	public String getExcludecolorprofile() {
		return excludecolorprofile;
	}

	public String getFec() {
		return fec;
	}

	public String getFecEnable() {
		return fecEnable;
	}

	public String getFromaside() {
		return fromaside;
	}

	public String getFrombside() {
		return frombside;
	}

	public String getFromne1() {
		return fromne1;
	}

	public String getFromne2() {
		return fromne2;
	}

	public String getFromport1() {
		return fromport1;
	}

	public String getFromport2() {
		return fromport2;
	}

	public String getFromporttype1() {
		return fromporttype1;
	}

	public String getFromporttype2() {
		return fromporttype2;
	}

	public String getHasopsb() {
		return hasopsb;
	}

	public String getHassdx() {
		return hassdx;
	}

	public String getHasycable() {
		return hasycable;
	}

	public String getHasycable1() {
		return hasycable1;
	}

	public String getIncludecolorprofile() {
		return includecolorprofile;
	}

	public String getLOSPropagation() {
		return lOSPropagation;
	}

	public String getLineModeProfile() {
		return lineModeProfile;
	}

	public String getLinkUtilProfile() {
		return linkUtilProfile;
	}

	public String getLopc() {
		return lopc;
	}

	public String getMRNTunnel() {
		return mRNTunnel;
	}

	public String getMaxlatency() {
		return maxlatency;
	}

	public String getNimEnabled() {
		return nimEnabled;
	}

	public String getNoOfCarrier() {
		return noOfCarrier;
	}

	public String getNwkholdofftime() {
		return nwkholdofftime;
	}

	public String getNwkprotectedMethod() {
		return nwkprotectedMethod;
	}

	public String getNwkprotectingMethod() {
		return nwkprotectingMethod;
	}

	public String getNwkprotectiontype() {
		return nwkprotectiontype;
	}

	public String getNwkrevertivemode() {
		return nwkrevertivemode;
	}

	public String getNwksignaldegrade() {
		return nwksignaldegrade;
	}

	public String getNwkwaittime() {
		return nwkwaittime;
	}

	public String getOdu4InterworkingMode() {
		return odu4InterworkingMode;
	}

	public String getOdukTraceMismatchAction() {
		return odukTraceMismatchAction;
	}

	public String getOdukTraceMismatchDectMode() {
		return odukTraceMismatchDectMode;
	}

	public String getOlprevertivemode() {
		return olprevertivemode;
	}

	public String getOlpwaittorestoretime() {
		return olpwaittorestoretime;
	}

	public String getOmsprevertivemode() {
		return omsprevertivemode;
	}

	public String getOmspwaittorestoretime() {
		return omspwaittorestoretime;
	}

	public boolean getOpenSNCP() {
		return openSNCP;
	}

	public String getOperation() {
		return operation;
	}

	public String getOpsbrestoretime() {
		return opsbrestoretime;
	}

	public String getOpsbrevertivemode() {
		return opsbrevertivemode;
	}

	public String getOpticalImpairmentRouting() {
		return opticalImpairmentRouting;
	}

	public OptimizeMode getOptimizeMode() {
		return optimizeMode;
	}

	public Object getOptimizeTimer() {
		return optimizeTimer;
	}

	public String getOrdersensitive() {
		return ordersensitive;
	}

	public String getOrderstep() {
		return orderstep;
	}

	public String getOutQl() {
		return outQl;
	}

	public String getPayloadType() {
		return payloadType;
	}

	public String getPayloadTypeMismatchResponse() {
		return payloadTypeMismatchResponse;
	}

	public String getPayloadtype1() {
		return payloadtype1;
	}

	public String getPhaseEncoding() {
		return phaseEncoding;
	}

	public String getPhysicalLinkDiversity() {
		return physicalLinkDiversity;
	}

	public String getPm15min() {
		return pm15min;
	}

	public String getPm24hr() {
		return pm24hr;
	}

	public String getPmdata15() {
		return pmdata15;
	}

	public String getPmdata24() {
		return pmdata24;
	}

	public String getPreferredRestorationMode() {
		return preferredRestorationMode;
	}

	public String getProtectiontype() {
		return protectiontype;
	}

	public String getProvisionedBitRate() {
		return provisionedBitRate;
	}

	public String getProvisionedBitRateDsr() {
		return provisionedBitRateDsr;
	}

	public String getProvisionwavekey() {
		return provisionwavekey;
	}

	public String getRearrange() {
		return rearrange;
	}

	public String getReinstate() {
		return reinstate;
	}

	public String getReportinfo15() {
		return reportinfo15;
	}

	public String getReportinfo24() {
		return reportinfo24;
	}

	public long getRequestId() {
		return requestId;
	}

	public String getReservationExpiryDate() {
		return reservationExpiryDate;
	}

	public String getReversionMode() {
		return reversionMode;
	}

	public String getRoutedisplay() {
		return routedisplay;
	}

	public String getRouting() {
		return routing;
	}

	public String getRoutingeffort() {
		return routingeffort;
	}

	public String getScId() {
		return scId;
	}

	public String getServicerate() {
		return servicerate;
	}

	public String getServiceratetype() {
		return serviceratetype;
	}

	public String getServicereservation() {
		return servicereservation;
	}

	public String getSignalType() {
		return signalType;
	}

	public String getSncpDiversityMode() {
		return sncpDiversityMode;
	}

	public String getSncpHOT() {
		return sncpHOT;
	}

	public String getSpectrumWidth() {
		return spectrumWidth;
	}

	public String getSsmSupport() {
		return ssmSupport;
	}

	public String getTcmLevel() {
		return tcmLevel;
	}

	public String getToaside() {
		return toaside;
	}

	public String getTobside() {
		return tobside;
	}

	public String getTone1() {
		return tone1;
	}

	public String getTone2() {
		return tone2;
	}

	public String getToport1() {
		return toport1;
	}

	public String getToport2() {
		return toport2;
	}

	public String getToporttype1() {
		return toporttype1;
	}

	public String getToporttype2() {
		return toporttype2;
	}

	public String getTpmonitor15() {
		return tpmonitor15;
	}

	public String getTpmonitor24() {
		return tpmonitor24;
	}

	public String getTrailrate() {
		return trailrate;
	}

	public List<OtnConnTxParamsClone> getTxParamData() {
		return txParamData;
	}

	public String getWaitForServerRestoration() {
		return waitForServerRestoration;
	}

	public String getWaveShape() {
		return waveShape;
	}

	public String getWavekeyConfig() {
		return wavekeyConfig;
	}

	public String getWavekeyassignment() {
		return wavekeyassignment;
	}

	public String getWavekeytype() {
		return wavekeytype;
	}

	public String getXmnActualBitRate() {
		return xmnActualBitRate;
	}

	public String getYcablefromne() {
		return ycablefromne;
	}

	public String getYcablefromwkport() {
		return ycablefromwkport;
	}

	public String getYcableholdofftime() {
		return ycableholdofftime;
	}

	public String getYcableprotectionmode() {
		return ycableprotectionmode;
	}

	public String getYcablerestoretime() {
		return ycablerestoretime;
	}

	public String getYcablerevertivemode() {
		return ycablerevertivemode;
	}

	public String getYcablesignaldegrade() {
		return ycablesignaldegrade;
	}

	public String getYcableswitchmode() {
		return ycableswitchmode;
	}

	public String getYcabletimeslot() {
		return ycabletimeslot;
	}

	public String getYcabletone() {
		return ycabletone;
	}

	public String getYcabletoprotport() {
		return ycabletoprotport;
	}

	public String getYcabletowkport() {
		return ycabletowkport;
	}

	public String getZaProfileId() {
		return zaProfileId;
	}

	public String getZawavekeypref() {
		return zawavekeypref;
	}

	public String getZawavekeyrekey() {
		return zawavekeyrekey;
	}

	public String getasonsubntwkprttype() {
		return asonsubntwkprttype;
	}

	public String getclientrevertivemode() {
		return clientrevertivemode;
	}

	public String getdefaultpriority() {
		return defaultpriority;
	}

	public String getdefaultsetuppriority() {
		return defaultsetuppriority;
	}

	public String getlBandFreq() {
		return lBandFreq;
	}

	public String getmappingMode() {
		return mappingMode;
	}

	public List<OtnDestinationLegsClone> getotnDestinationLegs() {
		return otnDestinationLegs;
	}

	public List<OtnRoutingConstraintsClone> getotnRoutingConstraints() {
		return otnRoutingConstraints;
	}

	public String gettransmissionMode() {
		return transmissionMode;
	}

	public String getycablefromprotport() {
		return ycablefromprotport;
	}

	public boolean isAsonOverlay() {
		return asonOverlay;
	}

	/**
	 * Replaces the request id; any long is accepted, including 0 and negative values.
	 */
	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	/**
	 * Stores the carrier count text exactly as given; null is accepted and nothing checks that it
	 * is a number.
	 */
	public void setNoOfCarrier(String noOfCarrier) {
		this.noOfCarrier = noOfCarrier;
	}
}
