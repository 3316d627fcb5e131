/*
 * Reports a product's name, version and installed-on value to a JSON client, filled through
 * setters.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
/**
 * Field visibility ANY lets Jackson write productInstalledOn, which has a setter but no getter;
 * name and version have both.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ProductInfo {

	private String productName;
	private String productVersion;
	private String productInstalledOn;

	public String getProductName() {
		return productName;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductInstalledOn(String productInstalledOn) {
		this.productInstalledOn = productInstalledOn;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}
}
