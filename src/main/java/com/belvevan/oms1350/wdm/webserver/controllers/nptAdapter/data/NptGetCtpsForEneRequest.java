/*
 * Request naming an ENE, a layer rate and a PTP name; a plain bean with a getter and setter for
 * each field.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data;

public class NptGetCtpsForEneRequest {
	private String eneName;
	private String layerRate;
	private String ptpName;

	public String getEneName() {
		return eneName;
	}

	public void setEneName(String eneName) {
		this.eneName = eneName;
	}

	public String getLayerRate() {
		return layerRate;
	}

	public void setLayerRate(String layerRate) {
		this.layerRate = layerRate;
	}

	public String getPtpName() {
		return ptpName;
	}

	public void setPtpName(String ptpName) {
		this.ptpName = ptpName;
	}
}
