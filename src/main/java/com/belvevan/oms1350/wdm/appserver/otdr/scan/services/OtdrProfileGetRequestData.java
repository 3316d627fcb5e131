/*
 * Holds the EML domain, EML NE and component NE ids for an OTDR profile get command, plus a
 * response list. Most OtnObject methods return null, and the OtnObject setters do nothing.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class OtdrProfileGetRequestData implements OtnObject
{
	/**
	 * Starts as an empty list, but setRespList can replace it with any list, including null.
	 */
	private List<String> respList =  new ArrayList<String>();
	long nprComponentNeId;
	long emlDomId;
	long emlNeId;
	
	public long getNprComponentNeId() {
		return nprComponentNeId;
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

	public String getImplementingClassName() {
		return null;
	}

	public String getObjectClass() {
		return null;
	}

	/**
	 * A new random id on each call, in the range 0 to 9999998, so two calls on the same object
	 * usually differ.
	 */
	public BigDecimal getObjectId() {
		return new BigDecimal(new SecureRandom().nextInt(9999999));
	}

	public Class<?> getObjectIdClass() {
		return null;
	}

	public String getOtnObjectName() {
		return null;
	}

	public void setImplementingClassName(String implementingClassName){
	}

	public void setObjectClass(String objectClass) {
	}

	public void setObjectId(BigDecimal objectId){
	}

	public void setOtnObjectName(String otnObjectName){
	}

	public List<String> getRespList() {
		return respList;
	}

	public void setRespList(List<String> respList) {
		this.respList = respList;
	}
}
