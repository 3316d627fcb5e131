/*
 * Holds the result of a YCABLE query as a response bound to the WdmRequest that asked for it. It
 * carries an enable flag, four TPData endpoints (fromwktp, fromprottp, towktp, toprottp) and
 * several protection settings kept as strings. Every member is a plain getter or setter with no
 * checks. The fields are package-private, so code in the same package can also read and write them
 * directly.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.ycable;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.TPData;

public class YCABLEResponse extends WdmResponseImpl {

	/**
	 * Fixed at 1 so serialized instances keep a stable version. Changing the fields without
	 * changing this number can break the reading of older serialized streams.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts false; its setter is setEnableYCALBE.
	 */
	boolean enableYCABLE = false;

	TPData fromwktp;

	TPData fromprottp;

	TPData towktp;

	TPData toprottp;

	/**
	 * This and the string settings below are stored exactly as given, with no parsing or range
	 * check, so callers fix their format.
	 */
	String holdoffTime;

	String holdoffTime_Hidden;

	String protectionMode;

	String waitToRestore;

	String reversionMode;

	String signalDegrade;

	String switchMode;

	public boolean isEnableYCABLE() {
		return enableYCABLE;
	}

	public void setEnableYCALBE(boolean en) {
		enableYCABLE = en;
	}

	public TPData getFromwktp() {
		return fromwktp;
	}

	public void setFromwktp(TPData fromwktp) {
		this.fromwktp = fromwktp;
	}

	public TPData getFromprottp() {
		return fromprottp;
	}

	public void setFromprottp(TPData fromprottp) {
		this.fromprottp = fromprottp;
	}

	public TPData getTowktp() {
		return towktp;
	}

	public void setTowktp(TPData towktp) {
		this.towktp = towktp;
	}

	public TPData getToprottp() {
		return toprottp;
	}

	public void setToprottp(TPData toprottp) {
		this.toprottp = toprottp;
	}

	/**
	 * The request is passed to WdmResponseImpl. Every other field stays null, or false for the
	 * flag, until it is set.
	 */
	public YCABLEResponse(WdmRequest request) {
		super(request);
	}
	public String getHoldoffTime() {
		return holdoffTime;
	}

	public void setHoldoffTime(String holdoffTime) {
		this.holdoffTime = holdoffTime;
	}
	
	public String getHoldoffTime_Hidden() {
		return holdoffTime_Hidden;
	}

	public void setHoldoffTime_Hidden(String holdoffTime_Hidden) {
		this.holdoffTime_Hidden = holdoffTime_Hidden;
	}

	public String getProtectionMode() {
		return protectionMode;
	}

	public void setProtectionMode(String protectionMode) {
		this.protectionMode = protectionMode;
	}

	public String getWaitToRestore() {
		return waitToRestore;
	}

	public void setWaitToRestore(String waitToRestore) {
		this.waitToRestore = waitToRestore;
	}

	public String getReversionMode() {
		return reversionMode;
	}

	public void setReversionMode(String reversionMode) {
		this.reversionMode = reversionMode;
	}

	public String getSignalDegrade() {
		return signalDegrade;
	}

	public void setSignalDegrade(String signalDegrade) {
		this.signalDegrade = signalDegrade;
	}

	public String getSwitchMode() {
		return switchMode;
	}

	public void setSwitchMode(String switchMode) {
		this.switchMode = switchMode;
	}
	
}
