package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;
import java.util.List;

/**
 * Request body for creating or updating an OTN connection. Every scalar option is a String, so
 * values such as "2", "true" or "spectrumwidth_500" arrive unchanged and nothing here checks them
 * against the allowable values listed in the schema text. Unknown JSON keys are ignored rather
 * than rejected, so a misspelt key leaves its field null instead of failing the request.
 */
@Schema(description = "OtnConnectionRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnConnectionRequest {

	/**
	 * All fields are public and also have accessors. Jackson can bind them directly, so a field
	 * keeps working even where its accessor pair is incomplete, as with nwkprotectedMethod, which
	 * has a setter but no getter. Any field not supplied in the request stays null.
	 */
	public String lockState;
	public String nwkprotectedMethod;
	public String nwkprotectingMethod;
	public String nwksignaldegrade;
	public String nwkwaittime;
	public String nwkrevertivemode;
	public String asonsubntwkprttype;

	public String clientSwitchMode;
	public String nwkSwitchMode;

	public String pm15min;
	public String pmdata15;
	public String direction15;
	public String tpmonitor15;
	public String reportinfo15;

	public String pm24hr;
	public String pmdata24;
	public String direction24;
	public String tpmonitor24;
	public String reportinfo24;

	public String nimEnabled;
	public String linkUtilProfile;
	public String alarmEnable;

	public String autoInService;
	public String autoInServiceTimer;

	/**
	 * Paired with guardBand below: the width is documented as mandatory for NNI and Infra
	 * connections, and the guard band for SubSea connections.
	 */
	public String spectrumWidth; // bandwidth
	public String guardBand;

	/**
	 * OSNR measurement switches for the A1, A2, Z1 and Z2 ends. The documented values are NOTSET,
	 * Enable and Disable.
	 */
	public String a1osnr;
	public String a2osnr;
	public String z1osnr;
	public String z2osnr;

	/**
	 * The SIG port OSNR switches exist only for A1 and Z1. There are no A2 or Z2 counterparts.
	 */
	public String a1sigosnr;
	public String z1sigosnr;

	public String routingeffort;
	public String physicalLinkDiversity;
	public String diversityRule;
	public String routefrequency;
	public String routefrequency2;
	public String ordersensitive;
	public String sysAssignFreq;

	/**
	 * Offset and effective frequency are documented as a pair for OT channels over SubSea topology
	 * with the 1.25Ghz offset setting. The offset is limited to -2 through 2 and defaults to 0.
	 */
	public String offsetFreqForRouting;
	public String effectiveFreqForRouting;
	public String routefrequencyforsubsea;

	/**
	 * Both lists may be null when the request omits them. They are documented as mandatory only
	 * for manual or 3R routing and for drop or broadcast legs.
	 */
	public List<OtnRoutingConstraints> otnRoutingConstraints;
	public List<OtnDestinationLegs> otnDestinationLegs;

	public String wavekeyConfig;
	public String wavekeytype;
	public String azwavekeypref;
	public String zawavekeypref;
	public String wavekeyassignment;
	public String azwavekeypair;
	public String zawavekeypair;
	public String azwavekeyrekey;
	public String zawavekeyrekey;

	public String hassdx;

	public String freq1;
	public String freq1azwavekeypair;

	/**
	 * The switch-mode getters have no schema annotation. Their documentation sits on the matching
	 * setters at the end of the class.
	 */
	public String getNwkSwitchMode() {
		return nwkSwitchMode;
	}

	public String getClientSwitchMode() {
		return clientSwitchMode;
	}

	@Schema(description = "(Mandatory)for NNI and Infra connections, Spectrum Width, Allowable Values :spectrumwidth_375, spectrumwidth_500, spectrumwidth_625, spectrumwidth_750, spectrumwidth_875, spectrumwidth_1000, spectrumwidth_1125, spectrumwidth_1250, spectrumwidth_1375, spectrumwidth_1500, spectrumwidth_1625")
	public String getSpectrumWidth() {
		return spectrumWidth;
	}

	@Schema(description = "(Mandatory) for SubSea Connections. Allowable Values :6.25,12.5,18.75,25")
	public String getGuardBand() {
		return guardBand;
	}

	/**
	 * Unlike the other setters, this one returns the value it stores, so a caller can assign and
	 * reuse the value in one expression. Because the field is public, binding does not rely on
	 * this method's shape.
	 */
	public String setSpectrumWidth(String value) {
		this.spectrumWidth = value;
		return value;
	}

	/**
	 * Returns the stored value in the same way as setSpectrumWidth.
	 */
	public String setGuardBand(String value) {
		this.guardBand = value;
		return value;
	}

	@Schema(description = "(Not Mandatory) A1 End OSNR Measurement. Allowable Values :NOTSET,Enable,Disable")
	public String getA1osnr() {
		return a1osnr;
	}

	public void setA1osnr(String value) {
		this.a1osnr = value;
	}

	@Schema(description = "(Not Mandatory) A2 End OSNR Measurement. Allowable Values :NOTSET,Enable,Disable")
	public String getA2osnr() {
		return a2osnr;
	}

	public void setA2osnr(String value) {
		this.a2osnr = value;
	}

	@Schema(description = "(Not Mandatory) Z1 End OSNR Measurement. Allowable Values : NOTSET,Enable,Disable")
	public String getZ1osnr() {
		return z1osnr;
	}

	public void setZ1osnr(String value) {
		this.z1osnr = value;
	}

	@Schema(description = "(Not Mandatory) Z2 End OSNR Measurement. Allowable Values :NOTSET,Enable,Disable")
	public String getZ2osnr() {
		return z2osnr;
	}

	public void setZ2osnr(String value) {
		this.z2osnr = value;
	}

	public String getA1sigosnr() {
		return a1sigosnr;
	}

	/**
	 * For this pair the schema description is placed on the setter rather than on the getter.
	 */
	@Schema(description = "(Not Mandatory) A1 AHP AMP SIG Port OSNR Measurement. Allowable Values :NOTSET,Enable,Disable")
	public void setA1sigosnr(String value) {
		this.a1sigosnr = value;
	}

	public String getZ1sigosnr() {
		return z1sigosnr;
	}

	@Schema(description = "(Not Mandatory) Z1 AHP AMP SIG Port OSNR Measurement. Allowable Values :NOTSET,Enable,Disable")
	public void setZ1sigosnr(String value) {
		this.z1sigosnr = value;
	}

	/**
	 * Format rule from the schema: the value starts with a non-zero digit, and any decimal point
	 * must be followed by at least one digit. For example, "193.1" fits the rule, while "0193" and
	 * "193." do not.
	 */
	@Schema(description = "(Mandatory) For Subsea.The number starts with a non-zero digit. If a decimal point is present, it must be followed by at least one digit.")
	public String getRoutefrequencyforsubsea() {
		return routefrequencyforsubsea;
	}

	public void setRoutefrequencyforsubsea(String routefrequencyforsubsea) {
		this.routefrequencyforsubsea = routefrequencyforsubsea;
	}

	@Schema(description = "(Mandatory) for provisioning of OT channels over SubSea Topology with 1.25Ghz offset setting.\n ,Default value is 0. Allowable values:-2, -1, 0, 1, 2")
	public String getOffsetFreqForRouting() {
		return offsetFreqForRouting;
	}

	public void setOffsetFreqForRouting(String offsetFreqForRouting) {
		this.offsetFreqForRouting = offsetFreqForRouting;
	}

	@Schema(description = "(Mandatory) for provisioning of OT channels over SubSea Topology with 1.25Ghz offset setting.")
	public String getEffectiveFreqForRouting() {
		return effectiveFreqForRouting;
	}

	public void setEffectiveFreqForRouting(String effectiveFreqForRouting) {
		this.effectiveFreqForRouting = effectiveFreqForRouting;
	}

	@Schema(description = "(Not Mandatory)")
	public String getRoutefrequency2() {
		return routefrequency2;
	}

	public void setRoutefrequency2(String routefrequency2) {
		this.routefrequency2 = routefrequency2;
	}

	/**
	 * The code value is the reverse of what the word order might suggest: 2 means Best, which is
	 * the default, and 1 means All.
	 */
	@Schema(description = "(Not Mandatory) Default values:Best effort(2). Allowable Values :2 (for Best) and 1 (for All)")
	public String getRoutingeffort() {
		return routingeffort;
	}

	public void setRoutingeffort(String value) {
		this.routingeffort = value;
	}

	/**
	 * Used only when sysAssignFreq is false. The documented defaults are 1471 for CWDM and 9410
	 * for DWDM, and 2000 is used when the channel is in neither grid.
	 */
	@Schema(description = "(Mandatory) Only if System Assigned Frequency is Unchecked ,Default :For CWDM is 1471,For DWDM is 9410 ,Allowable values:2000 (if it does not belong to DWDM or CWDM),If CWDM is unchecked all valid DWDM frequencies \nIf CWDM is checked all valid CWDM frequencies\n")
	public String getRoutefrequency() {
		return routefrequency;
	}

	public void setRoutefrequency(String value) {
		this.routefrequency = value;
	}

	@Schema(description = "(Not Mandatory) The Order Sensitive field is applicable when the user selects Manual Routing.Default Value is False. Allowable values: True, False.")
	public String getOrdersensitive() {
		return ordersensitive;
	}

	public void setOrdersensitive(String value) {
		this.ordersensitive = value;
	}

	@Schema(description = "Enforce Physical Link Diversity:This is Applicable for Manage Plane Service Connections with Routing mode as Automatic. Not required to be populated. Allowable Values :true,false")
	public String getPhysicalLinkDiversity() {
		return physicalLinkDiversity;
	}

	public void setPhysicalLinkDiversity(String physicalLinkDiversity) {
		this.physicalLinkDiversity = physicalLinkDiversity;
	}

	@Schema(description = "(Mandatory)Diversity Rule, Applicable  for Infra and Logical link Unkeyed/Manual connections. Allowable Values :SRGNode,SRG,Link")
	public String getDiversityRule() {
		return diversityRule;
	}

	public void setDiversityRule(String diversityRule) {
		this.diversityRule = diversityRule;
	}

	@Schema(description = "(Mandatory) By default it is True. Allowable values :True and False")
	public String getSysAssignFreq() {
		return sysAssignFreq;
	}

	public void setSysAssignFreq(String sysAssignFreq) {
		this.sysAssignFreq = sysAssignFreq;
	}

	/**
	 * Pins the JSON key to the field name, because the lowercase "getotn..." accessor name does
	 * not follow bean naming.
	 */
	@JsonProperty("otnRoutingConstraints")
	@Schema(description = "(Mandatory) for Manual and 3R connections")
	public List<OtnRoutingConstraints> getotnRoutingConstraints() {
		return otnRoutingConstraints;
	}

	/**
	 * This second setter writes the same field as setotnRoutingConstraints. Jackson treats it as a
	 * separate writable key, "routingtable", so either key in the JSON fills this list. If both
	 * are present, whichever is read last wins.
	 */
	public void setRoutingtable(List<OtnRoutingConstraints> constraints) {
		this.otnRoutingConstraints = constraints;
	}

	public void setotnRoutingConstraints(List<OtnRoutingConstraints> otnRoutingConstraints) {
		this.otnRoutingConstraints = otnRoutingConstraints;
	}

	/**
	 * Pins the JSON key to the field name, as with otnRoutingConstraints.
	 */
	@JsonProperty("otnDestinationLegs")
	@Schema(description = "(Mandatory) only for drop ports or broadcast features")
	public List<OtnDestinationLegs> getotnDestinationLegs() {
		return otnDestinationLegs;
	}

	/**
	 * This alias writes the same field as setotnDestinationLegs. Jackson treats it as the key
	 * "destinationLegstable", so either key in the JSON fills this list.
	 */
	public void setDestinationLegstable(List<OtnDestinationLegs> legs) {
		this.otnDestinationLegs = legs;
	}

	public void setotnDestinationLegs(List<OtnDestinationLegs> otnDestinationLegs) {
		this.otnDestinationLegs = otnDestinationLegs;
	}

	/**
	 * Not mandatory field
	 *
	 * For OtiSig tunnel connections user can lock/unlock the Tunnel.
	 *
	 * Allowable Values : lock, unlock.
	 *
	 */
	@Schema(description = "(Not Mandatory) Update lock state:For OtiSig tunnel connections user can lock/unlock the Tunnel. Allowable Values :lock, unlock")
	public String getLockState() {
		return lockState;
	}

	public void setLockState(String lockState) {
		this.lockState = lockState;
	}

	/**
	 * Mandatory field
	 *
	 * For NNI ODUflex reservation services, we need to specify the client port
	 * type.
	 *
	 * Allowable Values : 1Gbe, 10Gbe.
	 *
	 */
	public String clientPortType;

	@Schema(description = "(Mandatory) for NNI ODUflex reservation services. Allowable Values :1Gbe, 10Gbe")
	public String getClientPortType() {
		return clientPortType;
	}

	public void setClientPortType(String clientPortType) {
		this.clientPortType = clientPortType;
	}

	/**
	 * Mandatory field
	 *
	 * Wave key configuration. This is applicable for infrastructure connections.
	 *
	 */
	@Schema(description = "(Mandatory) for Managed Plane connections, Wave key configuration. This is applicable for infrastructure connections.")
	public String getWavekeyConfig() {
		return wavekeyConfig;
	}

	public void setWavekeyConfig(String value) {
		this.wavekeyConfig = value;
	}

	/**
	 * Mandatory field
	 *
	 * if wave key type is not auto, the Wave key type must be specified This is
	 * applicable for infrastructure connections. It is NA for service.
	 *
	 * Allowable Values :auto, manual.
	 *
	 */
	@Schema(description = "(Mandatory) if wave key type is not auto, the Wave key type must be specified,This is applicable for infrastructure connections. It is NA for service. Allowable Values :auto,manual")
	public String getWavekeytype() {
		return wavekeytype;
	}

	public void setWavekeytype(String value) {
		this.wavekeytype = value;
	}

	/**
	 * Mandatory field
	 *
	 * if wave key type is not auto, AZ wave key preferred This is applicable for
	 * infrastructure connections. It is NA for service.
	 *
	 * Allowable Values : none,duplicate,noduplicate.
	 *
	 */
	@Schema(description = "(Mandatory) if wave key type is not auto, AZ wave key preferred, This is applicable for infrastructure connections. It is NA for service. Allowable Values :none,duplicate,noduplicate")
	public String getAzwavekeypref() {
		return azwavekeypref;
	}

	public void setAzwavekeypref(String value) {
		this.azwavekeypref = value;
	}

	/**
	 * Mandatory field
	 *
	 * if wave key type is not auto, ZA wave key preferred This is applicable for
	 * infrastructure connections. It is NA for service.
	 *
	 * Allowable Values : none,duplicate,noduplicates.
	 *
	 */
	@Schema(description = "(Mandatory) if wave key type is not auto, ZA wave key preferred, This is applicable for infrastructure connections. It is NA for service. Allowable Values :none,duplicate,noduplicates")
	public String getZawavekeypref() {
		return zawavekeypref;
	}

	public void setZawavekeypref(String value) {
		this.zawavekeypref = value;
	}

	/**
	 * Mandatory field
	 *
	 * for infrastructure, the Wave key assignment must be specified. This is
	 * applicable for infrastructure connections. It is NA for service.
	 *
	 * Allowable Values : system,user
	 *
	 */
	@Schema(description = "(Mandatory) for Infrastructure, the Wave key assignment must be specified, This is applicable for infrastructure connections. It is NA for service. Allowable Values :system, user")
	public String getWavekeyassignment() {
		return wavekeyassignment;
	}

	public void setWavekeyassignment(String value) {
		this.wavekeyassignment = value;
	}

	/**
	 * Not mandatory field
	 *
	 * Allowable Values : None,No Duplicates Allowed,Duplicates Allowed.
	 *
	 */
	@Schema(description = "(Not Mandatory)This field determines whether wave keys can be reused." + 
			"When set to 'Duplicates Allowed' reusing wave keys is permitted, and the frequency level is unlocked." + 
			" If set to 'No Duplicates Allowed',each connection must have a unique wave key, regardless of the frequency level." + 
			" Allowable Values:None,No Duplicates Allowed,Duplicates Allowed")
	public String getAzwavekeypair() {
		return azwavekeypair;
	}

	public void setAzwavekeypair(String value) {
		this.azwavekeypair = value;
	}

	/**
	 * Not mandatory field
	 *
	 * Allowable Values : None,No Duplicates Allowed,Duplicates Allowed.
	 *
	 */
	@Schema(description = "(Not Mandatory)This field determines whether wave keys can be reused." + 
			"When set to 'Duplicates Allowed' reusing wave keys is permitted, and the frequency level is unlocked." + 
			" If set to 'No Duplicates Allowed',each connection must have a unique wave key, regardless of the frequency level." + 
			" Allowable Values:None,No Duplicates Allowed,Duplicates Allowed\"")
	public String getZawavekeypair() {
		return zawavekeypair;
	}

	public void setZawavekeypair(String value) {
		this.zawavekeypair = value;
	}

	/**
	 * Not mandatory field
	 *
	 * Allowable Values :"No Rekey", "Rekey No Duplicates" and "Rekey with
	 * Duplicates". The default value is "No Rekey".
	 *
	 */
	@Schema(description = "(Not Mandatory) Allowable values :“Rekey AZ Wave Key Pair” shall be “No Rekey”, “Rekey No Duplicates” and “Rekey with Duplicates”.The default value shall always be “No Rekey”.")
	public String getAzwavekeyrekey() {
		return azwavekeyrekey;
	}

	public void setAzwavekeyrekey(String value) {
		this.azwavekeyrekey = value;
	}

	/**
	 * Not mandatory field
	 *
	 * Allowable Values :"No Rekey", "Rekey No Duplicates" and "Rekey with
	 * Duplicates". The default value is "No Rekey".
	 *
	 */
	@Schema(description = "(Not Mandatory) Allowable values :“Rekey AZ Wave Key Pair” shall be “No Rekey”, “Rekey No Duplicates” and “Rekey with Duplicates”.  The default value shall always be “No Rekey”.")
	public String getZawavekeyrekey() {
		return zawavekeyrekey;
	}

	public void setZawavekeyrekey(String value) {
		this.zawavekeyrekey = value;
	}

	/**
	 * Not mandatory field
	 *
	 * Identified internally by the system from the end points.
	 *
	 * Allowable Values :yes,no.
	 *
	 */
	@Schema(description = "(Not Mandatory), as the system will identify hasSDX based on the end points, internal parameter. Not required to be populated. Allowable Values :yes,no")
	public String getHassdx() {
		return hassdx;
	}

	public void setHassdx(String value) {
		this.hassdx = value;
	}

	/**
	 * Mandatory field only for 112SDX11 card in ODU4
	 *
	 */
	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String getFreq1() {
		return freq1;
	}

	public void setFreq1(String value) {
		this.freq1 = value;
	}

	/**
	 * Mandatory field only for 112SDX11 card in ODU4
	 *
	 */
	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String getFreq1azwavekeypair() {
		return freq1azwavekeypair;
	}

	public void setFreq1azwavekeypair(String value) {
		this.freq1azwavekeypair = value;
	}

	/**
	 * The schema hides this and the other flagged parameters from the published API. They are
	 * still bound from JSON when a request sends them.
	 */
	@Schema(description = "Auto in service (Mandatory only for ASON routed connections),Legacy param. Not used anymore .Allowable Values :enable, disable", hidden = true)
	public String getAutoInService() {
		return autoInService;
	}

	public void setAutoInService(String value) {
		this.autoInService = value;
	}

	@Schema(description = "Auto in service timer (Not Mandatory)Legacy param. Not used anymore.", hidden = true)
	public String getAutoInServiceTimer() {
		return autoInServiceTimer;
	}

	public void setAutoInServiceTimer(String value) {
		this.autoInServiceTimer = value;
	}

	@Schema(description = "NIM Enabled, Allowable Values :true,false", hidden = true)
	public String getNimEnabled() {
		return nimEnabled;
	}

	public void setNimEnabled(String value) {
		this.nimEnabled = value;
	}

	@Schema(description = "(Not Mandatory)Link Utilization Profile. Allowable Values :DEFAULT,CUSTOM1,CUSTOM2,CUSTOM3")
	public String getLinkUtilProfile() {
		return linkUtilProfile;
	}

	public void setLinkUtilProfile(String value) {
		this.linkUtilProfile = value;
	}

	@Schema(description = "Alarm enable ,You can use NOTEST.Allowable Values :NOTSET, enable, disable", hidden = true)
	public String getAlarmEnable() {
		return alarmEnable;
	}

	public void setAlarmEnable(String value) {
		this.alarmEnable = value;
	}

	@Schema(description = "PM15 min :By default, PM is enabled. You may exclude the field. Allowable Values :true,false", hidden = true)
	public String getPm15min() {
		return pm15min;
	}

	public void setPm15min(String value) {
		this.pm15min = value;
	}

	/**
	 * Numeric codes for PM data: 0 keeps PM data upon connection deletion, 1 deletes it upon PM
	 * stop, and 2 deletes it upon connection deletion.
	 */
	@Schema(description = "PM data 15 :By default, PM is enabled. You may exclude the field, Allowable Values : 0(Keep PM Data upon Connection Deletion), 1 (Delete PM Data upon PM Stop),2 (Delete PM Data upon Connection Deletion)", hidden = true)
	public String getPmdata15() {
		return pmdata15;
	}

	public void setPmdata15(String value) {
		this.pmdata15 = value;
	}

	@Schema(description = "direction 15 :By default, PM is enabled. You may exclude the field. Allowable Values :0 (Unidirectional)", hidden = true)
	public String getDirection15() {
		return direction15;
	}

	public void setDirection15(String value) {
		this.direction15 = value;
	}

	/**
	 * For the 15 minute report, 1 is CSV 2 Hr, 0 is CSV 24Hr and 2 is No Report. The 24 hour
	 * report below allows only 0 and 2.
	 */
	@Schema(description = "report info15 :By default, PM is enabled. You may exclude the field Allowable Values :1 (CSV 2 Hr), 0 (CSV 24Hr), 2 (No Report)", hidden = true)
	public String getReportinfo15() {
		return reportinfo15;
	}

	public void setReportinfo15(String value) {
		this.reportinfo15 = value;
	}

	@Schema(description = "TP monitor 15 :By default, PM is enabled. You may exclude the field Allowable Values :1(All) , 0(End Points only)", hidden = true)
	public String getTpmonitor15() {
		return tpmonitor15;
	}

	public void setTpmonitor15(String value) {
		this.tpmonitor15 = value;
	}

	@Schema(description = "PM 24 hr (Mandatory), Allowable Values :true,false", hidden = true)
	public String getPm24hr() {
		return pm24hr;
	}

	public void setPm24hr(String value) {
		this.pm24hr = value;
	}

	@Schema(description = "PM data 24(Mandatory), Allowable Values :0(Keep PM Data upon Connection Deletion), 1 (Delete PM Data upon PM Stop),2 (Delete PM Data upon Connection Deletion)", hidden = true)
	public String getPmdata24() {
		return pmdata24;
	}

	public void setPmdata24(String value) {
		this.pmdata24 = value;
	}

	@Schema(description = "direction 24(Mandatory), Allowable Values :0 (Unidirectional)", hidden = true)
	public String getDirection24() {
		return direction24;
	}

	public void setDirection24(String value) {
		this.direction24 = value;
	}

	@Schema(description = "Report information 24(Mandatory), Allowable Values :0 (CSV 24Hr), 2 (No Report)", hidden = true)
	public String getReportinfo24() {
		return reportinfo24;
	}

	public void setReportinfo24(String value) {
		this.reportinfo24 = value;
	}

	@Schema(description = "TP monitor 24(Mandatory), Allowable Values :1(All) , 0(End Points only)", hidden = true)
	public String getTpmonitor24() {
		return tpmonitor24;
	}

	public void setTpmonitor24(String value) {
		this.tpmonitor24 = value;
	}

	/**
	 * This setter has no matching getter. The value is reachable only through the public field.
	 */
	public void setNwkprotectedMethod(String value) {
		this.nwkprotectedMethod = value;
	}

	/**
	 * Mandatory field for protected connections, Network protecting Method.
	 * Allowable Values :0,1(for ODUk)
	 *
	 */
	@Schema(description = "(Mandatory) for protected connections, Network protecting Method. Allowable Values :0,1(for ODUk)")
	public String getNwkprotectingMethod() {
		return nwkprotectingMethod;
	}

	public void setNwkprotectingMethod(String value) {
		this.nwkprotectingMethod = value;
	}

	/**
	 * Mandatory field for protected connections, network signal degrade,This is
	 * applicable for infrastructure connection. Not for service. So we can keep 0
	 * or exclude. Allowable Values :0 (enable), 1(disable)
	 *
	 */
	@Schema(description = "(Mandatory) for protected connections, network signal degrade,This is applicable for infrastructure connection. Not for service. So we can keep 0 or exclude. Allowable Values :0 (enable), 1(disable)")
	public String getNwksignaldegrade() {
		return nwksignaldegrade;
	}

	public void setNwksignaldegrade(String value) {
		this.nwksignaldegrade = value;
	}

	/**
	 * Mandatory field for protected connections, Network wait time,This is
	 * applicable for infrastructure connection Allowable Values :Integer from 1-15
	 *
	 */
	@Schema(description = "(Mandatory) for protected connections, Network wait time,This is applicable for infrastructure connection. Allowable Values :Integer from 1-15")
	public String getNwkwaittime() {
		return nwkwaittime;
	}

	public void setNwkwaittime(String value) {
		this.nwkwaittime = value;
	}

	/**
	 * Mandatory field for protected connections, Network revertive mode,This is
	 * applicable for infrastructure connection. Not for service. Allowable Values :
	 * 0 (enable), 1(disable)
	 *
	 */
	@Schema(description = "(Mandatory) for protected connections, Network revertive mode,This is applicable for infrastructure connection. Not for service. Allowable Values :0 (enable), 1(disable)")
	public String getNwkrevertivemode() {
		return nwkrevertivemode;
	}

	public void setNwkrevertivemode(String value) {
		this.nwkrevertivemode = value;
	}

	/**
	 * Mandatory field for ason routed connections, ASON sub network protection
	 * type. Allowable Values :SNCP,none
	 *
	 */
	@Schema(description = "(Mandatory) for ason routed connections, ASON sub network protected type. Allowable Values :SNCP,none")
	public String getasonsubntwkprttype() {
		return asonsubntwkprttype;
	}

	public void setasonsubntwkprttype(String value) {
		this.asonsubntwkprttype = value;
	}

	/**
	 * Mandatory field for protected connections, Client switch mode must be
	 * specified. Allowable Values :unidirectional,bidirectional
	 *
	 */
	@Schema(description = "(Mandatory) for protected connections, Client switch mode must be specified. Allowable Values :unidirectional,bidirectional")
	public void setClientSwitchMode(String clientSwitchMode) {
		this.clientSwitchMode = clientSwitchMode;
	}

	/**
	 * Mandatory field for protected connections, Network switch mode,This is
	 * applicable for infrastructure connection. Not for service. Allowable Values
	 * :uni, bi
	 *
	 */
	@Schema(description = "(Mandatory) for protected connections, Network switch mode,This is applicable for infrastructure connection. Not for service. Allowable Values :uni,bi")
	public void setNwkSwitchMode(String nwkSwitchMode) {
		this.nwkSwitchMode = nwkSwitchMode;
	}
}
