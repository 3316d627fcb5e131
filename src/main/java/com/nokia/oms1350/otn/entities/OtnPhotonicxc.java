/*
 * Groups photonic cross-connection route entries under a pxcid; OtnSnccomponent holds a list of
 * these.
 */
package com.nokia.oms1350.otn.entities;

import java.util.List;

public class OtnPhotonicxc {

	private List<OtnPhotonicxcroute> photonicxcroutes;
	private Long pxcid;

	public List<OtnPhotonicxcroute> getPhotonicxcroutes() {
		return photonicxcroutes;
	}

	public Long getPxcid() {
		return pxcid;
	}
}
