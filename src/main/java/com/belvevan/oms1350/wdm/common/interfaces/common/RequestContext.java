package com.belvevan.oms1350.wdm.common.interfaces.common;

import org.slf4j.Logger;

public class RequestContext {

	private int chunkSize;
	private int startNum;
	private String clientLocation;
	private String clientName;
	private String clientUser;
	private Logger log;
	private long requestId;

	public int getChunkSize() {
		return chunkSize;
	}

	public int getStartNum() {
		return startNum;
	}

	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}

	public void setClientLocation(String clientLocation) {
		this.clientLocation = clientLocation;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public void setClientUser(String clientUser) {
		this.clientUser = clientUser;
	}

	public void setLog(Logger log) {
		this.log = log;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}
}
