/*
 * Adds the controller's outcome data to the inherited response: job and task ids, the
 * pysicalConnection, a status string and a free-form data map, each with a plain getter and
 * setter.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.insertNode;

import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodePhysicalConn;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;

import java.util.Map;

/** The answer of an insert or remove node operation, with its messages and completion status. */
public class OtnInsertNodeControllerResponse extends WdmResponseImpl {

	/**
	 * jobId and taskId are typed Object, so an id comes back in whatever type the writer stored
	 * and the reader must cast it.
	 */
	private Object jobId;
	private OtnInsertNodePhysicalConn pysicalConnection;
	/**
	 * The setter stores the caller's map by reference, so later changes the caller makes to it
	 * show through getRespData.
	 */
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

	public void setJobId(Object jobId) {
		this.jobId = jobId;
	}

	public void setPysicalConnection(OtnInsertNodePhysicalConn pysicalConnection) {
		this.pysicalConnection = pysicalConnection;
	}

	public void setRespData(Map<String,Object> respData) {
		this.respData = respData;
	}

	public void setRespStatus(String respStatus) {
		this.respStatus = respStatus;
	}


	public void setTaskId(Object taskId) {
		this.taskId = taskId;
	}
}
