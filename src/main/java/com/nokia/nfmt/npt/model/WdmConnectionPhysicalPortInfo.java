package com.nokia.nfmt.npt.model;

public class WdmConnectionPhysicalPortInfo {
	private Object protectionServerConnIds;
	private Object workingServerConnIds;

	public Object getProtectionServerConnIds() {
		return protectionServerConnIds;
	}

	public Object getWorkingServerConnIds() {
		return workingServerConnIds;
	}

	public Object populateWPServerConnIds() {
		throw new UnsupportedOperationException("populateWPServerConnIds");
	}

	public Object addPortToProtectionSeg(long arg0) {
		throw new UnsupportedOperationException("addPortToProtectionSeg");
	}

	public Object addPortToServerConn(long arg0, long arg1) {
		throw new UnsupportedOperationException("addPortToServerConn");
	}

	public Object addPortToWorkingSeg(long arg0) {
		throw new UnsupportedOperationException("addPortToWorkingSeg");
	}
}
