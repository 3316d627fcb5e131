package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;
import java.util.List;

@Schema(description = "OtnConnectionRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnConnectionRequest {

	/**
	 * All fields are public, so Jackson can bind them directly. The getters and setters below
	 * mostly carry the OpenAPI descriptions and do not change what values are accepted.
	 */
	public String otherFromPort1XFP;
    public String otherFromPort2XFP;
    public String otherToPort1XFP;
    public String otherToPort2XFP;
    public String fromporttype1;
    public String fromporttype2;
    public String toporttype1;
    public String toporttype2;
    public OtnConnectionPortTP toport1_AdditionalInfo;
    public OtnConnectionPortTP toport2_AdditionalInfo;
	/**
	 * Each timeslot string holds comma-separated values and is stored as sent. It is not split or
	 * checked here.
	 */
	public String port1timeslot;
    public String port2timeslot;
    public String port3timeslot;
    public String port4timeslot;
	/**
	 * Hidden only removes the field from the generated API docs. A client can still send it in the
	 * JSON and it is still bound.
	 */
	@Schema(hidden = true)
	public String transmissionmode;
	/**
	 * Routing and order step are numeric codes passed as strings, for example "1" for automatic
	 * routing and "4" for manual.
	 */
	public String routing;
	public String orderstep;
	public String routedisplay;
	public String containerrate;
	public String signalType;
	public String clientSel;
	public String a1ClientSel;
	@Schema(hidden = true)
	public String ssfDelayTimer;
	public String polarization;
	/**
	 * The JSON key is "ProvisionedBitRate" with a capital P. A lowercase key matches nothing and,
	 * because unknown keys are ignored, is dropped.
	 */
	@JsonProperty("ProvisionedBitRate")
	@Schema(description = "(Not Mandatory)Provisioned Bit Rate. Allowable Values : UseNEValue, 10.709(10709),11.049(11049), 11.096(11096)")
	public String provisionedBitRate;
	/**
	 * As with the bit rate above, the JSON key starts with a capital letter and must be sent that
	 * way.
	 */
	@JsonProperty("ProvisionedBitRateDsr")
	public String provisionedBitRateDsr;
	public String fecEnable;
	public String asymInterwk;
	/**
	 * The JSON key is "Odu4InterworkingMode". The getter and setter keep the lowercase Java name.
	 */
	@JsonProperty("Odu4InterworkingMode")
	public String odu4InterworkingMode;
	public String encryptionState;
	public String encryptionNextKey;
	public String encryptionWKAT;
	public String encryptionSwitchOverToNextKey;
	public String payloadType;
	/**
	 * The JSON key is "PayloadTypeMismatchResponse".
	 */
	@JsonProperty("PayloadTypeMismatchResponse")
	public String payloadTypeMismatchResponse;
	@Schema(description = "(Not Mandatory) Mapping Mode.Allowable Values : UseNEValue,Async,BitSync")
	public String mappingmode;
	/**
	 * The JSON key is "EncapsulationMode".
	 */
	@JsonProperty("EncapsulationMode")
	public String encapsulationMode;
	public String apsEnable;
	public String ssmSupport;
	public String outQl;
	/**
	 * Unlike the port timeslots, which are comma-separated, this value is a list separated by "&".
	 * The number of entries depends on the client signal type, for example 4 for STM-4 and 16 for
	 * STM-16.
	 */
	public String timeSlotL1;
	/**
	 * The JSON key is "CsfDelayTimer" and the field is hidden from the docs. The 0-2550 range
	 * stated on its getter is not checked here.
	 */
	@JsonProperty("CsfDelayTimer")
	@Schema(hidden = true)
	public String csfDelayTimer;
	@JsonProperty("ClientPortHoldoffTimer")
	public String clientPortHoldoffTimer;
	/**
	 * The JSON keys "CSFHoldOff" and "SSFHoldOff" are all caps at the start. The same words in
	 * different case are not recognised.
	 */
	@JsonProperty("CSFHoldOff")
	@Schema(hidden = true)
	public String csfHoldoff;
	@JsonProperty("SSFHoldOff")
	@Schema(hidden = true)
	public String ssfHoldoff;
	/**
	 * This list may be null when no transmission parameters are sent.
	 */
	public List<OtnConnTxParams> txParamData;

	/**
	 * The description here repeats the lookup query used to fill the port's additional info. This
	 * object only stores the result.
	 */
	@Schema(description = "To port1--Additional information can be retrieved from 'data/otn/connectionTP/?popupFormFieldId=fromne1&objectType={objectType}&rate={rate}&showallports={showallports}&nodeName={nodeName}&nodeId={nodeId}&connectionType=ConnectionTP,\n where 'nodeId' is retrieved as 'id' NE name as 'neName' odukrate as 'rate' toport1_AdditionalInfo")
    public OtnConnectionPortTP getToport1_AdditionalInfo() {
        return toport1_AdditionalInfo;
    }

	@Schema(description = "To Port2--Additional information can be retrieved from 'data/otn/connectionTP/?popupFormFieldId=fromne1&objectType={objectType}&rate={rate}&showallports={showallports}&nodeName={nodeName}&nodeId={nodeId}&connectionType=ConnectionTP,\n where 'nodeId' is retrieved as 'id' NE name as 'neName' odukrate as 'rate'")
    public OtnConnectionPortTP getToport2_AdditionalInfo() {
        return toport2_AdditionalInfo;
    }

    public void setToport1_AdditionalInfo(OtnConnectionPortTP s) {
        this.toport1_AdditionalInfo = s;
    }

    public void setToport2_AdditionalInfo(OtnConnectionPortTP s) {
        this.toport2_AdditionalInfo = s;
    }

		/**
		 * The strings are kept exactly as given and are not split, trimmed or range-checked.
		 */
		@Schema(description = "(Mandatory) for channelized services: provide timeslots for port1, "
            + "with values separated by commas")
    public String getPort1timeslot() {
        return port1timeslot;
    }

    public void setPort1timeslot(String port1timeslot) {
        this.port1timeslot = port1timeslot;
    }

    @Schema(description = "(Mandatory) for channelized services: provide timeslots for port2, "
            + "with values separated by commas")
    public String getPort2timeslot() {
        return port2timeslot;
    }

    public void setPort2timeslot(String port2timeslot) {
        this.port2timeslot = port2timeslot;
    }

    @Schema(description = "(Mandatory) for channelized services: provide timeslots for port3, "
            + "with values separated by commas")
    public String getPort3timeslot() {
        return port3timeslot;
    }

    public void setPort3timeslot(String port3timeslot) {
        this.port3timeslot = port3timeslot;
    }

    @Schema(description = "(Mandatory) for channelized services: provide timeslots for port4, "
            + "with values separated by commas")
    public String getPort4timeslot() {
        return port4timeslot;
    }

    public void setPort4timeslot(String port4timeslot) {
        this.port4timeslot = port4timeslot;
    }

    @Schema(description = "(Mandatory), the From Port 1 Type will have a default value of Terminated."
            + " Allowable Values :Terminated, UnTerminated")
    public String getFromporttype1() {
        return fromporttype1;
    }

    public void setFromporttype1(String fromporttype1) {
        this.fromporttype1 = fromporttype1;
    }

    @Schema(description = "(Mandatory), the From Port 2 Type will have a default value of Terminated. "
            + "Allowable Values :Terminated, UnTerminated")
    public String getFromporttype2() {
        return fromporttype2;
    }

    public void setFromporttype2(String fromporttype2) {
        this.fromporttype2 = fromporttype2;
    }

    @Schema(description = "(Mandatory), the To Port 1 Type will have a default value of Terminated. "
            + "Allowable Values :Terminated, UnTerminated")
    public String getToporttype1() {
        return toporttype1;
    }

    public void setToporttype1(String toporttype1) {
        this.toporttype1 = toporttype1;
    }

    @Schema(description = "(Mandatory), the To Port 2 Type will have a default value of Terminated."
            + " Allowable Values :Terminated, UnTerminated")
    public String getToporttype2() {
        return toporttype2;
    }

    public void setToporttype2(String toporttype2) {
        this.toporttype2 = toporttype2;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, the From Port1 XFP-Pluggable module is applicable only if the pluggable module type is other")
    public String getOtherFromPort1XFP() {
        return otherFromPort1XFP;
    }

    public void setOtherFromPort1XFP(String otherfromPort1XFP) {
        this.otherFromPort1XFP = otherfromPort1XFP;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, the From Port2 XFP-Pluggable module is applicable only if the pluggable module type is other")
    public String getOtherFromPort2XFP() {
        return otherFromPort2XFP;
    }

    public void setOtherFromPort2XFP(String otherfromPort2XFP) {
        this.otherFromPort2XFP = otherfromPort2XFP;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, the To Port1 pluggable module is applicable only if the pluggable module type is other")
    public String getOtherToPort1XFP() {
        return otherToPort1XFP;
    }

    public void setOtherToPort1XFP(String othertoPort1XFP) {
        this.otherToPort1XFP = othertoPort1XFP;
    }

    @Schema(description = "(Mandatory) only for OCS provisioning, the To Port2 pluggable module is applicable only if the pluggable module type is other")
    public String getOtherToPort2XFP() {
        return otherToPort2XFP;
    }

    public void setOtherToPort2XFP(String othertoPort2XFP) {
        this.otherToPort2XFP = othertoPort2XFP;
    }

	/**
	 * The value stays a string. A value outside 0, 1 or 4 is still accepted at this layer.
	 */
	@Schema(description = "(Mandatory)Routing, It is depend up on the user requirement,"
            + "For manual routing, routing constraints must be specified." +
            " Allowable Values : 0 (NA),1 (automatic), 4(Manual)")
    public String getRouting() {
        return routing;
    }

    public void setRouting(String s) {
        this.routing = s;
    }

    @Schema(description = "(Mandatory)Order Step: It depends on the user requirement. "
            + "Allowable values: 1 (Defined), 2 (Allocated), 8 (Implemented), 9 (Commissioned)")
    public String getOrderstep() {
        return orderstep;
    }

    public void setOrderstep(String s) {
        this.orderstep = s;
    }

    @Schema(description = "(Mandatory) for integrated provisioning, Auto server creation or routedisplay." + " Allowable Values :true,false."
        + "This parameter defines whether immediate server should be auto created along with the connection being created."
        + " If server auto creation is not needed, this can be ignored.")
    public String getRoutedisplay() {
        return routedisplay;
    }

    public void setRoutedisplay(String s) {
        this.routedisplay = s;
    }

    @Schema(description = "(Not Mandatory) Transmission param Data. Please refer to /data/otn/connection/Params Rest API for supported transmission params and allowed values")
    public List<OtnConnTxParams> getTxParamData() {
        return txParamData;
    }

    public void setTxParamData(List<OtnConnTxParams> txParamData) {
        this.txParamData = txParamData;
    }

    @Schema(description = "This is applicable for infrastructure connection..creating an OTU4x2 or OTU4 connection with one or more endpoints on a D5X500 pack, "
            + "all OCH cross connections in the route must have a bandwidth that is compatible with the selected Transmission Mode For ASON routed connections only,"
            + " if neither the From Port or the To Port are a D5X500, 4UC400 or 2UC400 pack, the initial value of the "
            + "Transmission Mode is QPSK Single Channel for all ODU4 connections. "
            + "The same applies for transmission mode parameter (Not mandatory), "
            + "Allowable Values : txmode8qamsingle(8QAM Single Channel)," +
            "txmode8qamsuper(8QAM Super Channel),txmode16qamsingle(16QAM Single Channel),txmode16qamsuper(16QAM Super Channel),txmode8qamalien(8QAM Alien Channel),txmode16qamalien(16QAM Alien Channel)" ,hidden = true)
    public String gettransmissionMode() {
        return transmissionmode;
    }

    /**
     * This stores the raw mode string, for example "txmode16qamsuper", with no mapping to an enum.
     */
    public void settransmissionMode(String transmissionmode) {
        this.transmissionmode = transmissionmode;
    }
    @Schema(description = "(Not Mandatory)Provisioned Bit Rate, Allowable Values : UseNEValue, 10.709(10709),11.049(11049), 11.096(11096)")
    public String getProvisionedBitRate() {
        return provisionedBitRate;
    }

    public void setProvisionedBitRate(String s) {
        this.provisionedBitRate = s;
    }

    @Schema(description = "(Not Mandatory)Provisioned Bit Rate DSR. Allowable Values :UseNEValue,"
            + " 1.485(1485), 1.4851.001(14851001)")
    public String getProvisionedBitRateDsr() {
        return provisionedBitRateDsr;
    }

    public void setProvisionedBitRateDsr(String s) {
        this.provisionedBitRateDsr = s;
    }

    @Schema(description = "(Not Mandatory)FEC Enable. Allowable Values :UseNEValue,DISABLE,EFECI,EFECE,EFECB")
    public String getFecEnable() {
        return fecEnable;
    }

    public void setFecEnable(String s) {
        this.fecEnable = s;
    }

    @Schema(description = "Asymmetric interworking (Not Mandatory),"
            + "Allowable Values :UseNEValue,Enable,Disable", hidden = true)
    public String getAsymInterwk() {
        return asymInterwk;
    }

    public void setAsymInterwk(String s) {
        this.asymInterwk = s;
    }

    @Schema(description = "(Not Mandatory)ODU4 interworking Mode. Allowable Values :UseNEValue,Enable,Disable")
    public String getOdu4InterworkingMode() {
        return odu4InterworkingMode;
    }

    public void setOdu4InterworkingMode(String s) {
        this.odu4InterworkingMode = s;
    }

    @Schema(description = "(Not Mandatory) Encryption State, Allowable Values :UseNEValue,Enable,Disable", hidden = true)
    public String getEncryptionState() {
        return encryptionState;
    }

    public void setEncryptionState(String s) {
        this.encryptionState = s;
    }

    @Schema(description = "(Not Mandatory) Encryption Next Key, Allowable Values :UseNEValue,Enable,Disable")
    public String getEncryptionNextKey() {
        return encryptionNextKey;
    }

    public void setEncryptionNextKey(String s) {
        this.encryptionNextKey = s;
    }

    @Schema(description = "(Not Mandatory) Encryption WKAT")
    public String getEncryptionWKAT() {
        return encryptionWKAT;
    }

    public void setEncryptionWKAT(String s) {
        this.encryptionWKAT = s;
    }

    @Schema(description = "(Not Mandatory) Encryption Switch over To next key, Allowable Values : UseNEValue,Enable,Disable")
    public String getEncryptionSwitchOverToNextKey() {
        return encryptionSwitchOverToNextKey;
    }

    public void setEncryptionSwitchOverToNextKey(String s) {
        this.encryptionSwitchOverToNextKey = s;
    }

    @Schema(description = "(Mandatory) Applicable only for infrastructure connections "
            + ",If the Logical Link box is checked,Payload Type parameter shall not appear "
            + "on the GUI. Allowable values: UseNEValue, ODUM, ODUMPT21, ASCBR, BSCBR, GFP, AMCC, OLDAMCC, 1000BASEX, CAMCC, 33.")
    public String getPayloadType() {
        return payloadType;
    }

    public void setPayloadType(String s) {
        this.payloadType = s;
    }

    @Schema(description = " (Not Mandatory) Payload type mismatch response. Allowable Values"
            + " : UseNEValue,Enable,Disable")
    public String getPayloadTypeMismatchResponse() {
        return payloadTypeMismatchResponse;
    }

    public void setPayloadTypeMismatchResponse(String s) {
        this.payloadTypeMismatchResponse = s;
    }

    @Schema(description = "(Not Mandatory) Mapping Mode. Allowable Values : UseNEValue,Async,BitSync", hidden = true)
    public String getmappingMode() {
        return mappingmode;
    }

    public void setmappingMode(String s) {
        this.mappingmode = s;
    }

    @Schema(description = "(Not Mandatory) Encapsulation Mode. Allowable Values : UseNEValue,CBRLAN11.049 (CBRLAN11049),CBRLAN11.096 (CBRLAN11096),GFP-F,GFP-P")
    public String getEncapsulationMode() {
        return encapsulationMode;
    }

    public void setEncapsulationMode(String s) {
        this.encapsulationMode = s;
    }

    @Schema(description = "(Not Mandatory) Applicable for infrastructure connections. "
            + "Allowable values: UseNEValue, Proprietary, Standard.")
    public String getApsEnable() {
        return apsEnable;
    }

    public void setApsEnable(String s) {
        this.apsEnable = s;
    }

    @Schema(description = "(Not Mandatory) Applicable to infrastructure connection. Allowable Values :UseNEValue,Disable,Enable")
    public String getSsmSupport() {
        return ssmSupport;
    }

    public void setSsmSupport(String s) {
        this.ssmSupport = s;
    }

    @Schema(description = "(Not Mandatory) Applicable for ason routed connections which can be either infrastructure connections or NNI services."
            + " Allowable Values :UseNEValue,ACT,DNU, DUS,PRC,PRS,SEC, SSUA,SSUB,ST2,ST3,ST3E,STU,None")
    public String getOutQl() {
        return outQl;
    }

    public void setOutQl(String s) {
        this.outQl = s;
    }

    @Schema(description = "(Not Mandatory) a & separated list of timeslots is required to be assigned to the logical time slot of the "
            + "Line Port when a client port (for the 4DPA4 and PSS1MD4 circuit packs are in FlexMux mode) and is used as one of the connection endpoint."
            + "The number of required selections in the Line Port Timeslot(s)"
            +" field is based on the Signal Type of the Client Port.For OC3/STM1/FE - one selection, for OC12/STM4"
            +" - four selections, for OC48/STM16 - sixteen selections, for 1GbE - eight selections, for FC100 - seven selections,"
            +" for FC200 - fourteen selections, for HDSDI - ten selections,for SDSDI or DVBASI - two selections are required.")

    public String getTimeSlotL1() {
        return timeSlotL1;
    }

    public void setTimeSlotL1(String s) {
        this.timeSlotL1 = s;
    }

    @Schema(description = "(Mandatory) for service provisioning. Allowable Values : NA,ODU0,ODU1,ODU2,ODU3,ODU4,ODU2e,ODU3e2,"
            + "OPTSG,ODUflex, ODU1F, ODUTC1, ODUTC4, ODUTC8,"
            + " OPTSG, ODUFlexi, ODUFlexg, 4xODUFlexg, ODU4i, UseNeValue")
    public String getContainerrate() {
        return containerrate;
    }

    public void setContainerrate(String s) {
        this.containerrate = s;
    }

    @Schema(description = "(Not Mandatory) The SSF Delay Timer shall be displayed if the Service Rate is OC-192, OC-48, OC-12, OC-3, "
            + "STM-64, STM-16, STM-4, STM-1, 1GbE, 10GbE or 100GbE.When creating a connection, the SSF Delay Timer shall "
            + "be displayed if the Service Rate is Flexible Rate Client.")
    public String getSSFDelayTimer() {
        return ssfDelayTimer;
    }

    /**
     * This setter returns the value it stored instead of void. Because the field is public,
     * binding from JSON does not depend on this setter being recognised.
     */
    public String setSSFDelayTimer(String s) {
        this.ssfDelayTimer = s;
        return s;
    }

    @Schema(description = "(Not Mandatory) This field determines the delay before the client "
            + "laser is switched off due to a client signal failure (CSF)."
            + "The valid values are in the range of 0-2550 ms.")
    public String getCSFDelayTimer() {
        return csfDelayTimer;
    }

    /**
     * Like the other timer setters, this returns its argument so the value it stored can be read
     * back directly.
     */
    public String setCSFDelayTimer(String s) {
        this.csfDelayTimer = s;
        return s;
    }

    @Schema(description = "(Not Mandatory) This feild determines the delay before the client laser is switched off due to a failure\n"
            + "Allowable Values :0-2550")
    public String getClientPortHoldoffTimer() {
        return clientPortHoldoffTimer;
    }

    public String setClientPortHoldoffTimer(String s) {
        this.clientPortHoldoffTimer = s;
        return s;
    }

    @Schema(description = "(Not Mandatory) CSF Holdoff. Allowable Values :Use NE Values (default),Enable,Disable")
    public String getCSFHoldOff() {
        return csfHoldoff;
    }

    public String setCSFHoldOff(String s) {
        this.csfHoldoff = s;
        return s;
    }

    @Schema(description = "(Not Mandatory)SSF Holdoff. Allowable Values :Use NE Values (default),Enable,Disable")
    public String getSSFHoldOff() {
        return ssfHoldoff;
    }

    public String setSSFHoldOff(String s) {
        this.ssfHoldoff = s;
        return s;
    }

    @Schema(description = "(Not Mandatory)This applies to the creation of OTSIG tunnels. Allowable values are: Use NE value, Normal, or Fast.")
    public String getPolarization() {
        return polarization;
    }

    public String setPolarization(String s) {
        this.polarization = s;
        return s;
    }
	 /**
	  * Several other values are derived from the signal type, such as clientSel. A signal type
	  * that is not in the allowed list passes through unchanged.
	  */
	 @Schema(description = "(Mandatory) Only for Service provisioning, Allowable Values :Default,1GbE,10GbE,40GbE,100GbE, 400GBE, 3GSDI,CBR2G5,CBR10G,CBR40G,DDR,DVBASI,FC100,FC200,FC400,FC800,FC1200,FC1600,FE,HDSDI,OC-3,OC-12,OC-48,OC-192,OC-768,OCH,ODU0,ODU1,ODU2,ODU3,ODU4,ODU2E,ODU3E2,OMS,ODUflex,SDSDI,STM-1,STM-4,STM-16,STM-64,STM-256,STM-16MS,STM-64MS,OTU4x2,ODU4x2,OPTSG,40GbeMLD,CBR10G3")
    public String getSignalType() {
        return signalType;
    }

    public void setSignalType(String s) {
        this.signalType = s;
    }

	/**
	 * clientSel is expected to be computed from the signal type, as the description states. For
	 * example, a 10GbE signal type with container rate ODU2e gives "GBE10ODU2E". This class stores
	 * whatever string is sent and does not compute it.
	 */
	@Schema(description = "(Not Mandatory)The clientsel is computed from signaltype(signaltype is derived from 'serviceRate';"
            + "When the porttype is unterminated, derive the signaltype from the AdditionalInfo's odukrate attribute) ;If the signaltype is 1GbE, the clientsel is 'GBEODU0' ;"
	        + " If signaltype is 10GbE, the clientsel is 'GBE10'+containerrate(inuppercase) ;" +
			"If the signaltype is 100GbE, the clientsel is 'GBE100ODU4' ;If the signaltype contains ODU, replace that with OTU.Applicable for channelized Provisioning")
    public String getClientSel() {
        return clientSel;
    }

    public void setClientSel(String clientSel) {
        this.clientSel = clientSel;
    }

	 /**
	  * There is a getter here but no setter, so JSON input reaches this value only through the
	  * public field.
	  */
	 @Schema(description = "(Not Mandatory)The A1 clientsel is computed from signaltype(signaltype is derived from 'serviceRate' ;"
            + "When the porttype is unterminated, derive the signaltype from the AdditionalInfo's odukrate attribute) ;If the signaltype is 1GbE, the clientsel is 'GBEODU0' ;"
            + " If signaltype is 10GbE, the clientsel is 'GBE10'+containerrate(inuppercase) ;" +
                    "If the signaltype is 100GbE, the clientsel is 'GBE100ODU4' ;If the signaltype contains ODU, replace that with OTU.Applicable for channelized Provisioning")
    public String getA1ClientSel() {
        return a1ClientSel;
	}
}
