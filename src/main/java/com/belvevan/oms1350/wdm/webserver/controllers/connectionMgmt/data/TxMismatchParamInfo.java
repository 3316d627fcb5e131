/*
 * Builds one row of a transmission-parameter mismatch list from an OtnConnTxParams, copying its
 * name, parameter, current value, discA, discZ and discrepancy when the row is constructed. The
 * identity fields id, className, connId, orderId and orderNumber are filled later through setters.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
/**
 * Field visibility ANY lets Jackson write id, className, connId, orderId and orderNumber, which
 * have setters but no getters.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TxMismatchParamInfo {
	private String id;

	private String name;


	private String className;
	private String connId;
	private String orderId;
	private String orderNumber;

	public void setClassName(String className) {
		this.className = className;
	}

	public void setConnId(String connId) {
		this.connId = connId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * These five fields are set only by the constructor and have getters but no setters, so they
	 * keep the values of the parameter the row was built from.
	 */
	private String parameter;
	private String currentValue;
	private String discA;
	private String discZ;
	private String discrepancy;

	/**
	 * A mismatch row of the given transmission parameter.
	 */
	public TxMismatchParamInfo(OtnConnTxParams param) {
		// param is read without a null check, and each getter result is stored as returned, so a
		// null from param stays null here.
		this.name = param.getName();
		this.parameter = param.getParameter();
		this.currentValue = param.getCurrentValue();
		this.discA = param.getDiscA();
		this.discZ = param.getDiscZ();
		this.discrepancy = param.getDiscrepancy();
	}

	public String getParameter() {
		return parameter;
	}

	public String getCurrentValue() {
		return currentValue;
	}

	public String getDiscA() {
		return discA;
	}

	public String getDiscZ() {
		return discZ;
	}

	public String getDiscrepancy() {
		return discrepancy;
	}
}
