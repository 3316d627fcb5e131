/*
 * Carries a product version string and the list of installed products as a JSON response, ignoring
 * unknown properties when it is read.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.webserver.controllers.ProductInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;

@Schema(description = "Otn product information Response")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnVersionResponse implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty string rather than null, so an unset version reports "" unless
	 * setVersion(null) is called.
	 */
	private String version = "";
	
	/**
	 * Stays null until set, in which case toString prints "null".
	 */
	private List<ProductInfo> installedProducts;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	public List<ProductInfo> getinstalledProducts() {
		return installedProducts;
	}

	public void setinstalledProducts(List<ProductInfo> installedProducts) {
		this.installedProducts = installedProducts;
	}

	@Override
	public String toString() {
		return "OtnVersionResponse [version=" + version + ", installedProducts="
				+ installedProducts + "]";
	}
}
