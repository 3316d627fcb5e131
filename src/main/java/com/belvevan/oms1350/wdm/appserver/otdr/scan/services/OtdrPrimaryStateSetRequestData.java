/*
 * Carries the input for a command that sets an OTDR primary state: the target network element id
 * and its EML domain, OTDR port details, a job handle and a list of response strings. It
 * implements OtnObject so a command can hold it as the object acted upon; the identity methods of
 * that interface are stubs.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPortDetails;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes each container lookup return a new object with its own fields.
 */
@Component(value="OtdrPrimaryStateSetRequestData")
@Scope("prototype")
public class OtdrPrimaryStateSetRequestData implements OtnObject{

	/**
	 * Starts as an empty list; setRespList replaces the list object rather than copying it.
	 */
	private List<String> respList = new LinkedList<>();
	private Long jobHandle;
	private long emlNeId;
	private String emlDomain;
	private OtdrPortDetails otdrPortDetails;
	public List<String> getRespList() {
		return respList;
	}
	public void setRespList(List<String> respList) {
		this.respList = respList;
	}
	public Long getJobHandle() {
		return jobHandle;
	}
	public void setJobHandle(Long jobHandle) {
		this.jobHandle = jobHandle;
	}
	public long getEmlNeId() {
		return emlNeId;
	}
	public void setEmlNeId(long emlNeId) {
		this.emlNeId = emlNeId;
	}
	public String getEmlDomain() {
		return emlDomain;
	}
	public void setEmlDomain(String emlDomain) {
		this.emlDomain = emlDomain;
	}
	public OtdrPortDetails getOtdrPortDetails() {
		return otdrPortDetails;
	}
	public void setOtdrPortDetails(OtdrPortDetails otdrPortDetails) {
		this.otdrPortDetails = otdrPortDetails;
	}
	

	public BigDecimal getObjectId() {
		// Draws a new random value from 0 to 9999998 on every call and stores nothing, so two
		// calls usually differ.
		return new BigDecimal(new SecureRandom().nextInt(9999999));
	}
	public Class<?> getObjectIdClass() {
		return null;
	}
	public String getOtnObjectName() {
		return null;
	}
	public String getImplementingClassName() {
		return null;
	}
	public String getObjectClass() {
		return null;
	}
	public void setObjectId(BigDecimal objectId) {
	}
	public void setOtnObjectName(String nameId) {
	}
	public void setImplementingClassName(String implementingClassName) {
	}
	public void setObjectClass(String objectClassName) {
	}
	@Override
	public String toString() {
		return "OtdrPrimaryStateSetRequestData{" +
				"respList=" + respList +
				", jobHandle=" + jobHandle +
				", emlNeId=" + emlNeId +
				", emlDomain='" + emlDomain + '\'' +
				", otdrPortDetails=" + otdrPortDetails +
				'}';
	}

}
