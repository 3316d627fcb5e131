/*
 * Receives a connection operation request as JSON: connection id, order id, order number,
 * operation and connection name. These are held in private fields with plain accessors that carry
 * Swagger descriptions.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Because of ignoreUnknown, JSON properties with no matching setter are skipped rather than
 * failing the bind.
 */
@Schema(description = "NIMConnectionRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class NIMConnectionRequest {
	
	private String connectionid;
	private String orderid;
	private String ordernumber;
	private String operation;
	private String connectionName;

	
	@Schema(description = "Connection id")
	public String getConnectionid() {
		return connectionid;
	}

	public void setConnectionid(String connId) {
		this.connectionid = connId;
	}

	@Schema(description = "Order id")
	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderId) {
		this.orderid = orderId;
	}

	@Schema(description = "Order number")
	public String getOrdernumber() {
		return ordernumber;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	/**
	 * The listed operations are documentation only; setOperation stores any string, including
	 * null, without checking it.
	 */
	@Schema(description = "operation (Mandatory), Allowable Values : "+"enable, disable , create, modifyroutepath , modifyroutetrail, addprotectionpath , addprotectiontrail,removeprotectionpath , removeprotectiontrail")
	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	@Schema(description = "Connection Name")
	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

}
