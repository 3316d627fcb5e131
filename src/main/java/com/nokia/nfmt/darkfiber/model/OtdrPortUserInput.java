/*
 * Collects user input for OTDR ports between an A end and a Z end. Each end has an NE id, a model,
 * an OTDR port, a label and a box flag. Three groups of four variants (azRx, azTx, zaRx, zaTx)
 * hold assphyport, otdr and userAction values. The class also carries the job, task, request and
 * session identifiers, the session user, a user label and a clogStatus. Every field is a plain
 * value reached through accessors, and nothing here checks or links the values.
 */
package com.nokia.nfmt.darkfiber.model;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

public class OtdrPortUserInput {
	/**
	 * Stored as int, yet getaNeId and getzNeId return long, so values widen on read; the setters
	 * accept either int or Integer.
	 */
	private int aNeId;
	private int zNeId;
	private String aNemodel;
	private String aOtdrPort;
	private String zNemodel;
	private String zOtdrPort;
	private String assphyportazRx;
	private String assphyportazTx;
	private String assphyportzaRx;
	private String assphyportzaTx;
	private Object aNelabel;
	private Object zNelabel;
	/**
	 * This RequestStatus is the type imported from the ason common factoryMessage package, not the
	 * gpc enum of the same simple name.
	 */
	private RequestStatus clogStatus;
	/**
	 * The primitive longs dfId, jobHandle and taskId read 0 until their setters run.
	 */
	private long dfId;
	private long jobHandle;
	/**
	 * Boxed Long, so it reads null when never set.
	 */
	private Long jobId;
	private String otdrazRx;
	private String otdrazTx;
	private String otdrzaRx;
	private String otdrzaTx;
	private String requestId;
	private String sessionId;
	private String sessionUser;
	private long taskId;
	private String userAction;
	private String userActionazRx;
	private String userActionazTx;
	private String userActionzaRx;
	private String userActionzaTx;
	private String userLabel;
	/**
	 * Box flags default to false and are read through isAendBox and isZendBox.
	 */
	private boolean aendBox;
	private boolean zendBox;

	public RequestStatus getClogStatus() {
		return clogStatus;
	}

	public long getDfId() {
		return dfId;
	}

	public long getJobHandle() {
		return jobHandle;
	}

	public Long getJobId() {
		return jobId;
	}

	public String getOtdrazRx() {
		return otdrazRx;
	}

	public String getOtdrazTx() {
		return otdrazTx;
	}

	public String getOtdrzaRx() {
		return otdrzaRx;
	}

	public String getOtdrzaTx() {
		return otdrzaTx;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSessionUser() {
		return sessionUser;
	}

	public long getTaskId() {
		return taskId;
	}

	public String getUserAction() {
		return userAction;
	}

	public String getUserActionazRx() {
		return userActionazRx;
	}

	public String getUserActionazTx() {
		return userActionazTx;
	}

	public String getUserActionzaRx() {
		return userActionzaRx;
	}

	public String getUserActionzaTx() {
		return userActionzaTx;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public long getaNeId() {
		return aNeId;
	}

	public String getaNemodel() {
		return aNemodel;
	}

	public String getaOtdrPort() {
		return aOtdrPort;
	}

	public String getassphyportazRx() {
		return assphyportazRx;
	}

	public String getassphyportazTx() {
		return assphyportazTx;
	}

	public String getassphyportzaRx() {
		return assphyportzaRx;
	}

	public String getassphyportzaTx() {
		return assphyportzaTx;
	}

	public long getzNeId() {
		return zNeId;
	}

	public String getzNemodel() {
		return zNemodel;
	}

	public String getzOtdrPort() {
		return zOtdrPort;
	}

	public boolean isAendBox() {
		return aendBox;
	}

	public boolean isZendBox() {
		return zendBox;
	}

	public void setAendBox(boolean aendBox) {
		this.aendBox = aendBox;
	}

	public void setDfId(long dfId) {
		this.dfId = dfId;
	}

	public void setJobHandle(long jobHandle) {
		this.jobHandle = jobHandle;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSessionUser(String sessionUser) {
		this.sessionUser = sessionUser;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setUserAction(String userAction) {
		this.userAction = userAction;
	}

	public void setUserActionazRx(String userActionazRx) {
		this.userActionazRx = userActionazRx;
	}

	public void setUserActionazTx(String userActionazTx) {
		this.userActionazTx = userActionazTx;
	}

	public void setUserActionzaRx(String userActionzaRx) {
		this.userActionzaRx = userActionzaRx;
	}

	public void setUserActionzaTx(String userActionzaTx) {
		this.userActionzaTx = userActionzaTx;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public void setZendBox(boolean zendBox) {
		this.zendBox = zendBox;
	}

	public void setOtdrazRx(String otdrazRx) {
		this.otdrazRx = otdrazRx;
	}

	public void setOtdrazTx(String otdrazTx) {
		this.otdrazTx = otdrazTx;
	}

	public void setOtdrzaRx(String otdrzaRx) {
		this.otdrzaRx = otdrzaRx;
	}

	public void setOtdrzaTx(String otdrzaTx) {
		this.otdrzaTx = otdrzaTx;
	}

	/**
	 * Unboxes its argument, so passing null throws NullPointerException. A call with an int
	 * literal binds to the int overload below, since that is an exact match.
	 */
	public void setaNeId(Integer aNeId) {
		this.aNeId = aNeId;
	}

	public void setaNeId(int aNeId) {
		this.aNeId = aNeId;
	}

	public void setaNelabel(Object aNelabel) {
		this.aNelabel = aNelabel;
	}

	public void setaNemodel(String aNemodel) {
		this.aNemodel = aNemodel;
	}

	public void setaOtdrPort(String aOtdrPort) {
		this.aOtdrPort = aOtdrPort;
	}

	/**
	 * Same pair of overloads as for the A end; a null Integer throws NullPointerException on
	 * unboxing.
	 */
	public void setzNeId(Integer zNeId) {
		this.zNeId = zNeId;
	}

	public void setzNeId(int zNeId) {
		this.zNeId = zNeId;
	}

	public void setzNelabel(Object zNelabel) {
		this.zNelabel = zNelabel;
	}

	public void setzNemodel(String zNemodel) {
		this.zNemodel = zNemodel;
	}

	public void setzOtdrPort(String zOtdrPort) {
		this.zOtdrPort = zOtdrPort;
	}

	public void setassphyportazRx(String assphyportazRx) {
		this.assphyportazRx = assphyportazRx;
	}

	public void setassphyportazTx(String assphyportazTx) {
		this.assphyportazTx = assphyportazTx;
	}

	public void setassphyportzaRx(String assphyportzaRx) {
		this.assphyportzaRx = assphyportzaRx;
	}

	public void setassphyportzaTx(String assphyportzaTx) {
		this.assphyportzaTx = assphyportzaTx;
	}
}
