/*
 * Holds the same outcome fields as the controller response plus a message string. It extends no
 * base class, so it carries no inherited messages or request status.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.insertNode;

import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodePhysicalConn;

import java.util.Map;
public class OtnInsertNodeDeferredResponse {
	/**
	 * The map is kept by reference rather than copied, so changes the caller makes later are
	 * visible here.
	 */
	private Map<String,Object> respData;

	private OtnInsertNodePhysicalConn pysicalConnection;
	/**
	 * The Object-typed ids are returned exactly as stored, and readers cast them to the type the
	 * writer used.
	 */
	private Object jobId;
	private String respStatus;
	private Object taskId;


	private String respMessage;

	public Map<String,Object> getRespData() {
		return respData;
	}

	public Object getJobId() {
		return jobId;
	}

	public String getRespStatus() {
		return respStatus;
	}

	public Object getTaskId() {
		return taskId;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

	public OtnInsertNodePhysicalConn getPysicalConnection() {
		return pysicalConnection;
	}

	public void setJobId(Object jobId) {
		this.jobId = jobId;
	}

	public void setPysicalConnection(OtnInsertNodePhysicalConn pysicalConnection) {
		this.pysicalConnection = pysicalConnection;
	}

	public void setRespStatus(String respStatus) {
		this.respStatus = respStatus;
	}

	public void setTaskId(Object taskId) {
		this.taskId = taskId;
	}

	public void setRespData(Map<String,Object> respData) {
		this.respData = respData;
	}
}
