/*
 * Carries a profile-set request: the profile, a list of response strings and three numeric ids
 * (NPR component NE, EML domain, EML NE). The OtnObject members do no work: the name and class
 * getters return null, their setters discard input, and the object id is random on each call.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class OtdrProfileSetRequestData implements OtnObject {
	
	/**
	 * Starts as an empty ArrayList, so getRespList returns a non-null list until setRespList
	 * replaces it.
	 */
	private List<String> respList = new ArrayList<String>();
	private OtdrProfileObj profile;
	/**
	 * These ids are 0 until set and have package access.
	 */
	long nprComponentNeId;
	long emlDomId;
	long emlNeId;
	
	public long getNprComponentNeId() {
		return nprComponentNeId;
	}
	
	public OtdrProfileObj getProfile() {
		return profile;
	}

	public void setProfile(OtdrProfileObj profile) {
		this.profile = profile;
	}

	public void setNprComponentNeId(long nprComponentNeId) {
		this.nprComponentNeId = nprComponentNeId;
	}
	
	public long getEmlDomId() {
		return emlDomId;
	}

	public void setEmlDomId(long emlDomId) {
		this.emlDomId = emlDomId;
	}

	public long getEmlNeId() {
		return emlNeId;
	}

	public void setEmlNeId(long emlNeId) {
		this.emlNeId = emlNeId;
	}

	@Override
	public String getImplementingClassName() {
		return null;
	}

	@Override
	public String getObjectClass() {
		return null;
	}
	
	@Override
	public BigDecimal getObjectId() {
		// Each call draws a new value from 0 to 9999998, so two calls on the same object can
		// differ and the id does not identify it.
		return new BigDecimal(new SecureRandom().nextInt(9999999));
	}

	@Override
	public Class<?> getObjectIdClass() {
		return null;
	}

	@Override
	public String getOtnObjectName() {
		return null;
	}

	@Override
	public void setImplementingClassName(String implementingClassName) {
		
	}

	@Override
	public void setObjectClass(String objectClass) {
	}
	
	@Override
	public void setObjectId(BigDecimal objectId) {
	}

	@Override
	public void setOtnObjectName(String otnObjectName) {
	}

	/**
	 * @return the respList
	 */
	public List<String> getRespList() {
		return respList;
	}

	/**
	 * @param respList the respList to set
	 */
	public void setRespList(List<String> respList) {
		this.respList = respList;
	}

	@Override
	public String toString() {
		return "OtdrProfileSetRequestData{" +
				"respList=" + respList +
				", profile=" + profile +
				", nprComponentNeId=" + nprComponentNeId +
				", emlDomId=" + emlDomId +
				", emlNeId=" + emlNeId +
				'}';
	}
}
