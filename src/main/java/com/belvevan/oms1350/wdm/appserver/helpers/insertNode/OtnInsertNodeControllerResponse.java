package com.belvevan.oms1350.wdm.appserver.helpers.insertNode;

import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodePhysicalConn;

import java.util.List;
import java.util.ArrayList;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import java.util.Map;

public class OtnInsertNodeControllerResponse {

	private Object jobId;
	private OtnInsertNodePhysicalConn pysicalConnection;
	private Map<String,Object> respData;
	private String respStatus;
	private Object taskId;
	private int responseStatus;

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

	public void setResponseStatus(int responseStatus) {
		this.responseStatus = responseStatus;
	}

	public void setTaskId(Object taskId) {
		this.taskId = taskId;
	}

	private final List<OtnI18nMessage> messages = new ArrayList<OtnI18nMessage>();

	public void add(OtnI18nMessage m) {
		if (m != null) {
			messages.add(m);
		}
	}

	public List<OtnI18nMessage> getMessages() {
		return messages;
	}
}
