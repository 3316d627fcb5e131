/*
 * Request from the NBI to modify a connection's parameters. It holds the requesting user id and
 * password and the request id. It also holds four String-to-String maps for the transmission,
 * assurance, miscellaneous and general connection parameters.
 */
package com.belvevan.oms1350.wdm.common.model.nbi;

import java.util.Map;

public class NbiModifyParamReq {
	private String userId;
	private String requestId;
	/**
	 * Each group is a separate map, so the same key can appear in more than one of them and
	 * nothing here merges them. A group that is never set stays null, which is different from an
	 * empty map.
	 */
	private Map<String,String> transmissionParameters;
	private Map<String,String> assuranceParameters;
	private Map<String,String> miscConnectionParameters;
	private Map<String,String> connectionParameters;
	/**
	 * Held as a plain String and returned unchanged by getPassword.
	 */
	private String password;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public Map<String,String> getTransmissionParameters() {
		return transmissionParameters;
	}

	public void setTransmissionParameters(Map<String,String> transmissionParameters) {
		this.transmissionParameters = transmissionParameters;
	}

	public Map<String,String> getAssuranceParameters() {
		return assuranceParameters;
	}

	public void setAssuranceParameters(Map<String,String> assuranceParameters) {
		this.assuranceParameters = assuranceParameters;
	}

	public Map<String,String> getMiscConnectionParameters() {
		return miscConnectionParameters;
	}

	public void setMiscConnectionParameters(Map<String,String> miscConnectionParameters) {
		this.miscConnectionParameters = miscConnectionParameters;
	}

	/**
	 * Getters return the stored maps themselves, so a caller that adds entries changes this
	 * request.
	 */
	public Map<String,String> getConnectionParameters() {
		return connectionParameters;
	}

	public void setConnectionParameters(Map<String,String> connectionParameters) {
		this.connectionParameters = connectionParameters;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
