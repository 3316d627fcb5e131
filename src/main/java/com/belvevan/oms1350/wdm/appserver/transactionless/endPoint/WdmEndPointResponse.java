/*
 * Carries a response to a WdmRequest made up of optional nested responses of the OPSB, OPSA,
 * YCABLE and general kinds, plus flags and strings about ports, switch mode, network element
 * versions and the connection name. The class holds no logic: a caller creates it with the
 * request, sets whichever values apply, and the receiver reads them back through the getters.
 * Nested responses default to null, so readers must check them before use.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.endPoint;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.opsb.OPSAResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.opsb.OPSBResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.ycable.YCABLEResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;

public class WdmEndPointResponse extends WdmResponseImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * The four nested responses are independent; any mix of them may be set, and each stays null
	 * until its setter runs.
	 */
	OPSBResponse opsbResponse=null;
	OPSAResponse opsaResponse=null;
	/**
	 * Typed as the WdmResponse interface, so it can hold any response implementation.
	 */
	WdmResponse txResponse=null;
	
	YCABLEResponse ycableResponse=null;
	
	/**
	 * The plain booleans below default to false unless given an initial value.
	 */
	boolean is112SDX11;
	boolean isIntegratedProvRequired;
	boolean isSNCIValueRequired;
	/**
	 * Null until set, unlike generatedConnName and isPortRateOTU4HalfType, which start as empty
	 * strings.
	 */
	String valueForSwitchMode=null;
	/**
	 * The only flag here that starts true; a response left untouched reports revertive mode as
	 * enabled.
	 */
	boolean isNwkRevertiveModeEnabled=true;
	boolean isAtleastOneEndDFC;
	/**
	 * A String despite its boolean-style name; its getter isPortRateOTU4HalfType returns this
	 * text, empty by default.
	 */
	String isPortRateOTU4HalfType="";
	String supportSncSwitchMode=null;
	boolean isPathAlarmMaxAttemptRequired=false;
	
	/**
	 * The four version flags are set separately; nothing here derives one from another, so for
	 * example R2406 can be true while R140 is false.
	 */
	boolean isNEVersionGreaterThanR140 = false;
	boolean isNEVersionGreaterThanR2306 = false;
	boolean isNEVersionGreaterThanR2312 = false;
	boolean isNEVersionGreaterThanR2406 = false;
	
	String generatedConnName="";
	
	boolean isDual;
	
   
    /**
     * Passes the request to WdmResponseImpl; every field keeps its initializer value until a
     * setter runs.
     */
    public WdmEndPointResponse(WdmRequest request){
        super(request);
    }
	/**
	 * @return the opsbResponse
	 */
	public OPSBResponse getOpsbResponse() {
		return opsbResponse;
	}
	/**
	 * @param opsbResponse the opsbResponse to set
	 */
	public void setOpsbResponse(OPSBResponse opsbResponse) {
		this.opsbResponse = opsbResponse;
	}
	
	/**
	 * @return the txResponse
	 */
	public WdmResponse getTxResponse() {
		return txResponse;
	}
	
	/**
	 * @param txResponse the txResponse to set
	 */
	public void setTxResponse(WdmResponse txResponse) {
		this.txResponse = txResponse;
	}
	
	public YCABLEResponse getYcableResponse() {
		return ycableResponse;
	}
	
	public void setYcableResponse(YCABLEResponse ycableResponse) {
		this.ycableResponse = ycableResponse;
	}
		
	/**
	 * Uses a get prefix for a boolean, matching getPathAlarmMaxAttemptRequired but not the
	 * is-style getters of the other flags.
	 */
	public boolean getIs112SDX11(){
		return is112SDX11;
	}
	
	public void setIs112SDX11(boolean is112sdx11) {
		is112SDX11 = is112sdx11;
	}
	
	public boolean isIntegratedProvRequired() {
		return isIntegratedProvRequired;
	}
	
	public void setIntegratedProvRequired(boolean isIntegratedProvRequired) {
		this.isIntegratedProvRequired = isIntegratedProvRequired;
	}
	
	public boolean isSNCIValueRequired() {
		return isSNCIValueRequired;
	}
	
	public void setSNCIValueRequired(boolean isSNCIValueRequired) {
		this.isSNCIValueRequired = isSNCIValueRequired;
	}
	
	public String getValueForSwitchMode() {
		return valueForSwitchMode;
	}
	
	public void setValueForSwitchMode(String valueForSwitchMode) {
		this.valueForSwitchMode = valueForSwitchMode;
	}
	
	public boolean isNwkRevertiveModeEnabled() {
		return isNwkRevertiveModeEnabled;
	}
	
	public void setNwkRevertiveModeEnabled(
			boolean isNwkRevertiveModeEnabled) {
		this.isNwkRevertiveModeEnabled = isNwkRevertiveModeEnabled;
	}

	public boolean isAtleastOneEndDFC() {
		return isAtleastOneEndDFC;
	}

	public void setAtleastOneEndDFC(boolean isAtleastOneEndDFC) {
		this.isAtleastOneEndDFC = isAtleastOneEndDFC;
	}
	
	/**
	 * Returns the String field as is, empty unless setPortRateOTU4HalfType stored another value or
	 * null.
	 */
	public String isPortRateOTU4HalfType() {
	    return this.isPortRateOTU4HalfType;
    }

    public void setPortRateOTU4HalfType(String isRateOTU4HalfType) {
	    this.isPortRateOTU4HalfType = isRateOTU4HalfType;
	}
    
    /**
	 * @return the opsaResponse
	 */
	public OPSAResponse getOpsaResponse() {
		return opsaResponse;
	}

	/**
	 * @param opsaResponse the opsaResponse to set
	 */
	public void setOpsaResponse(OPSAResponse opsaResponse) {
		this.opsaResponse = opsaResponse;
	}
	
	public String getSupportSncSwitchMode() {
	    return supportSncSwitchMode;
    }
    
    /**
     * @param supportSncSwitchMode to set
     */
    public void setSupportSncSwitchMode(String supportSncSwitchMode) {
        this.supportSncSwitchMode = supportSncSwitchMode;
    }
    
    public void setPathAlarmMaxAttemptRequired(boolean ispathAlarmMaxAttemptRequired) {
        this.isPathAlarmMaxAttemptRequired = ispathAlarmMaxAttemptRequired;
    }
    
    public boolean getPathAlarmMaxAttemptRequired() {
       return this.isPathAlarmMaxAttemptRequired;
    }
	
	public boolean isNEVersionGreaterThanR140() {
		return isNEVersionGreaterThanR140;
	}

	/**
	 * Setter names carry an If prefix, so they do not mirror the isNEVersionGreaterThan getters.
	 */
	public void setIfNEVersionGreaterThanR140(boolean isNEVersionGreaterThanR140) {
		this.isNEVersionGreaterThanR140 = isNEVersionGreaterThanR140;
	}
	
	public boolean isNEVersionGreaterThanR2306() {
		return isNEVersionGreaterThanR2306;
	}

	public void setIfNEVersionGreaterThanR2306(boolean isNEVersionGreaterThanR2306) {
		this.isNEVersionGreaterThanR2306 = isNEVersionGreaterThanR2306;
	}
	
	public boolean isNEVersionGreaterThanR2312() {
		return isNEVersionGreaterThanR2312;
	}

	public void setIfNEVersionGreaterThanR2312(boolean isNEVersionGreaterThanR2312) {
		this.isNEVersionGreaterThanR2312 = isNEVersionGreaterThanR2312;
	}
	
	public boolean isNEVersionGreaterThanR2406() {
		return isNEVersionGreaterThanR2406;
	}

	public void setIfNEVersionGreaterThanR2406(boolean isNEVersionGreaterThanR2406) {
		this.isNEVersionGreaterThanR2406 = isNEVersionGreaterThanR2406;
	}

	public String getGeneratedConnName() {
		return generatedConnName;
	}

	/**
	 * Accepts null, which replaces the empty-string default.
	 */
	public void setGeneratedConnName(String generatedConnName) {
		this.generatedConnName = generatedConnName;
	}
	
	public boolean isDual() {
		return isDual;
	}

	public void setDual(boolean isDual) {
		this.isDual = isDual;
	} 
	
   
}
