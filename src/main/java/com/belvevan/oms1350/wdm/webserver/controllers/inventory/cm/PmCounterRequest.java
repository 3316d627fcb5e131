/*
 * Plain mutable holder for a port id, a connection id and a port rate, all kept as strings and
 * stored by the setters without any validation or conversion.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

public class PmCounterRequest {

	String portId;
	String connectionId;
	String portRate;
	
	public String getPortId() {
		return portId;
	}
	public void setPortId(String portId) {
		this.portId = portId;
	}
	public String getConnectionId() {
		return connectionId;
	}
	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}
	public String getPortRate(){
		return	portRate;
	}
	public void setPortRate(String portRate){
		this.portRate = portRate;
	}
}
