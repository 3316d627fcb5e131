/*
 * Holds one endpoint of an MOtnWdmConnection, namely its end type, NE label and port label, on top
 * of the fields inherited from BaseObject, all reached through getters and setters.
 */
package com.belvevan.oms1350.wdm.rest.model;

public class MOtnEndPoint extends BaseObject {
	
	private static final long serialVersionUID = 1L;

	private String endType;
	private String neLabel;
	private String portLabel;
	private Boolean external;
	
	public String getEndType() {
		return endType;
	}
	public void setEndType(String endType) {
		this.endType = endType;
	}
	public String getNeLabel() {
		return neLabel;
	}
	public void setNeLabel(String neLabel) {
		this.neLabel = neLabel;
	}
	public String getPortLabel() {
		return portLabel;
	}
	public void setPortLabel(String portLabel) {
		this.portLabel = portLabel;
	}
   
}
