package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Request body for creating or modifying an OTN connection. Unknown JSON properties are ignored,
 * so a misspelled field name is dropped silently and the field keeps its default instead of
 * failing deserialization.
 */
@Schema(description = "OtnConnectionRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnConnectionRequest {

	/**
	 * -1 marks "no connection id given"; a long cannot be null, so callers can only tell an
	 * omitted id from a real one by comparing against -1.
	 */
	public long connectionid = -1L; // unique field
	/**
	 * Same -1 sentinel as connectionid; an omitted orderid deserializes as -1, not 0.
	 */
	public long orderid = -1L;
	public String ordernumber;
	public String rearrange;
	public String reinstate;
	public String operation;
	public String hasopsb;
	public String fromaside;
	public String asidefromne;
	public String asidefromport;
	public String frombside;
	public String bsidefromne;
	public String bsidefromport;
	public String toaside;
	public String asidetone;
	public String asidetoport;
	public String tobside;
	public String bsidetone;
	public String bsidetoport;

	@Schema(description = "(Mandatory) Template Path - if template id is not specified")
	private String templatePathwithName;
	@Schema(description = "(Optional) Transmission parameter Template Path")
	private String txTemplatePathwithName;
	@Schema(description = "(Optional) Transmission parameter Template Id")
	private long txTemplateId;

	public String opsbrevertivemode;
	public String opsbrestoretime;

	public String omspRevertiveMode;
	
	/**
	 * Hidden from the schema only at the field; the getter for this value has its own description,
	 * so which one the generated docs show depends on how the field and getter are merged.
	 */
	@Schema(hidden = true)	
	public String omspWaitToRestore;
	public String omspHoldoffTime;

	//olp parameters
	public String olpRevertiveMode;
	public String olpWaitToRestore;
	public String olpHoldoffTime;

	/**
	 * Optional port details for each of the four OPSB endpoints; they are plain references, so
	 * callers hold the same objects that are set here.
	 */
	public OtnConnectionPortTP asidefromport_AdditionalInfo;
	public OtnConnectionPortTP bsidefromport_AdditionalInfo;
	public OtnConnectionPortTP asidetoport_AdditionalInfo;
	public OtnConnectionPortTP bsidetoport_AdditionalInfo;

	public String hasycable;
	public String hasycable1;
	public String ycablefromne;
	public String ycablefromprotne;
	public String ycablefromwkport;
	/**
	 * Marked mandatory, but nothing in this class checks that it is set; it stays null when
	 * omitted.
	 */
	public String ycablefromprotPort;//mandatory
	public String ycablefromprotPort1;
	//ycabletone
	public String ycabletone;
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

	public String fromwkPort1XFP;
	public String fromprotPort1XFP;
	public String towkPort1XFP;
	public String toprotPort1XFP;
	public String otherFromwkPort1XFP;
	public String otherFromprotPort1XFP;
	public String otherTowkPort1XFP;
	public String otherToprotPort1XFP;

	//Y cable
	public OtnConnectionPortTP ycablefromwkport_AdditionalInfo;
	public OtnConnectionPortTP ycablefromprotPort_AdditionalInfo;
	public OtnConnectionPortTP ycabletowkport_AdditionalInfo;
	public OtnConnectionPortTP ycabletoprotport_AdditionalInfo;
	public OtnConnectionPortTP ycabletoprotport1_AdditionalInfo;
	public OtnConnectionPortTP ycablefromprotPort1_AdditionalInfo;

	public String opsaRevertiveMode;
	public String opsaWaitToRestore;
	public String opsaHoldoffTime;
	public String electricalLayerContribution;
	public String hasopsa;
	public String serverAsonRouted;

	/**
	 * Frequencies and wave key pairs are kept as strings; there is no freq1 field, only its ZA
	 * wave key pair.
	 */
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

	//Swagger definitions
	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq1zawavekeypair() {return freq1zawavekeypair;}
	public void setFreq1zawavekeypair(String v) { this.freq1zawavekeypair = v; }

	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq2() {return freq2;}
	public void setFreq2(String v) { this.freq2 = v; }

	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq2azwavekeypair() {return freq2azwavekeypair;}
	public void setFreq2azwavekeypair(String v) { this.freq2azwavekeypair = v; }

	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq2zawavekeypair() {return freq2zawavekeypair;}
	public void setFreq2zawavekeypair(String v) { this.freq2zawavekeypair = v; }

	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq3() {return freq3;}
	public void setFreq3(String v) { this.freq3 = v; }

	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq3azwavekeypair() {return freq3azwavekeypair;}
	public void setFreq3azwavekeypair(String v) { this.freq3azwavekeypair = v; }

	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq3zawavekeypair() {return freq3zawavekeypair;}
	public void setFreq3zawavekeypair(String v) { this.freq3zawavekeypair = v; }

	@Schema(description = "(Mandatory) Only for 112SDX11 card in ODU4")
	public String  getFreq4() {return freq4;}
	public void setFreq4(String v) { this.freq4 = v; }

	@Schema(description = "Frequency 4 AZ wave key pair- applicable only for 112SDX11 card in ODU4")
	public String  getFreq4azwavekeypair() {return freq4azwavekeypair;}
	public void setFreq4azwavekeypair(String v) { this.freq4azwavekeypair = v; }

	@Schema(description = "Frequency 4 ZA wavekey pair- applicable only for 112SDX11 card in ODU4")
	public String  getFreq4zawavekeypair() {return freq4zawavekeypair;}
	public void setFreq4zawavekeypair(String v) { this.freq4zawavekeypair = v; }

	
	/**
	 * Boolean choice is carried as a string, so "true", "false" and "NA" all pass through
	 * unchanged and any other text is also accepted here.
	 */
	@Schema(description = "(Mandatory) for infra and logical link unkeyed/manual, Allow Uncommissioned is required,"
			+ "For service we can give NA. Allowable Values :true,false")	
	public String getAllowUncommissioned() {return allowUncommissioned;}
	public void setAllowUncommissioned(String s) { this.allowUncommissioned = s; }

	/**
	 * Accepted values are listed but not enforced; any string is stored as given.
	 */
	@Schema(description = "(Mandatory)Provision wave key. Allowable Values :keyed,unkeyed,unkeyAuto,unkeyManual,na")	
	public String getProvisionwavekey() {return provisionwavekey;}
	public void setProvisionwavekey(String s) { this.provisionwavekey = s; }


	
	@Schema(description = "(Not Mandatory) connection id is unique 'id' field and can be retrieved as 'id' from the REST call  '/data/otn/connections")	
	public long getConnectionid() {return connectionid;}
	public void setConnectionid(long c) { this.connectionid = c; }

	@Schema(description = "(Not Mandatory) orderId can be retrieved as 'orderId' from the REST call '/data/otn/connections")
	public long getOrderid() {return orderid;}

	public void setOrderid(long i) { this.orderid = i; }
	@Schema(description = "(Not Mandatory) orderNumber can be retrieved as 'orderNumber' from the REST call '/data/otn/connections")
	public String getOrdernumber() {return ordernumber;}
	public void setOrdernumber(String n) {this.ordernumber=n;}

	/**
	 * Free text; the described default of Hard is not applied in this class, so an omitted value
	 * stays null.
	 */
	@Schema(description = "(Not Mandatory)Re arrange this applies to modify reroute of infrastructure connections. default :Hard. Allowable Values:Soft,hard")	
	public String getRearrange() {return rearrange;}
	public void setRearrange(String r) {this.rearrange=r;}

	@Schema(description = "(Mandatory)Re instate. Allowable Values :none, reinstate")	
	public String getReinstate() {return reinstate;}
	public void setReinstate(String r) {this.reinstate=r;}


	@Schema(description = "(Mandatory) for OPSB Connections. Allowable Values :yes,no")	
	public String getHasopsb() {return hasopsb;}
	public void setHasopsb(String hasopsb) {
		this.hasopsb = hasopsb;
	}
	@Schema(description = "(Mandatory) for OPSB provisioning, From A side is required. Allowable Values :working,protection")	
	public String getFromaside() {return fromaside;}
	public void setFromaside(String fromaside) {
		this.fromaside = fromaside;
	}

	@Schema(description = "(Mandatory)A side From NE name can be retrieved as 'guiLabel' from '/data/npr/nes' ")	
	public String getAsidefromne() {return asidefromne;}
	public void setAsidefromne(String asidefromne) {
		this.asidefromne = asidefromne;
	}


	@Schema(description = "(Mandatory) for OPSB Provisioning, Asidefromport is a field used to store the native name"
			+ " of the A side from port in a (shelf)-(slot)-(port) format")	
	public String getAsidefromport() {return asidefromport;}
	public void setAsidefromport(String asidefromport) {
		this.asidefromport = asidefromport;
	}

	@Schema(description = "(Mandatory) for OPSB provisioning, From B side is required. Allowable Values :working,protection")	
	public String getFrombside() {return frombside;}
	public void setFrombside(String frombside) {
		this.frombside = frombside;
	}

	@Schema(description = "(Mandatory) The bsidefromne field is used to store the name or identifier of the"
			+ " B side 'from Network Element (NE)'"
			+ " ,B side from NE name can be retrieved as 'guiLabel' from '/data/npr/nes' ")	
	public String getBsidefromne() {return bsidefromne;}
	public void setBsidefromne(String bsidefromne) {
		this.bsidefromne = bsidefromne;
	}

	@Schema(description = "(Mandatory) for OPSB Provisioning, B side from port nativename in format (shelf)-(slot)-(port)")	
	public String getBsidefromport() {return bsidefromport;}
	public void setBsidefromport(String bsidefromport) {
		this.bsidefromport = bsidefromport;
	}

	@Schema(description = "(Mandatory) for opsb provisioning and for Protected connections,"
			+ " To A side is required. Allowable Values :working,protection")	
	public String getToaside() {return toaside;}
	public void setToaside(String toaside) {
		this.toaside = toaside;
	}

	@Schema(description = "(Mandatory) for OPSB provisioning, A side to NE name can be retrieved as 'guiLabel' from '/data/npr/nes' ")	
	public String getAsidetone() {return asidetone;}
	public void setAsidetone(String asidetone) {
		this.asidetone = asidetone;
	}

	@Schema(description = "(Mandatory) for OPSB Provisioning, A side to port nativename in format (shelf)-(slot)-(port)")	
	public String getAsidetoport() {return asidetoport;}
	public void setAsidetoport(String asidetoport) {
		this.asidetoport = asidetoport;
	}

	@Schema(description = "(Mandatory) for OPSB provisioning and Y cable connections,"
			+ " to B side is required. Allowable Values :working,protection")	
	public String getTobside() {return tobside;}
	public void setTobside(String tobside) {
		this.tobside = tobside;
	}

	@Schema(description = "(Mandatory) for OPSB provisioning, B side to NE name can be retrieved as 'guiLabel' from '/data/npr/nes'")	
	public String getBsidetone() {return bsidetone;}
	public void setBsidetone(String bsidetone) {
		this.bsidetone = bsidetone;
	}

	/**
	 * The description text mentions the A side from port, but this getter and setter handle
	 * bsidetoport.
	 */
	@Schema(description = "(Mandatory) for OPSB Provisioning,Bsidetoport is a field used to store the native name"
			+ " of the A side from port in a (shelf)-(slot)-(port) format")	
	public String getBsidetoport() {return bsidetoport;}
	public void setBsidetoport(String bsidetoport) {
		this.bsidetoport = bsidetoport;
	}


	@Schema(description = "(Not Mandatory) Addition Information: A side from Port")	
	public OtnConnectionPortTP getAsidefromport_AdditionalInfo() {return asidefromport_AdditionalInfo;}
	public void setAsidefromport_AdditionalInfo(OtnConnectionPortTP info) {
		this.asidefromport_AdditionalInfo = info;
	}

	@Schema(description = "(Not Mandatory) Additional Information: B side form Port")	
	public OtnConnectionPortTP getBsidefromport_AdditionalInfo() {return bsidefromport_AdditionalInfo;}
	public void setBsidefromport_AdditionalInfo(OtnConnectionPortTP info) {
		this.bsidefromport_AdditionalInfo = info;
	}

	@Schema(description = "(Not Mandatory) Additional Information: A side to Port")	
	public OtnConnectionPortTP getAsidetoport_AdditionalInfo() {return asidetoport_AdditionalInfo;}
	public void setAsidetoport_AdditionalInfo(OtnConnectionPortTP info) {
		this.asidetoport_AdditionalInfo = info;
	}

	@Schema(description = "(Not Mandatory) Additional Information: B side to port")	
	public OtnConnectionPortTP getBsidetoport_AdditionalInfo() {return bsidetoport_AdditionalInfo;}
	public void setBsidetoport_AdditionalInfo(OtnConnectionPortTP info) {
		this.bsidetoport_AdditionalInfo = info;
	}

	@Schema(description = "(Mandatory) for Opsb Connecetions,Applicable for OPSB Connections. Allowable Values :Disabled,Enabled")	
	public String getOpsbrevertivemode() {return opsbrevertivemode;}
	public void setOpsbrevertivemode(String opsbrevertivemode) {
		this.opsbrevertivemode = opsbrevertivemode;
	}

	/**
	 * Restore time is a string; the 1-360 range applies only when opsbrevertivemode is Enabled and
	 * is not checked here.
	 */
	@Schema(description = "(Mandatory) Only when opsbrevertivemode is Enabled. Allowable Values :Integer from 1-360")	
	public String getOpsbrestoretime() {return opsbrestoretime;}
	public void setOpsbrestoretime(String opsbrestoretime) {
		this.opsbrestoretime = opsbrestoretime;
	}

	
	@Schema(description = "(Not Mandatory)OMSP revertive mode is applicable for OMSP connections. Allowable Values :Disabled,Enabled")	
	public String getOmspRevertiveMode() {return omspRevertiveMode;}
	public void setOmspRevertiveMode(String omspRevertiveMode) {
		this.omspRevertiveMode = omspRevertiveMode;
	}
	//Swagger definitions
	@Schema(description = " (Mandatory) only when omspRevertiveMode is Enabled. Allowable Values :Integer from 1-60")
	public String getOmspWaitToRestorerestoretime() {return omspWaitToRestore;}
	public void setOmspWaitToRestore(String omspWaitToRestore) {
		this.omspWaitToRestore = omspWaitToRestore;
	}

	
	/**
	 * Holdoff values are free strings here; the step ranges in the description (for example 0..200
	 * by 2, 200..1000 by 10, so 210 is accepted and 205 is not) are not enforced in this class.
	 */
	@Schema(description = "(Not Mandatory)Holdoff Time (in milliseconds) This applies to OCHT connections,Range :"
			+ " integers from 0 to 200 in steps of 2, integers from 200 to 1000 in steps of 10, "
			+ "and integers from 1000 to 10000 in steps of 100.")	
	public String getOmspHoldoffTime() {return omspHoldoffTime;}
	public void setOmspHoldoffTime(String omspHoldoffTime) {
		this.omspHoldoffTime = omspHoldoffTime;
	}

	//Olp fields

	
	@Schema(description = "(Mandatory) for olp provisioning, OLP revertive mode is required. Allowable Values :Disabled,Enabled")	
	public String getOlpRevertiveMode() {return olpRevertiveMode;}
	public void setOlpRevertiveMode(String olpRevertiveMode) {
		this.olpRevertiveMode = olpRevertiveMode;
	}

	@Schema(description = "(Mandatory) Only when olpRevertiveMode is Enabled,Default value : Disable, "
			+ "Allowable Values :Integer from 1-60")	
	public String getOlpWaitToRestorerestoretime() {return olpWaitToRestore;}
	public void setOlpWaitToRestore(String olpWaitToRestore) {
		this.olpWaitToRestore = olpWaitToRestore;
	}

	@Schema(description = "(Not Mandatory)Holdoff Time (in milliseconds),"
			+ "Range : integers from 0 to 200 in steps of 2, "
			+ "integers from 200 to 1000 in steps of 10, "
			+ "and integers from 1000 to 10000 in steps of 100")	
	public String getOlpHoldoffTime() {return olpHoldoffTime;}
	public void setOlpHoldoffTime(String olpHoldoffTime) {
		this.olpHoldoffTime = olpHoldoffTime;
	}


	
	/**
	 * The description text names otherTowkPort1XFP, but this getter and setter read and write
	 * fromwkPort1XFP.
	 */
	@Schema(description = "(Mandatory) for OCS Provisioning otherTowkPort1XFP is a field used to store the native name"
			+ " of the to Working port in a Y-cable configuration and the value should follow the format (shelf)-(slot)-(port)")	
	public String getFromwkPort1XFP() {return fromwkPort1XFP;}
	public void setFromwkPort1XFP(String fromwkPort1XFP) {
		this.fromwkPort1XFP = fromwkPort1XFP;
	}

	@Schema(description = "(Mandatory) for OCS Provisioning.Pluggable module for from protected port - nativename of the port"
			+ " in format (shelf)-(slot)-(port)")	
	public String getFromprotPort1XFP() {return fromprotPort1XFP;}
	public void setFromprotPort1XFP(String fromprotPort1XFP) {
		this.fromprotPort1XFP = fromprotPort1XFP;
	}

	@Schema(description = "(Mandatory) for OCS Provisioning.Pluggable module for  to WorKing Port - nativename of the port"
			+ " in format (shelf)-(slot)-(port)")	
	public String getTowkPort1XFP() {return towkPort1XFP;}
	public void setTowkPort1XFP(String towkPort1XFP) {
		this.towkPort1XFP = towkPort1XFP;
	}

	@Schema(description = "(Mandatory) for OCS Provisioning.Pluggable module for to protected port - nativename of the port"
			+ " in format (shelf)-(slot)-(port)")	
	public String getToprotPort1XFP() {return toprotPort1XFP;}
	public void setToprotPort1XFP(String toprotPort1XFP) {
		this.toprotPort1XFP = toprotPort1XFP;
	}
	//Y cable fields
	public OtnConnectionPortTP getYcabletoprotport1_AdditionalInfo() {
        return ycabletoprotport1_AdditionalInfo;
    }

    public void setYcabletoprotport1_AdditionalInfo(OtnConnectionPortTP ycabletoprotport1_AdditionalInfo) {
        this.ycabletoprotport1_AdditionalInfo = ycabletoprotport1_AdditionalInfo;
    }

	/**
	 * Yes/no flags are stored as strings, so a null (omitted) value is distinct from "no".
	 */
	@Schema(description = "(Mandatory) Only for Y cable connections. Allowable Values :yes,no")	
	public String getHasycable() {return hasycable;}
	public void setHasycable(String hasycable) {
		this.hasycable = hasycable;
	}

	@Schema(description = "(Not Mandatory), Has Y-cable 1 will be identified by the system based on end points."
			+ " Allowable Values :yes,no")	
	public String getHasycable1() {return hasycable1;}
	public void setHasycable1(String pHasycable1) {
		this.hasycable1 = pHasycable1;
	}

    @Schema(description = "(Mandatory) for ycable provisioning, Y cable from NE,"
            + " the Node name can be retrieved  as 'guiLabel' from '/data/npr/nodes'")
	public String getYcablefromne() {return ycablefromne;}
	public void setYcablefromne(String ycablefromne) {
		this.ycablefromne = ycablefromne;
	}

	@Schema(description = "(Mandatory) for ycable provisioning, Y cable from port NE,"
            + " the Node name can be retrieved  as 'guiLabel' from '/data/npr/nodes'")
	public String getYcablefromprotne() {return ycablefromprotne;}
	public void setYcablefromprotne(String ycablefromprotne) {
		this.ycablefromprotne = ycablefromprotne;
	}

	@Schema(description = "(Mandatory) for y cable connections.ycablefromwkport stores the native name of the working port in a" 
	+" Y cable configuration. It follows the format (shelf)-(slot)-(port)")	
	public String getYcablefromwkport() {return ycablefromwkport;}
	public void setYcablefromwkport(String ycablefromwkport) {
		this.ycablefromwkport = ycablefromwkport;
	}

	@Schema(description = "(Mandatory) for OCS Provisioning. Y-cable pluggable module for the working port, "
						+ "with the native name of the port in the format: (shelf)-(slot)-(port).")
	public String getYcablefromwkPort1XFP() {return fromwkPort1XFP;}
	public void setYcablefromwkPort1XFP(String value) {
		this.fromwkPort1XFP = value;
	}

	
	@Schema(description = "(Mandatory) for Y Cable Connection ,Y cable from protected port -"
			+ " nativename of the port  in format (shelf)-(slot)-(port)")	
	public String getycablefromprotport() {return ycablefromprotPort;}	
	public void setycablefromprotport(String n) {
		this.ycablefromprotPort = n;
	}

	@Schema(description = "(Mandatory) for Y Cable Connection ,Y cable from protected port1 -"
			+ " nativename of the port  in format (shelf)-(slot)-(port)."
			+ " The same applies for ycablefromprotPort1 parameter"
				)	
	public String getycablefromprotport1() {return ycablefromprotPort1;}	
	public void setycablefromprotport1(String n) {
		this.ycablefromprotPort1 = n;
	}

	
	@Schema(description = "(Mandatory) Y cable pluggable module for from protected port -"
			+ " nativename of the port  in format (shelf)-(slot)-(port)")	
	public String getycablefromprotPort1XFP() {return fromprotPort1XFP;}	
	public void setycablefromprotPort1XFP(String s) { this.fromprotPort1XFP = s;}

	@Schema(description = "(Mandatory) for ycable provisioning, Y cable to NE,"
            + "the Node name can be retrieved as 'guiLabel' from '/data/npr/nodes'")
	public String getYcabletone() {return ycabletone;}	

	public void setYcabletone(String ycabletone) {
		this.ycabletone = ycabletone;
	}


}
