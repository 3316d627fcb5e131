/*
 * Collects the parameters of a connection provisioning request: per-RateType connection, sbn and
 * transmission parameter maps, String-keyed maps drawn from server connection constraints, routing
 * flags, and the connection's name and rate. Setters store the map references as passed and
 * getters hand the same references back, so changing a map after setting it also changes the
 * request.
 */
package com.nokia.nfmt.model;

import com.nokia.nfmt.capability.enums.RateType;
import java.util.Map;

public class ProvisionableRequest {
	/**
	 * Per RateType, a map of parameter names to values; null until setConnParams runs.
	 */
	private Map<RateType,Map<String,String>> connParams;
	/**
	 * A boolean despite its name; false unless setServiceType(true) is called.
	 */
	private boolean serviceType;

	public Map<RateType,Map<String,String>> getConnParams() {
		return connParams;
	}

	public boolean isServiceType() {
		return serviceType;
	}
	/**
	 * Extra request data by key; getAdditionalInfoMap returns the stored map itself, so edits
	 * through it reach this request.
	 */
	private Map<String,Object> additionalInfoMap;
	private boolean asonRouted;
	/**
	 * Same inner name-to-value maps as connParams, but keyed by String instead of RateType.
	 */
	private Map<String,Map<String,String>> connParamsFromServerConnectionConstraints;
	/**
	 * Name and rate are typed Object, so any value is accepted and readers must cast it.
	 */
	private Object connectionName;
	private Object connectionRate;
	private boolean multiLayerRequest;
	/**
	 * Same shape as connParams and txDatas: one parameter map per RateType.
	 */
	private Map<RateType,Map<String,String>> sbnConnParams;
	private boolean serverAsonRouted;
	private String serviceRate;
	private Map<String,Map<String,String>> txDataFromServerConnectionConstraints;
	private Map<RateType,Map<String,String>> txDatas;

	public Map<String,Object> getAdditionalInfoMap() {
		return additionalInfoMap;
	}

	public void setAdditionalInfoMap(Map<String,Object> additionalInfoMap) {
		this.additionalInfoMap = additionalInfoMap;
	}

	public void setAsonRouted(boolean asonRouted) {
		this.asonRouted = asonRouted;
	}

	public void setConnParams(Map<RateType,Map<String,String>> connParams) {
		this.connParams = connParams;
	}

	public void setConnParamsFromServerConnectionConstraints(Map<String,Map<String,String>> connParamsFromServerConnectionConstraints) {
		this.connParamsFromServerConnectionConstraints = connParamsFromServerConnectionConstraints;
	}

	public void setConnectionName(Object connectionName) {
		this.connectionName = connectionName;
	}

	public void setConnectionRate(Object connectionRate) {
		this.connectionRate = connectionRate;
	}

	public void setMultiLayerRequest(boolean multiLayerRequest) {
		this.multiLayerRequest = multiLayerRequest;
	}

	public void setSbnConnParams(Map<RateType,Map<String,String>> sbnConnParams) {
		this.sbnConnParams = sbnConnParams;
	}

	public void setServerAsonRouted(boolean serverAsonRouted) {
		this.serverAsonRouted = serverAsonRouted;
	}

	public void setServiceRate(String serviceRate) {
		this.serviceRate = serviceRate;
	}

	public void setServiceType(boolean serviceType) {
		this.serviceType = serviceType;
	}

	public void setTxDataFromServerConnectionConstraints(Map<String,Map<String,String>> txDataFromServerConnectionConstraints) {
		this.txDataFromServerConnectionConstraints = txDataFromServerConnectionConstraints;
	}

	public void setTxDatas(Map<RateType,Map<String,String>> txDatas) {
		this.txDatas = txDatas;
	}
	private boolean orderSensitive;

	public boolean isOrderSensitive() {
		return orderSensitive;
	}
}
