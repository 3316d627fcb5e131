/*
 * Holds the result of an OPSB request and is bound to that request through the WdmResponseImpl
 * constructor. It carries an enable flag, a from type and a to type each with a TPData list, and
 * wait-to-restore and reversion-mode strings, all filled by setters after construction.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.opsb;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.TPData;

import java.util.List;

/**
 * response for OPSB
 *
 */
public class OPSBResponse extends WdmResponseImpl {

	private static final long serialVersionUID = 1L;
	/**
	 * Reads false unless setEnableOPSB sets it.
	 */
	boolean enableOPSB = false;
	String fromType;
	/**
	 * Both TP lists stay null until set. The getters return the same list object the setter
	 * received, so callers and this response share it.
	 */
	List<TPData> fromtpList;
	String toType;
	List<TPData> totpList;
	String waitToRestore;
	String reversionMode;

	public boolean isEnableOPSB() {
		return enableOPSB;
	}
	public void setEnableOPSB(boolean enableOPSB) {
		this.enableOPSB = enableOPSB;
	}
	public List<TPData> getFromtpList() {
		return fromtpList;
	}
	public void setFromtpList(List<TPData> fromtpList) {
		this.fromtpList = fromtpList;
	}
	public List<TPData> getTotpList() {
		return totpList;
	}
	public void setTotpList(List<TPData> totpList) {
		this.totpList = totpList;
	}
	public String getFromType() {
		return fromType;
	}
	public void setFromType(String fromType) {
		this.fromType = fromType;
	}
	public String getToType() {
		return toType;
	}
	public void setToType(String toType) {
		this.toType = toType;
	}
	public OPSBResponse(WdmRequest request) {
		super(request);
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
}
