package com.belvevan.oms1350.wdm.appserver.helpers.insertNode;

import java.util.Map;

public class OtnInsertNodeControllerResponse {

	private Object jobId;
	private Object pysicalConnection;
	private Map<String,Object> respData;
	private String respStatus;
	private Object taskId;
	private int responseStatus;

	public Object getJobId() {
		return jobId;
	}

	public Object getPysicalConnection() {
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

	public void setPysicalConnection(Object pysicalConnection) {
		this.pysicalConnection = pysicalConnection;
	}

	public void setRespData(Map<String,Object> respData) {
		this.respData = respData;
	}

	public void setRespStatus(String respStatus) {
		this.respStatus = respStatus;
	}

	public void setResponseStatus(int responseStatus) {
		this.responseStatus = responseStatus;
	}

	public void setTaskId(Object taskId) {
		this.taskId = taskId;
	}
}
