package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@Schema(description = "OtnConnectionRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnConnectionRequest {

    /**
     * Primitive numeric fields default to 0 when the key is absent from the JSON, so a missing
     * value cannot be told apart from an explicit 0.
     */
    public long requestId;
    public long templateId;
    public String eventServerUrl;
    public String eventChannel;
    public String connshape;
    public String customerName;
    public String connectionname;
    public String connectionalias;
    public String connectionalias2;
    public String serviceratetype;
    public String servicerate;
    public String trailrate;
    public String bandwidth;
    public String cirrate;
    public String eirrate;
    public String cbs;
    public String ebs;
    public String cevlan;
    public String svlan;
    public String xmnAZCBS;
    public String xmnZACBS;
    public String xmnAZCIR;
    public String xmnZACIR;
    public String xmnAZPBS;
    public String xmnZAPBS;
    public String xmnAZPIR;
    public String xmnZAPIR;
    public String protectiontype;
    public String protection;
    public String servicereservation;
    public String reservationExpiryDate;
    public String fec;
    public String encoding;
    public String waveShape;
    public String phaseEncoding;

    public String lineModeProfile;
    public String lopc;
    /**
     * The JSON key is "ASONRouted", not the Java field name. Clients that send "asonRouted" would
     * have the value silently ignored because unknown keys are discarded.
     */
    @JsonProperty("ASONRouted")
    public String asonRouted;
    public String allowAsonResources;
    public String lBandFreq;
    public String subsea;
    /**
     * The JSON key is capitalised as "Latency". The lower-case form would be dropped as an unknown
     * property.
     */
    @JsonProperty("Latency")
    public String latency;
    public String ntwSliceId;
    public String latencyConstraintPolicy;
    public String latencyValue;
    public String broadcast;
    /**
     * Defaults to 0 when the key is absent. Code that reads it cannot distinguish "not sent" from
     * "zero carriers".
     */
    public int noOfCarrier;
    public String payloadRateSel;

    public String aEndCard;
    public String zEndCard;
    public String payloadtype1;
    public String createdByAson;

    /**
     * The JSON key is "ASEControlMode". The schema text marks it mandatory only for OTUk, Otsig
     * Trail and OCH requests. Nothing in this class enforces that, so the check has to happen
     * wherever the request is processed.
     */
    @JsonProperty("ASEControlMode")
    @Schema(description = "(Mandatory) for infra connections with rates OTUk and Otsig Trail. It is also applicable for OCH service."
        + "ASE Control Mode is an SNC parameter.")
    public String aseControlMode;
    /**
     * The value is kept as a String, so the 8 to 60 second range in the schema text is not checked
     * here. It is hidden from the generated API docs but is still bound from JSON if present.
     */
    @JsonProperty("ASEHoldOffTimer")
    @Schema(description = "Ability to set an hold time before ASE is inserted (for channel replacement)."
        + "The valid value range is of 8-60 seconds. For ASON Routed Connnection in submarine network the default value <<8>> only apply.",
            hidden = true)
    public String aseHoldOffTimer;
    public String brstperiod;
    public String brstintvl;
    public String brstthr;
    /**
     * Hidden from the API docs only. Jackson still binds this field from a client request, so
     * callers that rely on it being internal must overwrite or ignore incoming values.
     */
    @Schema(description = "Internal attribute, not for NBI provisioning request(Not mandatory)", hidden = true)
    public String importedFromPT;
    /**
     * A primitive long, so it reads as 0 when absent, the same as an explicit 0.
     */
    @Schema(description = "Internal attribute, not for NBI provisioning request(Not mandatory)", hidden = true)
    public long demandId;
    /**
     * A primitive int, so it reads as 0 when absent. As with the fields above, hiding it from the
     * docs does not stop it being bound from input.
     */
    @Schema(description = "Internal attribute, not for NBI provisioning request(Not mandatory)", hidden = true)
    public int designInfoId;
    public String restoration;
    /**
     * The JSON key is "MRNTunnel". The allowed values TRUE and FALSE are documented only, since
     * the field is a plain String and any text is accepted.
     */
    @JsonProperty("MRNTunnel")
    @Schema(description = "(Mandatory) for ASON routed connections,MRN Tunnel: set MRN Tunnel to TRUE "
        + "for ASON OTSiG tunnels and ASON Logical Links; set to FALSE for all other types of connections.Allowable Values :TRUE,FALSE")
    public String mrnTunnel;
    public String asonOverlay;
    /**
     * The JSON key is "ASONConnectionType" rather than the field name.
     */
    @JsonProperty("ASONConnectionType")
    public String asonConnectionType;
    public String aendworkport;
    /**
     * A primitive boolean, so it reads as false when absent from the request.
     */
    public boolean rollBack;

    public String omsProtectionMode;
    public String opticalImpairmentRouting;

    /**
     * Hidden from the API docs but still bound when present in the JSON.
     */
    @Schema(hidden = true)
    public String linkspan;

    public String fromne1;
    public String fromport1;

    public String fromne2;
    public String fromport2;

    /**
     * Documented as mandatory, but no validation exists in this class. A missing key leaves the
     * field null.
     */
    @Schema(description = "(Mandatory)A Label to select the drop ports from the 'From side' of the connection")
    public String fromPortSelectionLabel;
    public String tone1;
    public String toport1;
    /**
     * Documented as mandatory, with the same caveat: an absent key leaves it null and nothing here
     * rejects it.
     */
    @Schema(description = "(Mandatory)A Label to select the drop ports from the 'To side' of the connection")
    public String toPortSelectionLabel;
    public String tone2;
    public String toport2;
    public String fromPort1XFP;
    public String fromPort2XFP;
    public String toPort1XFP;
    public String toPort2XFP;
    public String otherFromPort1XFP;
    public String otherFromPort2XFP;
    public String otherToPort1XFP;
    public String otherToPort2XFP;
    public String fromporttype1;
    public String fromporttype2;
    public String toporttype1;
    public String toporttype2;
    public String fromPort1Cpeflag;
    public String fromPort2Cpeflag;
    public String toPort1Cpeflag;
    public String toPort2Cpeflag;
    /**
     * Declared as the concrete HashMap type, so Jackson builds a HashMap. Entry order is therefore
     * not preserved in the toString output.
     */
    public HashMap<String, String> fromne1_AdditionalInfo;
    public HashMap<String, String> tone1_AdditionalInfo;
    /**
     * Initialised to an empty LinkedHashMap, so it is never null unless replaced, and toString
     * prints "{}" when nothing is set. It is private with no accessor shown, so Jackson does not
     * bind it from the request body.
     */
    private Map<String, String> additionalInfo = new LinkedHashMap<>();
    /**
     * These port detail objects stay null unless the request supplies them, and toString prints
     * "null" in that case.
     */
    public OtnConnectionPortTP fromport1_AdditionalInfo;
    public OtnConnectionPortTP fromport2_AdditionalInfo;
    public OtnConnectionPortTP toport1_AdditionalInfo;
    public OtnConnectionPortTP toport2_AdditionalInfo;
    public String port1timeslot;
    public String port2timeslot;
    public String port3timeslot;
    public String port4timeslot;
    /**
     * Hidden from the API docs but still bound from JSON input.
     */
    @Schema(hidden = true)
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
    public String scId;

    /**
     * Builds a single-line dump of every field, used for logging. Null fields print as the text
     * "null" and are never skipped. Values are printed as they are, including the encryption key
     * fields, so anything that logs this string writes them out.
     */
    @Override
    public String toString() {
        // The text is built as three separate strings, joined in the return statement. This one
        // ends partway through the diversityRule entry, without its closing quote. The next part
        // begins with "', " to supply that quote, so the boundary between the parts must stay
        // aligned if either side is edited.
        String request = "OtnConnectionRequest{" + "requestId=" + requestId + ", templateId=" + templateId
                + ", eventServerUrl='" + eventServerUrl + '\'' + ", eventChannel='" + eventChannel + '\'' + ", connshape='"
                + connshape + '\'' + ", customerName='" + customerName + '\'' + ", connectionname='" + connectionname + '\''
                + ", connectionalias='" + connectionalias + '\'' + ", connectionalias2='" + connectionalias2 + '\''
                + ", serviceratetype='" + serviceratetype + '\'' + ", servicerate='" + servicerate + '\'' + ", trailrate='"
                + trailrate + '\'' + ", bandwidth='" + bandwidth + '\'' + ", cirrate='" + cirrate + '\'' + ", eirrate='"
                + eirrate + '\'' + ", cbs='" + cbs + '\'' + ", ebs='" + ebs + '\'' + ", cevlan='" + cevlan + '\'' + ", svlan='"
                + svlan + '\'' + ", xmnAZCBS='" + xmnAZCBS + '\'' + ", xmnZACBS='" + xmnZACBS + '\'' + ", xmnAZCIR='"
                + xmnAZCIR + '\'' + ", xmnZACIR='" + xmnZACIR + '\'' + ", xmnAZPBS='" + xmnAZPBS + '\'' + ", xmnZAPBS='"
                + xmnZAPBS + '\'' + ", xmnAZPIR='" + xmnAZPIR + '\'' + ", xmnZAPIR='" + xmnZAPIR + '\'' + ", protectiontype='"
                + protectiontype + '\'' + ", protection='" + protection + '\'' + ", servicereservation='" + servicereservation
                + '\'' + ", reservationExpiryDate='" + reservationExpiryDate + '\'' + ", fec='" + fec + '\'' + ", encoding='"
                + encoding + '\'' + ", waveShape='" + waveShape + '\'' + ", phaseEncoding='" + phaseEncoding + '\'' + ", lineModeProfile='"
                + lineModeProfile + '\'' + ", lopc='" + lopc + '\''

                + ", ASONRouted='" + asonRouted + '\'' + ", allowAsonResources='" + allowAsonResources + '\'' + ", lBandFreq='"
                + lBandFreq + '\'' + ", subsea='" + subsea + '\'' + ", Latency='" + latency + '\'' + ", OpenSNCP='" + openSNCP + '\''
                + ", ntwSliceId='" + ntwSliceId + '\'' + ", latencyConstraintPolicy='" + latencyConstraintPolicy + '\''
                + ", latencyValue='" + latencyValue + '\'' + ", broadcast='" + broadcast + '\'' + ", noOfCarrier=" + noOfCarrier
                + ", payloadRateSel=" + payloadRateSel + ", aEndCard='" + aEndCard + '\'' + ", zEndCard='" + zEndCard + '\''
                + ", payloadtype1='" + payloadtype1 + '\'' + ", createdByAson='" + createdByAson + '\'' + ", ASEControlMode='"
                + aseControlMode + '\'' + ", ASEHoldOffTimer='" + aseHoldOffTimer + '\'' + ", restoration='" + restoration + '\''
                + ", MRNTunnel='" + mrnTunnel + '\'' + ", asonOverlay='" + asonOverlay + '\'' + ", ASONConnectionType='"
                + asonConnectionType + '\'' + ", aendworkport='" + aendworkport + '\'' + ", rollBack=" + rollBack
                + ", omsProtectionMode='" + omsProtectionMode + '\'' + ", opticalImpairmentRouting='" + opticalImpairmentRouting
                + '\'' + ", linkspan='" + linkspan + '\'' + ", fromne1='" + fromne1 + '\'' + ", fromport1='" + fromport1
                + '\'' + ", fromne2='" + fromne2 + '\'' + ", fromport2='" + fromport2 + '\'' + ", fromPortSelectionLabel='"
                + fromPortSelectionLabel + '\'' + ", tone1='" + tone1 + '\'' + ", toport1='" + toport1 + '\''
                + ", toPortSelectionLabel='" + toPortSelectionLabel + '\'' + ", tone2='" + tone2 + '\'' + ", toport2='"
                + toport2 + '\'' + ", fromPort1XFP='" + fromPort1XFP + '\'' + ", fromPort2XFP='" + fromPort2XFP + '\''
                + ", toPort1XFP='" + toPort1XFP + '\'' + ", toPort2XFP='" + toPort2XFP + '\'' + ", otherFromPort1XFP='"
                + otherFromPort1XFP + '\'' + ", otherFromPort2XFP='" + otherFromPort2XFP + '\'' + ", otherToPort1XFP='"
                + otherToPort1XFP + '\'' + ", otherToPort2XFP='" + otherToPort2XFP + '\'' + ", fromporttype1='" + fromporttype1
                + '\'' + ", fromporttype2='" + fromporttype2 + '\'' + ", toporttype1='" + toporttype1 + '\'' + ", toporttype2='"
                + toporttype2 + '\'' + ", fromPort1Cpeflag='" + fromPort1Cpeflag + '\'' + ", fromPort2Cpeflag='" + fromPort2Cpeflag
                + '\'' + ", toPort1Cpeflag='" + toPort1Cpeflag + '\'' + ", toPort2Cpeflag='" + toPort2Cpeflag + '\''
                + ", fromne1_AdditionalInfo=" + fromne1_AdditionalInfo + ", tone1_AdditionalInfo=" + tone1_AdditionalInfo
                + ", additionalInfo=" + additionalInfo + ", fromport1_AdditionalInfo=" + fromport1_AdditionalInfo
                + ", fromport2_AdditionalInfo=" + fromport2_AdditionalInfo + ", toport1_AdditionalInfo=" + toport1_AdditionalInfo
                + ", toport2_AdditionalInfo=" + toport2_AdditionalInfo + ", port1timeslot='" + port1timeslot + '\''
                + ", port2timeslot='" + port2timeslot + '\'' + ", port3timeslot='" + port3timeslot + '\'' + ", port4timeslot='"
                + port4timeslot + '\'' + ", transmissionmode='" + transmissionmode + '\'' + ", routing='" + routing + '\''
                + ", orderstep='" + orderstep + '\'' + ", routedisplay='" + routedisplay + '\'' + ", containerrate='"
                + containerrate + '\'' + ", lineRate='" + lineRate + '\'' + ", signalType='" + signalType + '\'' + ", clientSel='"
                + clientSel + '\'' + ", a1ClientSel='" + a1ClientSel + '\'' + ", z1ClientSel='" + z1ClientSel + '\''
                + ", a2ClientSel='" + a2ClientSel + '\'' + ", z2ClientSel='" + z2ClientSel + '\'' + ", LOSPropagation='" + losPropagation
                + '\'' + ", xmnActualBitRate='" + xmnActualBitRate + '\'' + ", ssfDelayTimer='" + ssfDelayTimer + '\''
                + ", polarization='" + polarization + '\'' + ", odukAZSrcTrace='" + odukAZSrcTrace + '\'' + ", odukZASrcTrace='"
                + odukZASrcTrace + '\'' + ", odukTraceMismatchDectMode='" + odukTraceMismatchDectMode + '\''
                + ", odukTraceMismatchAction='" + odukTraceMismatchAction + '\'' + ", xmnAZClientClassificationMode='"
                + xmnAZClientClassificationMode + '\'' + ", xmnZAClientClassificationMode='" + xmnZAClientClassificationMode + '\''
                + ", ProvisionedBitRate='" + provisionedBitRate + '\'' + ", ProvisionedBitRateDsr='" + provisionedBitRateDsr + '\''
                + ", fecEnable='" + fecEnable + '\'' + ", asymInterwk='" + asymInterwk + '\'' + ", Odu4InterworkingMode='"
                + odu4InterworkingMode + '\'' + ", encryptionState='" + encryptionState + '\'' + ", encryptionNextKey='"
                + encryptionNextKey + '\'' + ", encryptionWKAT='" + encryptionWKAT + '\'' + ", encryptionSwitchOverToNextKey='"
                + encryptionSwitchOverToNextKey + '\'' + ", payloadType='" + payloadType + '\''
                + ", PayloadTypeMismatchResponse='" + payloadTypeMismatchResponse + '\'' + ", mappingmode='" + mappingmode + '\''
                + ", EncapsulationMode='" + encapsulationMode + '\'' + ", apsEnable='" + apsEnable + '\'' + ", ssmSupport='"
                + ssmSupport + '\'' + ", outQl='" + outQl + '\'' + ", timeSlotL1='" + timeSlotL1 + '\'' + ", spectrumWidth='"
                + spectrumWidth + '\'' + ", guardBand='" + guardBand + '\'' + ", txParamData=" + txParamData + ", tcmLevel='"
                + tcmLevel + '\'' + ", waitForServerRestoration='" + waitForServerRestoration + '\''
                + ", preferredRestorationMode='" + preferredRestorationMode + '\'' + ", reversionMode='" + reversionMode + '\''
                + ", maxlatency='" + maxlatency + '\'' + ", pathAlarmMoveMaxAttempt ='" + pathAlarmMoveMaxAttempt + '\''
                + ", pathAlarmMoveHoldOffTime ='" + pathAlarmMoveHoldOffTime + '\'' + ", maxRestorationAttempts ='"
                + maxRestorationAttempts + '\'' + ", maxSpareRestorationAttempts ='" + maxSpareRestorationAttempts + '\''
                + ", disableGmreOpticalFeasibility ='" + disableGmreOpticalFeasibility + '\''
                + ", autoReversionWithSRGViolation ='" + autoReversionWithSRGViolation + '\'' + ", defaultsetuppriority='"
                + defaultsetuppriority + '\'' + ", defaultpriority='" + defaultpriority + '\'' + ", includecolorprofile='"
                + includecolorprofile + '\'' + ", excludecolorprofile='" + excludecolorprofile + '\'' + ", scId='"
                + scId + '\'' + ", softRevertiveSncpMode='" + softRevertiveSncpMode + '\'' + ", softRevertiveSncpTimeout='"
                + softRevertiveSncpTimeout + '\'' + ", clientprotectiontype='" + clientprotectiontype + '\''
                + ", clientSwitchMode='" + clientSwitchMode + '\'' + ", clientholdofftime='" + clientholdofftime + '\''
                + ", clientprotectedMethod='" + clientprotectedMethod + '\'' + ", clientprotectingMethod='" + clientprotectingMethod
                + '\'' + ", clientsignaldegrade='" + clientsignaldegrade + '\'' + ", clientwaittime='" + clientwaittime + '\''
                + ", clientrevertivemode='" + clientrevertivemode + '\'' + ", nwkprotectiontype='" + nwkprotectiontype + '\''
                + ", nwkSwitchMode='" + nwkSwitchMode + '\'' + ", nwkholdofftime='" + nwkholdofftime + '\'' + ", nwkprotectedMethod='"
                + nwkprotectedMethod + '\'' + ", nwkprotectingMethod='" + nwkprotectingMethod + '\'' + ", nwksignaldegrade='"
                + nwksignaldegrade + '\'' + ", nwkwaittime='" + nwkwaittime + '\'' + ", nwkrevertivemode='" + nwkrevertivemode + '\''
                + ", asonsubntwkprttype='" + asonsubntwkprttype + '\'' + ", pm15min='" + pm15min + '\'' + ", pmdata15='" + pmdata15
                + '\'' + ", direction15='" + direction15 + '\'' + ", tpmonitor15='" + tpmonitor15 + '\'' + ", reportinfo15='"
                + reportinfo15 + '\'' + ", pm24hr='" + pm24hr + '\'' + ", pmdata24='" + pmdata24 + '\'' + ", direction24='"
                + direction24 + '\'' + ", tpmonitor24='" + tpmonitor24 + '\'' + ", reportinfo24='" + reportinfo24 + '\''
                + ", nimEnabled='" + nimEnabled + '\'' + ", linkUtilProfile='" + linkUtilProfile + '\'' + ", alarmEnable='"
                + alarmEnable + '\'' + ", autoInService='" + autoInService + '\'' + ", autoInServiceTimer='" + autoInServiceTimer
                + '\'' + ", portAdminState='" + portAdminState + '\'' + ", a1osnr='" + a1osnr + '\'' + ", a2osnr='" + a2osnr + '\''
                + ", z1osnr='" + z1osnr + '\'' + ", z2osnr='" + z2osnr + '\'' + ", a1sigosnr='" + a1sigosnr + '\'' + ", z1sigosnr='"
                + z1sigosnr + '\'' + ", routingeffort='" + routingeffort + '\'' + ", physicalLinkDiversity='" + physicalLinkDiversity
                + '\'' + ", diversityRule='" + diversityRule;
        // Starts with the closing quote for diversityRule carried over from the previous part.
        // Removing it would leave that value unquoted in the output.
        String request1 = "', routefrequency='" + routefrequency + '\'' + ", routefrequency2='" + routefrequency2 + '\''
                + ", ordersensitive='" + ordersensitive + '\'' + ", otnRoutingConstraints=" + otnRoutingConstraints
                + ", otnDestinationLegs=" + otnDestinationLegs + ", wavekeyConfig='" + wavekeyConfig + '\''
                + ", wavekeytype='" + wavekeytype + '\'' + ", azwavekeypref='" + azwavekeypref + '\'' + ", zawavekeypref='"
                + zawavekeypref + '\'' + ", wavekeyassignment='" + wavekeyassignment + '\'' + ", azwavekeypair='" + azwavekeypair
                + '\'' + ", zawavekeypair='" + zawavekeypair + '\'' + ", azwavekeyrekey='" + azwavekeyrekey + '\''
                + ", zawavekeyrekey='" + zawavekeyrekey + '\'' + ", hassdx='" + hassdx + '\'' + ", freq1='" + freq1 + '\''
                + ", freq1azwavekeypair='" + freq1azwavekeypair + '\'' + ", freq1zawavekeypair='" + freq1zawavekeypair + '\''
                + ", freq2='" + freq2 + '\'' + ", freq2azwavekeypair='" + freq2azwavekeypair + '\'' + ", freq2zawavekeypair='"
                + freq2zawavekeypair + '\'' + ", freq3='" + freq3 + '\'' + ", freq3azwavekeypair='" + freq3azwavekeypair + '\''
                + ", freq3zawavekeypair='" + freq3zawavekeypair + '\'' + ", freq4='" + freq4 + '\'' + ", freq4azwavekeypair='"
                + freq4azwavekeypair + '\'' + ", freq4zawavekeypair='" + freq4zawavekeypair + '\'' + ", allowUncommissioned='"
                + allowUncommissioned + '\'' + ", provisionwavekey='" + provisionwavekey + '\'' + ", connectionid=" + connectionid
                + ", orderid=" + orderid + ", ordernumber='" + ordernumber + '\'' + ", rearrange='" + rearrange + '\''
                + ", reinstate='" + reinstate + '\'' + ", operation='" + operation + '\'' + ", hasopsb='" + hasopsb + '\''
                + ", fromaside='" + fromaside + '\'' + ", asidefromne='" + asidefromne + '\'' + ", asidefromport='" + asidefromport
                + '\'' + ", frombside='" + frombside + '\'' + ", bsidefromne='" + bsidefromne + '\'' + ", bsidefromport='"
                + bsidefromport + '\'' + ", toaside='" + toaside + '\'' + ", asidetone='" + asidetone + '\'' + ", asidetoport='"
                + asidetoport + '\'' + ", tobside='" + tobside + '\'' + ", bsidetone='" + bsidetone + '\'' + ", bsidetoport='"
                + bsidetoport + '\'' + ", opsbrevertivemode='" + opsbrevertivemode + '\'' + ", opsbrestoretime='" + opsbrestoretime
                + '\'' + ", asidefromport_AdditionalInfo=" + asidefromport_AdditionalInfo + ", bsidefromport_AdditionalInfo="
                + bsidefromport_AdditionalInfo + ", asidetoport_AdditionalInfo=" + asidetoport_AdditionalInfo
                + ", bsidetoport_AdditionalInfo=" + bsidetoport_AdditionalInfo + ", hasycable='" + hasycable + '\''
                + ", hasycable1='" + hasycable1 + '\'' + ", ycablefromne='" + ycablefromne + '\'' + ", ycablefromprotne='"
                + ycablefromprotne + '\'' + ", ycablefromwkport='" + ycablefromwkport + '\'' + ", ycablefromprotPort='"
                + ycablefromprotPort + '\'' + ", ycablefromprotPort1='" + ycablefromprotPort1 + '\'' + ", ycabletone='" + ycabletone
                + '\'' + ", ycabletoprotne='" + ycabletoprotne + '\'' + ", ycabletowkport='" + ycabletowkport + '\''
                + ", ycabletoprotport='" + ycabletoprotport + '\'' + ", ycabletoprotport1='" + ycabletoprotport1 + '\''
                + ", ycableswitchmode='" + ycableswitchmode + '\'' + ", ycableprotectionmode='" + ycableprotectionmode + '\'';
        // Starts a fresh entry with ", " because the previous part ended with a complete, closed
        // entry. This part also closes the whole representation with '}'.
        String request2 = ", ycableholdofftime='" + ycableholdofftime + '\'' + ", ycablerevertivemode='" + ycablerevertivemode + '\''
                + ", ycablerestoretime='" + ycablerestoretime + '\'' + ", ycabletimeslot='" + ycabletimeslot + '\''
                + ", ycablesignaldegrade='" + ycablesignaldegrade + '\'' + ", fromwkPort1XFP='" + fromwkPort1XFP + '\''
                + ", fromprotPort1XFP='" + fromprotPort1XFP + '\'' + ", towkPort1XFP='" + towkPort1XFP + '\'' + ", toprotPort1XFP='"
                + toprotPort1XFP + '\'' + ", otherFromwkPort1XFP='" + otherFromwkPort1XFP + '\'' + ", otherFromprotPort1XFP='"
                + otherFromprotPort1XFP + '\'' + ", otherTowkPort1XFP='" + otherTowkPort1XFP + '\'' + ", otherToprotPort1XFP='"
                + otherToprotPort1XFP + '\'' + ", ycablefromwkport_AdditionalInfo=" + ycablefromwkport_AdditionalInfo
                + ", ycablefromprotPort_AdditionalInfo=" + ycablefromprotPort_AdditionalInfo + ", ycabletowkport_AdditionalInfo="
                + ycabletowkport_AdditionalInfo + ", ycabletoprotport_AdditionalInfo=" + ycabletoprotport_AdditionalInfo
                + ", ycabletoprotport1_AdditionalInfo=" + ycabletoprotport1_AdditionalInfo + ", ycablefromprotPort1_AdditionalInfo="
                + ycablefromprotPort1_AdditionalInfo + ", opsaRevertiveMode='" + opsaRevertiveMode + '\'' + ", opsaWaitToRestore='"
                + opsaWaitToRestore + '\'' + ", hasopsa='" + hasopsa + '\'' + ", serverAsonRouted='" + serverAsonRouted + '\''
                + ", CsfDelayTimer='" + csfDelayTimer + '\'' + ", ClientPortHoldoffTimer='" + clientPortHoldoffTimer + '\''
                + ", CSFHoldOff='" + csfHoldoff + '\'' + ", SSFHoldOff='" + ssfHoldoff + '\'' + ", importedFromPT='" + importedFromPT
                + '\'' + ", designInfoId='" + designInfoId + '\'' + ", demandId='" + demandId + '\'' + ", brstperiod='" + brstperiod
                + '\'' + ", brstintvl='" + brstintvl + '\'' + ", brstthr='" + brstthr + '\'' + ", optimizeMode='" + optimizeMode + '\''
                + ", optimizeTimerTotalSeconds='" + optimizeTimerTotalSeconds + '\'' + ", diversityMode='" + diversityMode + '\''
                + ", templatePathwithName='" + templatePathwithName + '\'' + ", txTemplateId='" + txTemplateId + '\''
                + ", txTemplatePathwithName='" + txTemplatePathwithName + '\'' + '}';

        // Concatenation order matters: the parts only form a well-formed string when they are
        // joined in exactly this order.
        return request + request1 + request2;
    }
}
