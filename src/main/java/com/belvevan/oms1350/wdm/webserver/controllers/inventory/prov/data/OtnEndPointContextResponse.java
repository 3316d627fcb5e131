/*
 * Carries the end point context sent back to the client as four string lists, feclist,
 * containerlist, signaltypelist and opsbflatlist, each readable as a public field or through its
 * getter and setter.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.prov.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * JSON properties with no matching field are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnEndPointContextResponse {

	public List<String> feclist;
	public List<String> containerlist;
	public List<String> signaltypelist;
	public List<String> opsbflatlist;
	
	public List<String> getFeclist() {
		return feclist;
	}
	
	public void setFeclist(List<String> list) {
		this.feclist = list;
	}
	public List<String> getContainerlist() {
		return containerlist;
	}
	
	public void setContainerlist(List<String> list) {
		this.containerlist = list;
	}
	public List<String> getSignaltypelist() {
		return signaltypelist;
	}
	
	public void setSignaltypelist(List<String> list) {
		this.signaltypelist = list;
	}
	public List<String> getOpsbflatlist() {
		return opsbflatlist;
	}
	
	public void setOpsbflatlist(List<String> list) {
		this.opsbflatlist = list;
	}
}
