package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Request body for creating or changing an OTN connection; unknown JSON properties are ignored, so
 * a misspelled field name is silently dropped and leaves its field at the default rather than
 * failing the request.
 */
@Schema(description="OtnConnectionRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnConnectionRequest   {

	/**
	 * Primitive int, so a request that omits it arrives as 0, not as the documented default of 1;
	 * nothing in this class supplies the 1.
	 */
	public int noOfCarrier;
	public String payloadRateSel;
	public String aEndCard;
	public String zEndCard;
	public String fromPort1Cpeflag;
	public String fromPort2Cpeflag;
	public String toPort1Cpeflag;
	public String toPort2Cpeflag;
	/**
	 * The pluggable module and sub-type fields exist only for port 1 on each end; there are no
	 * port 2 counterparts.
	 */
	public String fromPort1PluggableModule;
	public String fromPort1PluggableSubType;                                                      
	public String toPort1PluggableModule;
	public String toPort1PluggableSubType;
	public String portAdminState;
	public String operation;
	public String ycabletoprotne;
	public String ycabletowkport;
	public String ycabletoprotport;
	public String ycabletoprotport1;
	public String ycableswitchmode;
	public String ycableprotectionmode;
	public String ycableholdofftime;
	public String ycablerevertivemode;
	public String ycablerestoretime;
	public String ycabletimeslot;
	public String ycablesignaldegrade;
	/**
	 * These six XFP fields are exposed under getter and setter names that differ from the field
	 * names, so the JSON property names follow the accessors: for example towkPort1XFP is also
	 * read and written as ycabletowkPort1XFP.
	 */
	public String towkPort1XFP;
	public String toprotPort1XFP;
	/**
	 * The getter and setter for this field are spelled getOtherFromProtPort1XFP with a capital P,
	 * while the field has a lower-case p; the public field and the accessor may map to different
	 * JSON property names.
	 */
	public String otherFromwkPort1XFP;
	public String otherFromprotPort1XFP;
	public String otherTowkPort1XFP;
	public String otherToprotPort1XFP;
	/**
	 * The five AdditionalInfo objects are held by reference; a setter stores the caller's object,
	 * so later changes to it show up in this request.
	 */
	public OtnConnectionPortTP ycablefromwkport_AdditionalInfo;
	public OtnConnectionPortTP ycablefromprotPort_AdditionalInfo;
	public OtnConnectionPortTP ycabletowkport_AdditionalInfo;
	public OtnConnectionPortTP ycabletoprotport_AdditionalInfo;
	/**
	 * Unlike the other AdditionalInfo entries, this one is documented as mandatory for channelized
	 * service.
	 */
	public OtnConnectionPortTP ycablefromprotPort1_AdditionalInfo;
	public String opsaRevertiveMode;
	public String opsaWaitToRestore;
	public String opsaHoldoffTime;
	public String electricalLayerContribution;
	/**
	 * Stored as free text; the documented values are yes and no, and nothing here converts or
	 * checks them.
	 */
	public String hasopsa;
	public String serverAsonRouted;
	/**
	 * Private, unlike most fields, so Jackson reaches it only through its getter and setter.
	 */
	@Schema(description = "(Mandatory) Template Path - if template id is not specified")
	private String templatePathwithName;
	/**
	 * Primitive long, so an omitted id reads as 0; code using it cannot tell "not given" from an
	 * explicit 0.
	 */
	@Schema(description = "(Optional) Transmission parameter Template Id")
	private long txTemplateId;
	@Schema(description = "(Optional) Transmission parameter Template Path")
	private String txTemplatePathwithName;

	/**
	 * Every String field in this class is stored exactly as received; none of the allowable values
	 * documented in the schemas are enforced or normalized here, and an omitted field stays null.
	 */
	@Schema(description = "(Mandatory) for ycable provisioning, Y cable to prot NE,the Node name can be retrieved as 'guiLabel' from '/data/npr/nodes'")
	public String getYcabletoprotne() {
		return ycabletoprotne;
	}
	public void setYcabletoprotne(String ycabletoprotne) {
		this.ycabletoprotne = ycabletoprotne;
	}

	@Schema(description = "(Mandatory) for Ycable Connections, The ycabletowkport field stores the native name of the port on the WK port to which the Y-cable is connected.The field is formatted as (shelf)-(slot)-(port)")
	public String getYcabletowkport() {
		return ycabletowkport;
	}
	public void setYcabletowkport(String ycabletowkport) {
		this.ycabletowkport = ycabletowkport;
	}

	@Schema(description = "(Mandatory) for OCS Provisioning,represents a Y-Cable pluggable module for, 'to Working port1'.Nativename in format (shelf)-(slot)-(port)")
	public String getYcabletowkPort1XFP() {
		return towkPort1XFP;
	}
	public void setYcabletowkPort1XFP(String towkPort1XFP) {
		this.towkPort1XFP = towkPort1XFP;
	}

	@Schema(description = "(Mandatory) for Y cable Connections,Y cable to protected port - nativename of the port  in format (shelf)-(slot)-(port)")
	public String getYcabletoprotport() {
		return ycabletoprotport;
	}
	public void setYcabletoprotport(String ycabletoprotport) {
		this.ycabletoprotport = ycabletoprotport;
	}

	@Schema(description = "(Mandatory) for Y cable connections,Y cable to protected port1 - nativename of the port  in format (shelf)-(slot)-(port)")
	public String getYcabletoprotport1() {
		return ycabletoprotport1;
	}

	public void setYcabletoprotport1(String ycabletoprotport1) {
		this.ycabletoprotport1 = ycabletoprotport1;
	}

	@Schema(description = "(Mandatory) for OCS Provisioning,represents a Y-Cable pluggable module for 'to protected port1'. Nativename in format (shelf)-(slot)-(port)")
	public String getYcabletoprotPort1XFP() {
		return toprotPort1XFP;
	}

	public void setYcabletoprotPort1XFP(String toprotPort1XFP) {
		this.toprotPort1XFP = toprotPort1XFP;
	}

	@Schema(description = "(Mandatory)Y cable switch mode is required. Allowable Values :uni,bi")
	public String getYcableswitchmode() {
		return ycableswitchmode;
	}
	public void setYcableswitchmode(String ycableswitchmode) {
		this.ycableswitchmode = ycableswitchmode;
	}

	@Schema(description = "(Mandatory) for OCS provisioning.Nativename in format (shelf)-(slot)-(port)")
	public String getOtherFromwkPort1XFP() {
		return otherFromwkPort1XFP;
	}
	public void setOtherFromwkPort1XFP(String otherFromwkPort1XFP) {
		this.otherFromwkPort1XFP = otherFromwkPort1XFP;
	}

	@Schema(description = "(Mandatory) for OCS provisioning: Custom pluggable module for the 'from protected port,' with the native name of the port in the format (shelf)-(slot)-(port)")
	public String getOtherFromProtPort1XFP() {
		return otherFromprotPort1XFP;
	}
	public void setOtherFromProtPort1XFP(String otherFromprotPort1XFP) {
		this.otherFromprotPort1XFP = otherFromprotPort1XFP;
	}

	@Schema(description = "(Mandatory) for OCS Provisioning otherTowkPort1XFP is a field used to store the native name of the to WK port in a Y-cable configuration , and the value should follow the format (shelf)-(slot)-(port)")
	public String getOtherTowkPort1XFP() {
		return otherTowkPort1XFP;
	}
	public void setOtherTowkPort1XFP(String otherTowkPort1XFP) {
		this.otherTowkPort1XFP = otherTowkPort1XFP;
	}

	@Schema(description = "(Mandatory) for OCS provisioning: Custom pluggable module for the 'to protected port,' with the native name of the port in the format (shelf)-(slot)-(port)")
	public String getOtherToProtPort1XFP() {
		return otherToprotPort1XFP;
	}
	public void setOtherToProtPort1XFP(String otherToprotPort1XFP) {
		this.otherToprotPort1XFP = otherToprotPort1XFP;
	}

	@Schema(description = "(Mandatory) for ycable provisioning,Y cable protection mode. Allowable Values :Standard,Legacy")
	public String getYcableprotectionmode() {
		return ycableprotectionmode;
	}
	public void setYcableprotectionmode(String ycableprotectionmode) {
		this.ycableprotectionmode = ycableprotectionmode;
	}

	/**
	 * The hold-off value is kept as a string, so a caller must parse it before comparing against
	 * the documented steps.
	 */
	@Schema(description = "(Mandatory)Y cable Hold Off Time. Allowable Values :0,2,4,6,8,10,20,...,10000")
	public String getYcableholdofftime() {
		return ycableholdofftime;
	}
	public void setYcableholdofftime(String ycableholdofftime) {
		this.ycableholdofftime = ycableholdofftime;
	}

	@Schema(description = "(Mandatory) for ycable provisioning, Y cable revertive mode. Allowable Values :Disabled,Enabled")
	public String getYcablerevertivemode() {
		return ycablerevertivemode;
	}
	public void setYcablerevertivemode(String ycablerevertivemode) {
		this.ycablerevertivemode = ycablerevertivemode;
	}

	/**
	 * Documented range is 1 to 20, but the value is a String and may hold anything, including a
	 * non-numeric value.
	 */
	@Schema(description = "(Mandatory) for ycable provisioning, Y cable restore time. Allowable Values :Integer from 1-20")
	public String getYcablerestoretime() {
		return ycablerestoretime;
	}
	public void setYcablerestoretime(String ycablerestoretime) {
		this.ycablerestoretime = ycablerestoretime;
	}

	@Schema(description = "(Mandatory) for ycable provisioning, Y cable time slot. Allowable Values :Integer from 1-10")
	public String getYcabletimeslot() {
		return ycabletimeslot;
	}
	public void setYcabletimeslot(String ycabletimeslot) {
		this.ycabletimeslot = ycabletimeslot;
	}

	@Schema(description = "(Not Mandatory) Additional Information:Y cable from WK port")
	public OtnConnectionPortTP getYcablefromwkport_AdditionalInfo() {
		return ycablefromwkport_AdditionalInfo;
	}
	public void setYcablefromwkport_AdditionalInfo(OtnConnectionPortTP ycablefromwkport_AdditionalInfo) {
		this.ycablefromwkport_AdditionalInfo = ycablefromwkport_AdditionalInfo;
	}

	@Schema(description = "(Not Mandatory) Additional Infromation: Y cable from protected port")
	public OtnConnectionPortTP getYcablefromprotPort_AdditionalInfo() {
		return ycablefromprotPort_AdditionalInfo;
	}
	public void setYcablefromprotPort_AdditionalInfo(OtnConnectionPortTP ycablefromprotPort_AdditionalInfo) {
		this.ycablefromprotPort_AdditionalInfo = ycablefromprotPort_AdditionalInfo;
	}

	@Schema(description = "(Mandatory) for Channelized Service")
	public OtnConnectionPortTP getYcablefromprotPort1_AdditionalInfo() {
		return ycablefromprotPort1_AdditionalInfo;
	}

	public void setYcablefromprotPort1_AdditionalInfo(OtnConnectionPortTP ycablefromprotPort1_AdditionalInfo) {
		this.ycablefromprotPort1_AdditionalInfo = ycablefromprotPort1_AdditionalInfo;
	}

	@Schema(description = "(Not Mandatory) Additional Information: Y cable to WK port")
	public OtnConnectionPortTP getYcabletowkport_AdditionalInfo() {
		return ycabletowkport_AdditionalInfo;
	}
	public void setYcabletowkport_AdditionalInfo(OtnConnectionPortTP ycabletowkport_AdditionalInfo) {
		this.ycabletowkport_AdditionalInfo = ycabletowkport_AdditionalInfo;
	}

	@Schema(description = "(Not Mandatory) Addtional Information: Y cable to protected port")
	public OtnConnectionPortTP getYcabletoprotport_AdditionalInfo() {
		return ycabletoprotport_AdditionalInfo;
	}
	public void setYcabletoprotport_AdditionalInfo(OtnConnectionPortTP ycabletoprotport_AdditionalInfo) {
		this.ycabletoprotport_AdditionalInfo = ycabletoprotport_AdditionalInfo;
	}

	@Schema(description = "(Mandatory) for YCable Connections. Y cable Signal Degrade. Allowable Values :Disable,Enable")
	public String getYcablesignaldegrade() {
		return ycablesignaldegrade;
	}

	public void setYcablesignaldegrade(String ycablesignaldegrade) {
		this.ycablesignaldegrade = ycablesignaldegrade;
	}

	/**
	 * The default of create named in the schema is not applied here; an omitted operation stays
	 * null.
	 */
	@Schema(description = "(Mandatory),Default value is create. Allowable Values :create, modifyroutepath , modifyroutetrail, addprotectionpath , addprotectiontrail,removeprotectionpath,removeprotectiontrail")
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}

	@Schema(description = "(Mandatory) for OPSA Connections.Default value : Disable. Allowable values : Enable, Disable")
	public String getOpsaRevertiveMode() {
		return opsaRevertiveMode;
	}
	public void setOpsaRevertiveMode(String opsaRevertiveMode) {
		this.opsaRevertiveMode = opsaRevertiveMode;
	}

	/**
	 * Only meaningful when opsaRevertiveMode is Enable; this class does not tie the two fields
	 * together.
	 */
	@Schema(description = "(Mandatory) Only when Revertive mode is enabled. Allowable Values :1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20")
	public String getOpsaWaitToRestore() {
		return opsaWaitToRestore;
	}
	public void setOpsaWaitToRestore(String opsaWaitToRestore) {
		this.opsaWaitToRestore = opsaWaitToRestore;
	}

	/**
	 * Steps of the documented range: 0 to 200 by 2, 200 to 1000 by 10, 1000 to 10000 by 100, so
	 * 202 is not allowed but 210 is.
	 */
	@Schema(description = "(Not Mandatory)Holdoff Time (in milliseconds):This applies to the provisioning and modification of parameters for OMS, OCHT, and OMSP connections,Range :integers from 0-200 in steps of 2,integers from 200-1000 in steps of 10,integers from 1000-10000 in steps of 100")
	public String getOpsaHoldoffTime() {
		return opsaHoldoffTime;
	}
	public void setOpsaHoldoffTime(String opsaHoldoffTime) {
		this.opsaHoldoffTime = opsaHoldoffTime;
	}

	@Schema(description = "(Not Mandatory)Electrical Layer Contribution:Applicable to signal degrade parameters of opsum connections. Allowable Values :UseNEValue,Enable,Disable")
	public String getElectricalLayerContribution() {
		return electricalLayerContribution;
	}
	public void setElectricalLayerContribution(String electricalLayerContribution) {
		this.electricalLayerContribution = electricalLayerContribution;
	}

	@Schema(description = "(Mandatory) only for OCHP connections. Allowable Values :yes,no")
	public String getHasopsa() {
		return hasopsa;
	}

	/**
	 * The parameter name differs from the field, so the assignment needs no this qualifier; the
	 * stored value is the argument as given.
	 */
	public void setHasopsa(String opsaValue) {
		hasopsa = opsaValue;
	}

	@Schema(description = "(Mandatory) for single step provisioning, where L0 server layer is ASON Routed")
	public String getServerAsonRouted() {
		return serverAsonRouted;
	}
	public void setServerAsonRouted(String serverAsonRouted) {
		this.serverAsonRouted = serverAsonRouted;
	}

	/**
	 * allowableValues only shapes the published schema; setNoOfCarrier accepts any int, including
	 * 0 from an omitted field.
	 */
	@Schema(description = "(Mandatory) only for OtSig Tunnel Provisioning.Default :1,Allowable values :1,2", allowableValues = "1,2")
	public int getNoOfCarrier() {
		return noOfCarrier;
	}
	public void setNoOfCarrier(int noOfCarrier) {
		this.noOfCarrier = noOfCarrier;
	}

	@Schema(description = "(Mandatory) only for OtSig Tunnel Provisioning")
	public String getPayloadRateSel() {
		return payloadRateSel;
	}
	public void setPayloadRateSel(String payloadRateSel) {
		this.payloadRateSel = payloadRateSel;
	}

	@Schema(description = "(Not Mandatory)Value of PortAdminState" , allowableValues = "AINS,IS")
	public String getPortAdminState() {
		return portAdminState;
	}
	public void setPortAdminState(String portAdminState) {
		this.portAdminState = portAdminState;
	}

	/**
	 * Hidden from the published schema but still bound from JSON, because the field is public and
	 * has a setter.
	 */
	@Schema(description = "aEndCard (Not mandatory)" , hidden = true)
	public String getaEndCard() {
		return aEndCard;
	}
	public void setaEndCard(String aEndCard) {
		this.aEndCard = aEndCard;
	}

	@Schema(description = "zEndCard (Not mandatory)" , hidden = true)
	public String getzEndCard() {
		return zEndCard;
	}
	public void setzEndCard(String zEndCard) {
		this.zEndCard = zEndCard;
	}

	@Schema(description = "(Mandatory) From Port #1 CPE Flag,This was introduced to support Reservation Connections. Allowable Values :True,False")
	public String getFromPort1Cpeflag() {
		return fromPort1Cpeflag;
	}
	public void setFromPort1Cpeflag(String fromPort1Cpeflag) {
		this.fromPort1Cpeflag = fromPort1Cpeflag;
	}

	@Schema(description = "(Mandatory) From Port #2 CPE Flag:Required for the Service Reservation. Allowable Values :True,False")
	public String getFromPort2Cpeflag() {
		return fromPort2Cpeflag;
	}
	public void setFromPort2Cpeflag(String fromPort2Cpeflag) {
		this.fromPort2Cpeflag = fromPort2Cpeflag;
	}

	@Schema(description = "(Mandatory) To Port #1 CPE Flag:Required for the Service Reservation. Allowable Values :True,False")
	public String getToPort1Cpeflag() {
		return toPort1Cpeflag;
	}
	public void setToPort1Cpeflag(String toPort1Cpeflag) {
		this.toPort1Cpeflag = toPort1Cpeflag;
	}

	@Schema(description = "(Mandatory) To Port #2 CPE Flag:Required for the Service Reservation. Allowable Values :True,False")
	public String getToPort2Cpeflag() {
		return toPort2Cpeflag;
	}
	public void setToPort2Cpeflag(String toPort2Cpeflag) {
		this.toPort2Cpeflag = toPort2Cpeflag;
	}

	@Schema(description="(Mandatory) fromPort1PluggableModule :Required for Service connection creation involving 1830GX NEs", allowableValues="QSFP28, QSFPDD, QSFPDD-ZR")
	public String getFromPort1PluggableModule() {
		return fromPort1PluggableModule;
	}
	public void setFromPort1PluggableModule(String fromPort1PluggableModule) {
		this.fromPort1PluggableModule = fromPort1PluggableModule;
	}

	/**
	 * The allowable list repeats several sub-types, for example TOM-400G-Q and TOM-400G-Q-DR4, so
	 * it cannot serve as a set of distinct entries without removing the duplicates.
	 */
	@Schema(description="(Mandatory) fromPort1PluggableSubType :Required for Service connection creation involving 1830GX NEs", allowableValues="TOM-400G-Q-DR1,TOM-400G-Q-FR1,TOM-400G-Q-LR1,TOM-400G-Q,TOM-400G-Q-DR4,TOM-400G-Q-XDR4,TOM-400G-Q-AOC5,TOM-400G-Q-FR4,TOM-400G-Q-LR4,TOM-400G-Q-SR8,TOM-400GMR-Q-DR4,TOM-400GMR-Q-PLR4,TOM-400G-Q,TOM-400G-Q-DR4,TOM-400G-Q-XDR4,TOM-400G-Q-ZR,TOM-400G-Q-ZR-DCO,TOM-100G-Q,TOM-100G-Q-AOC10,TOM-100G-Q-AOC3,TOM-100G-Q-CWDM4,TOM-100G-Q-DR1,TOM-100G-Q-FR1,TOM-100G-Q-LR1,TOM-100G-Q-LR4,TOM-100G-Q-SR4,TOM-100G-Q-ER4L,TOM-100GMR-Q-AOC1,TOM-100GMR-Q-AOC5,TOM-100GMR-Q-DAC078,TOM-100GMR-Q-DAC1,TOM-100GMR-Q-ER4L,TOM-100GMR-Q-LR4,TOM-100GMR-Q-SR4,TOM-400G-Q-AOC5,TOM-400G-Q-FR4,TOM-400G-Q-LR4,TOM-400G-Q-SR8,TOM-400G-Q-DAC3,TOM-400G-Q-SR4")
	public String getFromPort1PluggableSubType() {
		return fromPort1PluggableSubType;
	}
	public void setFromPort1PluggableSubType(String fromPort1PluggableSubType) {
		this.fromPort1PluggableSubType = fromPort1PluggableSubType;
	}

	@Schema(description="(Mandatory) toPort1PluggableModule :Required for Service connection creation involving 1830GX NEs", allowableValues="QSFP28, QSFPDD, QSFPDD-ZR")
	public String getToPort1PluggableModule() {
		return toPort1PluggableModule;
	}
	public void setToPort1PluggableModule(String toPort1PluggableModule) {
		this.toPort1PluggableModule = toPort1PluggableModule;
	}

	@Schema(description="(Mandatory) toPort1PluggableSubType :Required for Service connection creation involving 1830GX NEs", allowableValues="TOM-400G-Q-DR1,TOM-400G-Q-FR1,TOM-400G-Q-LR1,TOM-400G-Q,TOM-400G-Q-DR4,TOM-400G-Q-XDR4,TOM-400G-Q-AOC5,TOM-400G-Q-FR4,TOM-400G-Q-LR4,TOM-400G-Q-SR8,TOM-400GMR-Q-DR4,TOM-400GMR-Q-PLR4,TOM-400G-Q,TOM-400G-Q-DR4,TOM-400G-Q-XDR4,TOM-400G-Q-ZR,TOM-400G-Q-ZR-DCO,TOM-100G-Q,TOM-100G-Q-AOC10,TOM-100G-Q-AOC3,TOM-100G-Q-CWDM4,TOM-100G-Q-DR1,TOM-100G-Q-FR1,TOM-100G-Q-LR1,TOM-100G-Q-LR4,TOM-100G-Q-SR4,TOM-100G-Q-ER4L,TOM-100GMR-Q-AOC1,TOM-100GMR-Q-AOC5,TOM-100GMR-Q-DAC078,TOM-100GMR-Q-DAC1,TOM-100GMR-Q-ER4L,TOM-100GMR-Q-LR4,TOM-100GMR-Q-SR4,TOM-400G-Q-AOC5,TOM-400G-Q-FR4,TOM-400G-Q-LR4,TOM-400G-Q-SR8,TOM-400G-Q-DAC3,TOM-400G-Q-SR4")
	public String getToPort1PluggableSubType() {
		return toPort1PluggableSubType;
	}
	public void setToPort1PluggableSubType(String toPort1PluggableSubType) {
		this.toPort1PluggableSubType = toPort1PluggableSubType;
	}

	/**
	 * No schema annotation here; the mandatory note sits on the field, and it is documented as
	 * required only when no template id is given.
	 */
	public String getTemplatePathwithName() {

		return templatePathwithName;
	}

	public void setTemplatePathwithName(String templatePathwithName) {
		this.templatePathwithName = templatePathwithName;
	}
	public String getTxTemplatePathwithName() {
		return txTemplatePathwithName;
	}
	public void setTxTemplatePathwithName(String txTemplatePathwithName) {
		this.txTemplatePathwithName = txTemplatePathwithName;

	}
	/**
	 * Returns 0 when the request carried no transmission template id.
	 */
	public long getTxTemplateId() {
		return txTemplateId;
	}
	public void setTxTemplateId(long txTemplateId) {
		this.txTemplateId = txTemplateId;

	}
}
