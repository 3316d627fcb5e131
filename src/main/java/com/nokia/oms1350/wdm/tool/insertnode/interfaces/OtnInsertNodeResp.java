/*
 * Result of an insert or remove node operation. Only the status text and the data map are
 * settable; job id, task id and the physical connection have getters but no setter in this class.
 */
package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

import java.util.Map;

public class OtnInsertNodeResp {

	private Object jobId;
	private OtnInsertNodePhysicalConn pysicalConnection;
	private Map<String,Object> respData;
	private String respStatus;
	private Object taskId;

	public Object getJobId() {
		return jobId;
	}

	public OtnInsertNodePhysicalConn getPysicalConnection() {
		return pysicalConnection;
	}

	public Map<String,Object> getRespData() {
		return respData;
	}

	public String getRespStatus() {
		return respStatus;
	}

	public Object getTaskId() {
		return taskId;
	}

	public void setRespData(Map<String,Object> respData) {
		this.respData = respData;
	}

	public void setRespStatus(String respStatus) {
		this.respStatus = respStatus;
	}
}
