package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request body for creating an OTN connection, bound by Jackson. Unknown JSON keys are dropped
 * without error, so a misspelled key leaves its field null rather than failing the request. Every
 * value, numbers and booleans included, is held as a String. Ranges and allowed values given in
 * the schema text are not checked here.
 */
@Schema(description = "OtnConnectionRequest")
@JsonIgnoreProperties(ignoreUnknown=true)
public class OtnConnectionRequest {

    /**
     * Public fields and getter/setter pairs describe the same properties. Jackson joins a field
     * with its accessors by their shared bean name, so a rename on the field also renames the JSON
     * key the accessors read and write.
     */
    public String bandwidth;
    public String subsea;
    /**
     * The JSON key is "Latency" with a capital L. A lowercase "latency" key is unknown and is
     * silently ignored.
     */
    @JsonProperty("Latency")
    public String latency;
    public String ntwSliceId;
    public String latencyConstraintPolicy;
    /**
     * Read together with latencyConstraintPolicy. It carries "true"/"false" for minLatency and an
     * integer for maxTargetLatency, so it cannot be parsed as a single type.
     */
    public String latencyValue;
    @JsonProperty("ASEControlMode")
    @Schema(description = "(Mandatory) for infra connections with rates OTUk and Otsig Trail. It is also applicable for OCH service.ASE Control Mode is an SNC parameter.")
    public String aseControlMode;
    @JsonProperty("ASEHoldOffTimer")
    @Schema(description = "Ability to set an hold time before ASE is inserted (for channel replacement).The valid value range is of 8-60 seconds. For ASON Routed Connnection in submarine network the default value <<8>> only apply.", hidden = true)
    public String aseHoldOffTimer;
    @Schema(hidden=true)
    public String linkspan;
    /**
     * Endpoints come in pairs. A 2-ended connection uses fromne1/fromport1 and tone1/toport1. A
     * 4-ended connection also needs the "2" variants on both sides.
     */
    public String fromne1;
    public String fromport1;
    public String fromne2;
    public String fromport2;
    @Schema(description = "(Mandatory)A Label to select the drop ports from the 'From side' of the connection")
    public String fromPortSelectionLabel;
    public String tone1;
    public String toport1;
    @Schema(description = "(Mandatory)A Label to select the drop ports from the 'To side' of the connection")
    public String toPortSelectionLabel;
    public String tone2;
    public String toport2;
    public String fromPort1XFP;
    public String fromPort2XFP;
    public String toPort1XFP;
    public String toPort2XFP;
    /**
     * Per-node extra attributes as loose string maps. They are distinct from the typed
     * fromportN_AdditionalInfo port descriptors declared further down.
     */
    public HashMap<String, String> fromne1_AdditionalInfo;
    public HashMap<String, String> tone1_AdditionalInfo;
    public HashMap<String, String> fromne2_AdditionalInfo;
    public HashMap<String, String> tone2_AdditionalInfo;

    /**
     * Allowed rates step by 1.25 from 1.25 up to 100, for example 8 × 1.25 = 10. Above 100 only
     * 112.5, 125, 150 and 162.5 are listed. The value stays a String, so "10" and "10.0" are
     * different inputs.
     */
    @Schema(description = "(Mandatory) for Flexible Rate Client Provision. Allowable Values :1.25,2.5,3.75,5,6.25,7.5,8.75,10,11.25,12.5,13.75,15,16.25,17.5,18.75,20,21.25,22.5,23.75,25,26.25,27.5,28.75,30,31.25,32.5,33.75,35,36.25,37.5,38.75,40,41.25,42.5,43.75,45,46.25,47.5,48.75,50,51.25,52.5,53.75,55,56.25,57.5,58.75,60,61.25,62.5,63.75,65,66.25,67.5,68.75,70,71.25,72.5,73.75,75,76.25,77.5,78.75,80,81.25,82.5,83.75,85,86.25,87.5,88.75,90,91.25,92.5,93.75,95,96.25,97.5,98.75,100,112.5,125,150,162.5")
    public String getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    @Schema(description = "(Mandatory) for SubSea Connections")
    public String getSubsea() {
        return subsea;
    }

    public void setSubsea(String subsea) {
        this.subsea = subsea;
    }

    @Schema(description = "(Not Mandatory)Latency Default :false ,can be set to true. Allowable values: true, false.")
    public String getLatency() {
        return latency;
    }
    public void setLatency(String latency) {
        this.latency = latency;
    }
    
    /**
     * Returns the openSNCP field declared further down. Its JSON key is "OpenSNCP", taken from the
     * field annotation.
     */
    @Schema(description = "(Mandatory) for Ason Routed Connections. Allowable Values :true,false")
    public String getOpenSNCP() {
        return openSNCP;
    }
    public void setOpenSNCP(String opensncp) {
        this.openSNCP = opensncp;
    }

    @Schema(description = "(Not Mandatory) Network Slice Id ,a 64 character string")
    public String getNtwSliceId() {
        return ntwSliceId;
    }

    public void setNtwSliceId(String ntwSliceId) {
        this.ntwSliceId = ntwSliceId;
    }

    @Schema(description = "(Not Mandatory)LatencyConstraintPolicy. Allowable Values : minLatency,maxTargetLatency")
    public String getLatencyConstraintPolicy() {
        return latencyConstraintPolicy;
    }
    public void setLatencyConstraintPolicy(String latencyConstraintPolicy) {
        this.latencyConstraintPolicy = latencyConstraintPolicy;
    }

    
    @Schema(description = "(Mandatory) Only if LatencyConstraintPolicy parameter is selected,i.e True. Allowable values:True or False for minLatency and Integer value for maxTargetLatency  ")
    public String getLatencyValue() {
        return latencyValue;
    }
    public void setLatencyValue(String latencyValue) {
        this.latencyValue = latencyValue;
    }

    @Schema(description = "For ASON Routed Connection in submarine network the default value <<Use NE Value>> only apply as GMRE manages them automatically, the system will so ignore any user value modification, Allowable Values : Use NE Value,ASE Disabled,Auto ASE Fail,Auto ASE Failure and Restore",hidden=true)
    public String getASEControlMode() {
        return aseControlMode;
    }

    public void setASEControlMode(String ASEControlMode) {
        this.aseControlMode = ASEControlMode;
    }

    @Schema(description = "(Not Mandatory) Ability to set an hold time before ASE is inserted (for channel replacement).The valid value range is of 8-60 seconds. For ASON Routed Connnection in submarine network the default value <<8>> only apply.")
    public String getASEHoldOffTimer() {
        return aseHoldOffTimer;
    }

    /**
     * Schema text gives 8 to 60 seconds. Nothing here enforces that range, and out-of-range
     * strings pass through unchanged.
     */
    public void setASEHoldOffTimer(String ASEHoldOffTimer) {
        this.aseHoldOffTimer = ASEHoldOffTimer;
    }

    @Schema(description = "(Not Mandatory)This parameter is set on the OTSiG ports which means it applies to the creation of OTSIG tunnels. Allowable values:Amplified,Use NE value,Unamplified")
    public String getLinkSpan() {
        return linkspan;
    }

    public void setLinkSpan(String linkspan) {
        this.linkspan = linkspan;
    }

    /**
     * Starts as an empty LinkedHashMap, so iteration follows insertion order and the getter
     * returns non-null until a setter replaces it.
     */
    private Map<String, String> additionalInfo = new LinkedHashMap<>();

    /**
     * Typed port termination point details, one for each endpoint. The port-1 descriptor is needed
     * for channelized services.
     */
    public OtnConnectionPortTP fromport1_AdditionalInfo;
    public OtnConnectionPortTP fromport2_AdditionalInfo;
    public OtnConnectionPortTP toport1_AdditionalInfo;
    public OtnConnectionPortTP toport2_AdditionalInfo;

    /**
     * One timeslot string per endpoint port, matching the up-to-four endpoint layout.
     */
    public String port1timeslot;
    public String port2timeslot;
    public String port3timeslot;
    public String port4timeslot;
    @Schema(hidden=true)
    public String transmissionmode;
    public String routing;
    public String orderstep;
    public String routedisplay;
    public String containerrate;
    public String lineRate;
    public String signalType;
    public String clientSel;
    public String a1ClientSel;
    public String z1ClientSel;
    public String a2ClientSel;
    public String z2ClientSel;
    /**
     * The JSON key is "LOSPropagation". Expected values are the tokens AendOnly, ZendOnly, BothAZ,
     * NeitherAZ and UseNEValue, not the descriptions in parentheses.
     */
    @JsonProperty("LOSPropagation")
    @Schema(description = "(Not Mandatory)LOS Propagation, Allowable Values : AendOnly (A End Laser On),ZendOnly (Z End Laser On),BothAZ (Both A and Z End Laser On),NeitherAZ (Both A and Z End Laser Off),UseNEValue ")
    public String losPropagation;
    public String xmnActualBitRate;
    @Schema(hidden=true)
    public String ssfDelayTimer;
    
    public String polarization;
    public String odukAZSrcTrace;
    public String odukZASrcTrace;
    public String odukTraceMismatchDectMode;
    public String odukTraceMismatchAction;
    public String xmnAZClientClassificationMode;
    public String xmnZAClientClassificationMode;
    /**
     * The accepted codes are the rates without the decimal point, for example 10.709 is sent as
     * "10709".
     */
    @JsonProperty("ProvisionedBitRate")
    @Schema(description = "(Not Mandatory)Provisioned Bit Rate. Allowable Values : UseNEValue, 10.709(10709),11.049(11049), 11.096(11096)")
    public String provisionedBitRate;
    @JsonProperty("ProvisionedBitRateDsr")
    public String provisionedBitRateDsr;
    public String fecEnable;
    public String asymInterwk;
    @JsonProperty("Odu4InterworkingMode")
    public String odu4InterworkingMode;
    public String encryptionState;
    public String encryptionNextKey;
    public String encryptionWKAT;
    public String encryptionSwitchOverToNextKey;
    public String payloadType;

    @JsonProperty("PayloadTypeMismatchResponse")
    public String payloadTypeMismatchResponse;

    @Schema(description = "(Not Mandatory) Mapping Mode.Allowable Values : UseNEValue,Async,BitSync")
    public String mappingmode;

    @JsonProperty("EncapsulationMode")
    public String encapsulationMode;

    public String apsEnable;
    public String ssmSupport;
    public String outQl;
    public String timeSlotL1;
    public String spectrumWidth;
    public String guardBand;
    @JsonProperty("CsfDelayTimer")
    @Schema(hidden=true)
    public String csfDelayTimer;

    @JsonProperty("ClientPortHoldoffTimer")
    public String clientPortHoldoffTimer;
    @JsonProperty("CSFHoldOff")
    @Schema(hidden=true)
    public String csfHoldoff;
    @JsonProperty("SSFHoldOff")
    @Schema(hidden=true)
    public String ssfHoldoff;

    /**
     * Per-direction transmit parameters. This may be null when the key is absent.
     */
    public List<OtnConnTxParams> txParamData;
    public String tcmLevel;
    public String waitForServerRestoration;
    public String preferredRestorationMode;
    public String reversionMode;
    public String maxlatency;
    public String defaultsetuppriority;
    public String defaultpriority;
    public String includecolorprofile;
    public String excludecolorprofile;
    public String scId;
    public String softRevertiveSncpMode;
    public String softRevertiveSncpTimeout;
    public String pathAlarmMoveMaxAttempt;
    public String pathAlarmMoveHoldOffTime;
    public String maxRestorationAttempts;
    public String maxSpareRestorationAttempts;
    public String disableGmreOpticalFeasibility;
    @JsonProperty("optimizeMode")
    @Schema(description = "(Not Mandatory) This Parameter supports Automatic Route Optimization.Allowable values:Disabled,Violations Only,3R Only,Always Optimize.Default value is:Disabled")
    public String optimizeMode;
    /**
     * The client converts days, hours, minutes and seconds into one total. The allowed window of 5
     * minutes to 28 days is 300 to 2,419,200 seconds (28 × 86,400). It only matters when
     * optimizeMode is "Violations Only" or "3R Only".
     */
    @JsonProperty("optimizeTimerTotalSeconds")
    @Schema(description = "(Not Mandatory) This Parameter supports Automatic Route Optimization.This Attribute will get enabled only if optimizeMode values are 'Violations Only' and '3R Only'.optimizeTimerDays, optimizeTimerHours, optimizeTimerMinutes, optimizeTimerSeconds are get converted to optimizeTimerTotalSeconds.Optimize Timer should be between 5 minutes to 28 days.")
    public String optimizeTimerTotalSeconds;
    @JsonProperty("diversityMode")
    @Schema(description = "(Not Mandatory) This Parameter supports the diversity rule for ASON routed protected service. Possible values are SRG diverse, Link diverse and Most disjoint(default)")
    public String diversityMode;
    /**
     * The field name differs from its JSON key. Clients send "zaLineModeProfile", and the value is
     * a profile id within 10000 to 20000.
     */
    @JsonProperty("zaLineModeProfile")
    @Schema(description = "Profile id to configure in Z to A direction. Applicable only for Custom Expert Profiles. Recommended to be compatible with profile id. Range 10000 - 20000")
    public String zaProfileId;

    private String autoReversionWithSRGViolation;

    /**
     * The JSON key is "sncpLegDiversity", not the field name.
     */
    @JsonProperty("sncpLegDiversity")
    public String sncpDiversityMode;

    /**
     * The client and network protection groups mirror each other field for field. Keep the two
     * sets aligned when one is extended.
     */
    public String clientprotectiontype;
    public String clientSwitchMode;
    public String clientholdofftime;
    public String clientprotectedMethod;
    public String clientprotectingMethod;
    public String clientsignaldegrade;
    public String clientwaittime;
    public String clientrevertivemode;
    public String nwkprotectiontype;
    public String nwkSwitchMode;
    public String nwkholdofftime;
    public String nwkprotectedMethod;
    public String nwkprotectingMethod;
    public String nwksignaldegrade;
    public String nwkwaittime;
    public String nwkrevertivemode;
    public String asonsubntwkprttype;

    /**
     * The capitalised JSON key "OpenSNCP" also applies to getOpenSNCP/setOpenSNCP, which share
     * this bean name.
     */
    @JsonProperty("OpenSNCP")
    public String openSNCP;

    /**
     * The 15-minute and 24-hour PM settings are parallel groups with the suffixes 15 and 24.
     */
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
    public String portAdminState;
    public String a1osnr;
    public String a2osnr;
    public String z1osnr;
    public String z2osnr;
    public String a1sigosnr;
    public String z1sigosnr;
    public String routingeffort;

    public String physicalLinkDiversity;
    public String diversityRule;
    public String routefrequency;
    public String routefrequency2;
    public String ordersensitive;
    public String sysAssignFreq;
    public String offsetFreqForRouting;
    public String effectiveFreqForRouting;
    public String routefrequencyforsubsea;
    /**
     * Both lists stay null when the request omits them. Callers must treat null and empty as
     * distinct.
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
    /**
     * freq1 to freq4 each pair with their own A-to-Z and Z-to-A wavekey pair fields. Keep the
     * index suffixes consistent.
     */
    public String freq1;
    public String freq1azwavekeypair;
    public String freq1zawavekeypair;
    public String freq2;
    public String freq2azwavekeypair;
    public String freq2zawavekeypair;
    public String freq3;
    public String freq3azwavekeypair;
    public String freq3zawavekeypair;
    public String freq4;
    public String freq4azwavekeypair;
    public String freq4zawavekeypair;
    public String allowUncommissioned;
    public String provisionwavekey;


    @Schema(hidden = true)
    public Map<String, String> getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Replaces the map reference outright. Passing null removes the non-null guarantee given by
     * the initial value.
     */
    public void setAdditionalInfo(Map<String, String> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
    
    /**
     * Raw HashMap types in these accessors drop the String/String typing of the fields. Entries
     * added through them are not type-checked.
     */
    @Schema(description = "Node name of From NE1(Not Mandatory)")
    public HashMap getTone1_AdditionalInfo() {
        return tone1_AdditionalInfo;
    }

    public void setTone1_AdditionalInfo(HashMap tone1_AdditionalInfo) {
        this.tone1_AdditionalInfo = tone1_AdditionalInfo;
    }
    @Schema(description = "Node name of to NE2 (Not Mandatory)")
    public HashMap getTone2_AdditionalInfo() {
        return tone2_AdditionalInfo;
    }

    public void setTone2_AdditionalInfo(HashMap tone2_AdditionalInfo) {
        this.tone2_AdditionalInfo = tone2_AdditionalInfo;
    }
    @Schema(description = "Node name of From NE1(Not Mandatory)")
    public HashMap getFromne1_AdditionalInfo() {
        return fromne1_AdditionalInfo;
    }

    public void setFromne1_AdditionalInfo(HashMap fromne1_AdditionalInfo) {
        this.fromne1_AdditionalInfo = fromne1_AdditionalInfo;
    }
    @Schema(description = "Node name of From NE2(Not Mandatory)")
    public HashMap getFromne2_AdditionalInfo() {
        return fromne2_AdditionalInfo;
    }

    public void setFromne2_AdditionalInfo(HashMap fromne2_AdditionalInfo) {
        this.fromne2_AdditionalInfo = fromne2_AdditionalInfo;
    }

    /**
     * The node name must match the guiLabel of a node. Plain node ids are not resolved here.
     */
    @Schema(description = "(Mandatory)Node name of From NE1 ,that can be retrieved from '/data/npr/nodes' as 'guiLabel' field")
    public String getFromne1() {
        return fromne1;
    }
    @Schema(description = "(Mandatory) for connections with more than 2 endpoints eg. 4-ended connections, the Nodename of From NE2, that can be retrieved from '/data/npr/nodes' as 'guiLabel' field")
    public String getFromne2() {
        return fromne2;
    }

    public void setFromne1(String fromne1) {
        this.fromne1 = fromne1;
    }

    public void setFromne2(String fromne2) {
        this.fromne2 = fromne2;
    }

    /**
     * Native port names take the form shelf-slot-port, for example "1-5-3".
     */
    @Schema(description = "(Mandatory)Nativename of the From port1  in format (shelf)-(slot)-(port)")
    public String getFromport1() {
        return fromport1;
    }
    @Schema(description = "(Mandatory)A Label to select the drop ports from the 'From side' of the connection")
    public String getFromPortSelectionLabel() {
        return fromPortSelectionLabel;
    }

    public void setFromPortSelectionLabel(String fromPortSelectionLabel) {
        this.fromPortSelectionLabel = fromPortSelectionLabel;
    }
    @Schema(description = "(Mandatory) for connections with more than 2 endpoints (e.g., 4-ended connections), the nativename of From port2 must be specified in the format (shelf)-(slot)-(port)")
    public String getFromport2() {
        return fromport2;
    }

    public void setFromport1(String fromport1) {
        this.fromport1 = fromport1;
    }

    public void setFromport2(String fromport2) {
        this.fromport2 = fromport2;
    }

    @Schema(description = "(Mandatory)To NE1,The node name can be retrieved from '/data/npr/nodes' from 'guiLabel' field")
    public String getTone1() {
        return tone1;
    }

    @Schema(description = "(Not Mandatory) A Label to select the drop ports from the 'To side' of the connection")
    public String getToPortSelectionLabel() {
        return toPortSelectionLabel;
    }

    public void setToPortSelectionLabel(String toPortSelectionLabel) {
        this.toPortSelectionLabel = toPortSelectionLabel;
    }


    @Schema(description = "(Mandatory) for connections with more than 2 endpoints eg. 4-ended connections, the To NE2,The node name can be retrieved from '/data/npr/nodes' from 'guiLabel' field")
    public String getTone2() {
        return tone2;
    }

    public void setTone1(String tone1) {
        this.tone1 = tone1;
    }

    public void setTone2(String tone2) {
        this.tone2 = tone2;
    }

    @Schema(description = "(Mandatory)Nativename of the To port1  in format (shelf)-(slot)-(port)")
    public String getToport1() {
        return toport1;
    }

    @Schema(description = "(Mandatory) for connections with more than 2 endpoints (e.g., 4-ended connections), the nativename of To port2 must be specified in the format (shelf)-(slot)-(port)")
    public String getToport2() {
        return toport2;
    }

    public void setToport1(String toport1) {
        this.toport1 = toport1;
    }

    public void setToport2(String toport2) {
        this.toport2 = toport2;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, From Port1 XFP-Pluggable moduleSample: SR12G7TU,SR10G155TU,FIXED,USER")
    public String getFromPort1XFP() {
        return fromPort1XFP;
    }

    @Schema(description = "(Mandatory) for connections with more than 2 endpoints (e.g., 4-ended connections), the nativename of From port2 must be specified in the format (shelf)-(slot)-(port)")
    public String getFromPort2XFP() {
        return fromPort2XFP;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, To Port1 XFP-Pluggable module")
    public String getToPort1XFP() {
        return toPort1XFP;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, To Port2 XFP-Pluggable moduleSample: SR12G7TU,SR10G155TU,FIXED,USER")
    public String getToPort2XFP() {
        return toPort2XFP;
    }

    public void setFromPort1XFP(String fromPort1XFP) {
        this.fromPort1XFP = fromPort1XFP;
    }

    public void setFromPort2XFP(String fromPort2XFP) {
        this.fromPort2XFP = fromPort2XFP;
    }

    public void setToPort1XFP(String toPort1XFP) {
        this.toPort1XFP = toPort1XFP;
    }

    public void setToPort2XFP(String toPort2XFP) {
        this.toPort2XFP = toPort2XFP;
    }

    /**
     * Carries the port termination point looked up for the from side. The rate field must match
     * the ODUk rate requested.
     */
    @Schema(description = "(Mandatory) From Port1-- Additional information:Mandatory for Channelized Services and it can be retrieved from 'data/otn/connectionTP/?popupFormFieldId=fromne1&objectType={objectType}&rate={rate}&showallports={showallports}&nodeName={nodeName}&nodeId={nodeId}&connectionType=ConnectionTP,\n where 'nodeId' is retrieved as 'id' NE name as 'neName' odukrate as 'rate' Mandatory")
    public OtnConnectionPortTP getFromport1_AdditionalInfo() {
        return fromport1_AdditionalInfo;
    }
    @Schema(description = "From Port2 -- Additional information can be retrieved from 'data/otn/connectionTP/?popupFormFieldId=fromne1&objectType={objectType}&rate={rate}&showallports={showallports}&nodeName={nodeName}&nodeId={nodeId}&connectionType=ConnectionTP,\n where 'nodeId' is retrieved as 'id' NE name as 'neName' odukrate as 'rate'")
    public OtnConnectionPortTP getFromport2_AdditionalInfo() {
        return fromport2_AdditionalInfo;
    }

    public void setFromport1_AdditionalInfo(OtnConnectionPortTP fromport1_AdditionalInfo) {
        this.fromport1_AdditionalInfo = fromport1_AdditionalInfo;
    }

    public void setFromport2_AdditionalInfo(OtnConnectionPortTP fromport2_AdditionalInfo) {
        this.fromport2_AdditionalInfo = fromport2_AdditionalInfo;
    }


}
