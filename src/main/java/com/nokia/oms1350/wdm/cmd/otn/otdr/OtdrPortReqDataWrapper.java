/*
 * Adapts an OTDR port request to the OtnObject type that the command code passes around. A
 * request-level wrapper holds the OtdrPortReqData and, after expansion, the full OtdrNeData list.
 * Each per-NE wrapper holds the same OtdrPortReqData plus one record in XosReq. Prototype scope
 * makes each container lookup return a new instance.
 */
package com.nokia.oms1350.wdm.cmd.otn.otdr;

import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("otdrPortReqDataWrapper")
@Scope("prototype")
public class OtdrPortReqDataWrapper implements OtnObject{
	
	private OtdrPortReqData otdrPortReq;
	private List<OtdrNeData> otdrNeData;
	private OtdrNeData XosReq;
	private Map<Long, Map<String, String>> neResponse;

	public OtdrPortReqData getOtdrPortReq() {
		return otdrPortReq;
	}

	public void setOtdrPortReq(OtdrPortReqData otdrPortReq) {
		this.otdrPortReq = otdrPortReq;

	}

	/**
	 * Draws a fresh value from 0 to 9999998 on each call, so repeated calls on one wrapper usually
	 * return different ids.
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

	public String getImplementingClassName() {
		return null;
	}

	public String getObjectClass() {
		return null;
	}

	public void setObjectId(BigDecimal objectId) {
	}

	public void setOtnObjectName(String name) {

	}

	public void setImplementingClassName(String className) {

	}

	public void setObjectClass(String className) {

	}
	
	public Object getOtdrPortReqData() {
		return null;
	}

	public List<OtdrNeData> getOtdrNeData() {
		return otdrNeData;
	}
	
	public void setOtdrNeData(List<OtdrNeData> XosneData) {
		this.otdrNeData = XosneData;
	}

	public OtdrNeData getXosReq() {
		return XosReq;
	}
	
	public void setXosReq(OtdrNeData xosneData) {
		this.XosReq = xosneData;
		
	}

	public Map<Long, Map<String, String>> getNeResponse() {
		return neResponse;
	}

	public void setNeResponse(Map<Long, Map<String, String>> NeResp) {
		this.neResponse = NeResp;
	}

	/**
	 * Prints only the request and XosReq, leaving out otdrNeData and neResponse.
	 */
	@Override
	public String toString() {
		return "OtdrPortReqDataWrapper [otdrPortReq=" + otdrPortReq + ", xosReq=" + XosReq + "]";
	}
}
