/*
 * Mutable holder for everything one OTDR port association request carries: the A and Z end
 * identities and models, an OTDR port, associated physical port and user action for each az and za
 * Tx and Rx suffix, the raw per-NE request maps, and job, session and status tracking fields. It
 * has only a no-argument constructor and plain accessors, so callers fill it field by field and
 * nothing is validated. OtdrPortAssociationRequest reads neReqs from it. OtdrPortReqDataWrapper
 * holds it by reference, so every per-NE wrapper built from one request sees the same instance.
 */
package com.nokia.oms1350.wdm.cmd.otn.otdr;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

import java.util.List;
import java.util.Map;

public class OtdrPortReqData {
	/**
	 * These are primitive longs, so an unset end reads as 0 rather than null, unlike the boxed
	 * Long job and task fields.
	 */
	private long aNeId;
	private long zNeId;
	private String aNemodel;
	private String zNemodel;
	/**
	 * These are boxed Integers, so they stay null until set.
	 */
	private Integer sourceEmlDomId;
	private Integer sinkEmlDomId;
	private String aOtdrPort;
	private String zOtdrPort;
	/**
	 * Three parallel groups share the suffixes azTx, azRx, zaTx and zaRx, with one value per
	 * suffix for the OTDR port, the associated physical port and the user action.
	 */
	private String otdrazTx;
    private String otdrazRx;
    private String otdrzaTx;
    private String otdrzaRx;
    private String assphyportazTx;
    private String assphyportazRx;
    private String assphyportzaTx;
    private String assphyportzaRx;
    private String userActionazTx;
    private String userActionazRx;
    private String userActionzaTx;
    private String userActionzaRx;
	/**
	 * Holds one string map per Long key, kept separately from neReqs.
	 */
	private Map<Long, Map<String, String>> neReq;
	/**
	 * Each inner map is one NE entry. OtdrPortAssociationRequest reads only the keys EmlNeId,
	 * OtdrPort, AssociatedPort, EmlDomain, OtnNeId and Action from it, so a value stored under a
	 * misspelled key is dropped without any error.
	 */
	private Map<String, List<Map<String, String>>> neReqs;
	private String userAction;
	private String userLabel;
	/**
	 * These job tracking values are boxed Longs, so null means not yet assigned.
	 */
	private Long jobHandle;
	private Long connectId;
	private String sessionId;
	private String sessionUser;
	private String requestId;
	/**
	 * This is a boxed Boolean: getIsUser can return null, and unboxing that into a boolean throws
	 * NullPointerException.
	 */
	private Boolean isUser;
	private RequestStatus clogStatus;
	private Long jobId;
	private Long taskId;
	private String jobStatus;
	/**
	 * Stays false until setAEndEne or setZEndEne is called.
	 */
	private boolean isAEndEne = false;
	private boolean isZEndEne = false;

	public OtdrPortReqData() {

	}

	/**
	 * The lowercase letter after get keeps JavaBeans introspection mapping this accessor pair to
	 * the property aNeId.
	 */
	public long getaNeId() {
		return aNeId;
	}

	public void setaNeId(long aNeId) {
		this.aNeId = aNeId;
	}

	public long getzNeId() {
		return zNeId;
	}

	public void setzNeId(long zNeId) {
		this.zNeId = zNeId;
	}
	
	public void setaNemodel(String aNemodel) {
		this.aNemodel = aNemodel;
	}

	public String getaNemodel() {
		return aNemodel;
	}

	public String getzNemodel() {
		return zNemodel;
	}

	public void setzNemodel(String zNemodel) {
		this.zNemodel = zNemodel;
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

	public String getaOtdrPort() {
		return aOtdrPort;
	}

	public void setaOtdrPort(String aOtdrPort) {
		this.aOtdrPort = aOtdrPort;
	}

	public String getzOtdrPort() {
		return zOtdrPort;
	}

	public void setzOtdrPort(String zOtdrPort) {
		this.zOtdrPort = zOtdrPort;
	}
	
	public String getOtdrazTx() {
		return otdrazTx;
	}

	public void setOtdrazTx(String otdrazTx) {
		this.otdrazTx = otdrazTx;
	}

	public String getOtdrazRx() {
		return otdrazRx;
	}

	public void setOtdrazRx(String otdrazRx) {
		this.otdrazRx = otdrazRx;
	}

	public String getOtdrzaTx() {
		return otdrzaTx;
	}
	
	public void setOtdrzaTx(String otdrzaTx) {
		this.otdrzaTx = otdrzaTx;
	}

	public String getOtdrzaRx() {
		return otdrzaRx;
	}

	public void setOtdrzaRx(String otdrzaRx) {
		this.otdrzaRx = otdrzaRx;
	}
	
	
	public String getAssphyportazTx() {
		return assphyportazTx;
	}

	public void setAssphyportazTx(String AssphyportazTx) {
		this.assphyportazTx = AssphyportazTx;
	}

	public String getAssphyportazRx() {
		return assphyportazRx;
	}
	
	public void setAssphyportazRx(String AssphyportazRx) {
		this.assphyportazRx = AssphyportazRx;
	}

	public String getAssphyportzaTx() {
		return assphyportzaTx;
	}

	public void setAssphyportzaTx(String AssphyportzaTx) {
		this.assphyportzaTx = AssphyportzaTx;
	}

	public String getAssphyportzaRx() {
		return assphyportzaRx;
	}

	public void setAssphyportzaRx(String AssphyportzaRx) {
		this.assphyportzaRx = AssphyportzaRx;
	}

	/**
	 * Returns the stored map itself, not a copy, so changes made through it alter this request.
	 */
	public Map<Long, Map<String, String>> getNeReq() {
		return neReq;
	}

	public void setNeReq(Map<Long, Map<String, String>> neReq) {
		this.neReq = neReq;
	}

	public String getUserAction() {
		return userAction;
	}

	public void setUserAction(String userAction) {
		this.userAction = userAction;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public Long getJobHandle() {
		return jobHandle;
	}

	public void setJobHandle(Long jobHandle) {
		this.jobHandle = jobHandle;
	}

	public Long getConnectId() {
		return connectId;
	}

	public void setConnectId(Long connectId) {
		this.connectId = connectId;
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

	public Boolean getIsUser() {
		return isUser;
	}

	public void setIsUser(Boolean isUser) {
		this.isUser = isUser;
	}

	public RequestStatus getClogStatus() {
		return clogStatus;
	}
	
	public void setClogStatus(RequestStatus clogStatus) {
		this.clogStatus = clogStatus;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public String getSessionUser() {
		return sessionUser;
	}

	public void setSessionUser(String sessionUser) {
		this.sessionUser = sessionUser;
	}
	
	
    public String getUserActionazTx() {
		return userActionazTx;
	}

	public void setUserActionazTx(String userActionazTx) {
		this.userActionazTx = userActionazTx;
	}

	public String getUserActionazRx() {
		return userActionazRx;
	}
	
	public void setUserActionazRx(String userActionazRx) {
		this.userActionazRx = userActionazRx;
	}

	public String getUserActionzaTx() {
		return userActionzaTx;
	}

	public void setUserActionzaTx(String userActionzaTx) {
		this.userActionzaTx = userActionzaTx;
	}

	public String getUserActionzaRx() {
		return userActionzaRx;
	}

	public void setUserActionzaRx(String userActionzaRx) {
		this.userActionzaRx = userActionzaRx;
	}

	/**
	 * Also returns the stored reference; the association request iterates this map to build its
	 * per-NE records.
	 */
	public Map<String, List<Map<String, String>>> getNeReqs() {
		return neReqs;
	}

	public void setNeReqs(Map<String, List<Map<String, String>>> neReqs) {
		this.neReqs = neReqs;
	}

	
	public boolean isAEndEne() {
		return isAEndEne;
	}

	public void setAEndEne(boolean aEndEne) {
		isAEndEne = aEndEne;
	}

	public boolean isZEndEne() {
		return isZEndEne;
	}

	public void setZEndEne(boolean zEndEne) {
		isZEndEne = zEndEne;
	}

	/**
	 * Prints every field, including both request maps in full, so the string grows with the number
	 * of NE entries. The associated-port fields appear under capitalized Assphyport labels.
	 */
	@Override
	public String toString() {
		return "OtdrPortReqData [aNeId=" + aNeId + ", zNeId=" + zNeId + ", aNemodel=" + aNemodel + ", zNemodel=" + zNemodel + ", sourceEmlDomId=" + sourceEmlDomId
				+ ", sinkEmlDomId=" + sinkEmlDomId + ", aOtdrPort=" + aOtdrPort + ", zOtdrPort=" + zOtdrPort
				+ ", otdrazTx=" + otdrazTx + ", otdrazRx=" + otdrazRx
				+ ", otdrzaTx=" + otdrzaTx + ", otdrzaRx=" + otdrzaRx
				+ ", AssphyportazTx=" + assphyportazTx + ", AssphyportazRx=" + assphyportazRx
				+ ", AssphyportzaTx=" + assphyportzaTx + ", AssphyportzaRx=" + assphyportzaRx
				+ ", userActionazTx=" + userActionazTx + ", userActionazRx=" + userActionazRx
				+ ", userActionzaTx=" + userActionzaTx + ", userActionzaRx=" + userActionzaRx
				+ ", neReq=" + neReq + ", neReqs="+neReqs + ", userAction=" + userAction + ", userLabel=" + userLabel + ", jobHandle=" + jobHandle + ", connectId="
				+ connectId + ", sessionId=" + sessionId + ", sessionUser=" + sessionUser + ", requestId=" + requestId + ", isUser=" + isUser + ", clogStatus=" + clogStatus
				+ ", jobId=" + jobId + ", taskId=" + taskId + ", jobStatus=" + jobStatus + ", isAEndEne = " + isAEndEne + ", isZEndEne = " + isZEndEne + "]";
	}

}
