/*
 * Carries the per-request state of a latency measurement as an OtnObject: service and connection
 * ids, job handle and id, session and request ids, user flag, clog status, source and sink
 * termination point data with their EML domain and NE ids, rate, and PSD details. Most OtnObject
 * methods are stubs: the name, class and id-class getters return null, and all four setters do
 * nothing. Only getObjectId returns a real value, taken once per instance from a static counter
 * that starts at a random seed. PSD system modes accumulate per NE id in a map.
 */
package com.nokia.nfmt.event.latencyMeasurement.model;

import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class LatencyMeasurementRequestData implements OtnObject {
	private Long srvConnId;
	private Long jobHandle;
	private Long connId;
	private String sessionId;
	private String requestId;
	private Boolean isUser;
	private RequestStatus clogStatus;
	private Long jobId;
    /**
     * Both flags start false and only their setters change them.
     */
    private boolean isNotSupported = false;
    private boolean isDMF = false;

    public Boolean getIsUser() {
		return isUser;
	}

	public RequestStatus getClogStatus() {
		return clogStatus;
	}

	public void setClogStatus(RequestStatus clogStatus) {
		this.clogStatus = clogStatus;
	}

	public void setIsUser(Boolean isUser) {
		this.isUser = isUser;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	private TPData sourceTPData;
	private TPData sinkTPData;
    private Integer sourceEmlDomId;
    private Integer sinkEmlDomId;
    private Integer sourceEmlNeId;
    private Integer sinkEmlNeId;
    /**
     * Primitive, so it reads 0 until setRate is called, while the boxed ids start null.
     */
    private int rate;
    
   
    public boolean isDMF() {
		return isDMF;
	}

	public void setDMF(boolean isDMF) {
		this.isDMF = isDMF;
	}

	public boolean isNotSupported() {
		return isNotSupported;
	}

	public void setNotSupported(boolean isNotSupported) {
		this.isNotSupported = isNotSupported;
	}

	public Long getJobHandle() {
		return jobHandle;
	}
	
	public void setJobHandle(Long jobHandle) {
		this.jobHandle = jobHandle;
	}
    
    public Integer getSourceEmlDomId() {
		return sourceEmlDomId;
	}

	public void setSourceEmlDomId(Integer sourceEmlDomId) {
		this.sourceEmlDomId = sourceEmlDomId;
	}

	public Integer getSinkEmlDomId() {
		return sinkEmlDomId;
	}

	public void setSinkEmlDomId(Integer sinkEmlDomId) {
		this.sinkEmlDomId = sinkEmlDomId;
	}

	public Integer getSourceEmlNeId() {
		return sourceEmlNeId;
	}

	public void setSourceEmlNeId(Integer sourceEmlNeId) {
		this.sourceEmlNeId = sourceEmlNeId;
	}

	public Integer getSinkEmlNeId() {
		return sinkEmlNeId;
	}

	public void setSinkEmlNeId(Integer sinkEmlNeId) {
		this.sinkEmlNeId = sinkEmlNeId;
	}

	/** Shared by every instance to produce getObjectId values, starting from a random seed. */
	private static final AtomicInteger nextObjectId = new AtomicInteger(new Random().nextInt(9999999));

	/**
	 * Taken at construction with getAndIncrement, which is atomic, so objects built at the same
	 * time on different threads still get different values; for example, a seed of 500 gives 500,
	 * 501 and 502 in creation order.
	 */
	private final BigDecimal objectId = new BigDecimal(nextObjectId.getAndIncrement());

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public TPData getSourceTPData() {
		return sourceTPData;
	}

	public void setSourceTPData(TPData sourceTPData) {
		this.sourceTPData = sourceTPData;
	}

	public TPData getSinkTPData() {
		return sinkTPData;
	}

	public void setSinkTPData(TPData sinkTPData) {
		this.sinkTPData = sinkTPData;
	}

	public Long getSrvConnId() {
		return srvConnId;
	}

	public void setSrvConnId(Long srvConnId) {
		this.srvConnId = srvConnId;
	}

	public String getImplementingClassName() {
		return null;
	}

	public String getObjectClass() {
		return null;
	}

	public BigDecimal getObjectId() {
		// The id is assigned once per object from a shared counter with a random start, so repeated
		// calls on the same object agree and different objects get distinct ids.
		return objectId;
	}

	public Class<?> getObjectIdClass() {
		return null;
	}

	public String getOtnObjectName() {
		return null;
	}

	public void setImplementingClassName(String implementingClassName) {
	}

	public void setObjectClass(String objectClass) {
	}

	/**
	 * Ignores its argument, so objectId keeps the value assigned at construction.
	 */
	public void setObjectId(BigDecimal objectId) {
	}

	public void setOtnObjectName(String otnObjectName) {
	}

	public Long getConnId() {
		return connId;
	}

	public void setConnId(Long connId) {
		this.connId = connId;
	}
	/**
	 * Maps NE id to system mode; it is created here so the setter can put entries without a null
	 * check.
	 */
	private HashMap<Integer, String> psdNeSystemModeDetails = new HashMap<Integer, String>();
	/**
	 * Boxed, so null means not yet set.
	 */
	private Boolean isPsd;
	private Long psdCmdCount;
	/**
	 * Returns the live map, so changes a caller makes through it show in this object.
	 */
	public HashMap<Integer, String> getPsdNeSystemModeDetails() {
		return psdNeSystemModeDetails;
	}

	/**
	 * Adds or replaces one entry and does not replace the map: a second call with the same neid
	 * overwrites that NE's mode.
	 */
	public void setPsdNeSystemModeDetails(int neid,String systemMode) {
		this.psdNeSystemModeDetails.put(neid,systemMode);
	}
	public Boolean getIsPsd() {
		return isPsd;
	}
	public void setIsPsd(Boolean isPsd) {
		this.isPsd = isPsd;
	}

	public Long getPsdCmdCount() {
		return psdCmdCount;
	}

	public void setPsdCmdCount(Long psdCmdCount) {
		this.psdCmdCount = psdCmdCount;
	}
	
}
