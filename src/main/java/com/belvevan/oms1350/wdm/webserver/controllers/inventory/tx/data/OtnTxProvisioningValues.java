/*
 * Jackson-bindable holder for three option lists of strings: FEC, container and signal type.
 * Unlike the sibling models, it has no Swagger schema annotation.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Unknown JSON keys are ignored, so payloads with extra fields still bind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnTxProvisioningValues {
	/**
	 * Each list is null until it is set; nothing here initializes it to an empty list.
	 */
	public List<String> feclist;
	public List<String> containerlist;
	public List<String> signaltypelist;

	public List<String> getFeclist() {
		return feclist;
	}

	public void setFeclist(List<String> feclist) {
		this.feclist = feclist;
	}

	public List<String> getContainerlist() {
		return containerlist;
	}

	public void setContainerlist(List<String> containerlist) {
		this.containerlist = containerlist;
	}

	public List<String> getSignaltypelist() {
		return signaltypelist;
	}

	public void setSignaltypelist(List<String> signaltypelist) {
		this.signaltypelist = signaltypelist;
	}
}
