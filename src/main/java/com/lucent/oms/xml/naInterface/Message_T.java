/*
 * Top-level message: a header plus one field per operation payload, covering a processing failure,
 * notifications, a PM data request, and the termination point get and set requests and responses.
 * Every field starts null, and the class sets no rule on how many payloads may be set together, so
 * a reader must test each getter for null to find which one a message carries. Setters store the
 * caller's object without copying.
 */
package com.lucent.oms.xml.naInterface;

public class Message_T {

	/**
	 * Header with operation name, role, request id, times and status; it sits beside whichever
	 * payload the message carries.
	 */
	private Hdr_T _hdr;
	/**
	 * Failure payload whose ErrorReason_T holds a message id and a list of messages.
	 */
	private ProcessingFailureException_T _raise_ProcessingFailureException_T;
	/**
	 * Payload holding a single DsNe_T.
	 */
	private Notification_Handling_NeChangerqst_T _notification_Handling_NeChangerqst;
	/**
	 * Notification payload carrying one termination point description.
	 */
	private TerminationPointNotifMgr_NotifyTPAVCrqst_T _terminationPointNotifMgr_NotifyTPAVCrqst;
	/**
	 * PM request payload; it leads through DsPerfMgnt_GetAllCurrentPMdataReq_T to the list of
	 * termination point selections.
	 */
	private PerfMgr_I_GetAllCurrentPMData_Sirqst_T _perfMgr_I_GetAllCurrentPMData_Sirqst;
	/**
	 * Get request that holds only a termination point name; its reply field, _TPmgr_I_GetTPresp,
	 * holds one termination point.
	 */
	private TPmgr_I_GetTPrqst_T _TPmgr_I_GetTPrqst;
	private TPmgr_I_GetTPresp_T _TPmgr_I_GetTPresp;
	/**
	 * Get request whose name sits one level deeper, inside a DsTPmgnt_GetTPreq_T.
	 */
	private TPmgr_I_GetTP_Dscrqst_T _TPmgr_I_GetTP_Dscrqst;
	/**
	 * Get request with a name and extra name-value pairs; the matching response field holds one
	 * termination point.
	 */
	private TPmgr_I_GetTPWithAdditionalInforqst_T _TPmgr_I_GetTPWithAdditionalInforqst;
	private TPmgr_I_GetTPWithAdditionalInforesp_T _TPmgr_I_GetTPWithAdditionalInforesp;
	/**
	 * Set request wrapping a DsTPmgnt_SetTPdataReq_T; the response field below wraps a
	 * DsTPmgnt_TPresp_T that holds an error reason and a termination point list.
	 */
	private TPmgr_I_SetTPData_Dscrqst_T _TPmgr_I_SetTPData_Dscrqst;
	private TPmgr_I_SetTPData_DscdsResponse_T _TPmgr_I_SetTPData_DscdsResponse;

	public Hdr_T getHdr() {
		return _hdr;
	}

	public void setHdr(Hdr_T hdr) {
		_hdr = hdr;
	}

	public ProcessingFailureException_T getRaise_ProcessingFailureException_T() {
		return _raise_ProcessingFailureException_T;
	}

	public void setRaise_ProcessingFailureException_T(ProcessingFailureException_T raise_ProcessingFailureException_T) {
		_raise_ProcessingFailureException_T = raise_ProcessingFailureException_T;
	}

	public Notification_Handling_NeChangerqst_T getNotification_Handling_NeChangerqst() {
		return _notification_Handling_NeChangerqst;
	}

	public void setNotification_Handling_NeChangerqst(Notification_Handling_NeChangerqst_T notification_Handling_NeChangerqst) {
		_notification_Handling_NeChangerqst = notification_Handling_NeChangerqst;
	}

	public TerminationPointNotifMgr_NotifyTPAVCrqst_T getTerminationPointNotifMgr_NotifyTPAVCrqst() {
		return _terminationPointNotifMgr_NotifyTPAVCrqst;
	}

	public void setTerminationPointNotifMgr_NotifyTPAVCrqst(TerminationPointNotifMgr_NotifyTPAVCrqst_T terminationPointNotifMgr_NotifyTPAVCrqst) {
		_terminationPointNotifMgr_NotifyTPAVCrqst = terminationPointNotifMgr_NotifyTPAVCrqst;
	}

	public PerfMgr_I_GetAllCurrentPMData_Sirqst_T getPerfMgr_I_GetAllCurrentPMData_Sirqst() {
		return _perfMgr_I_GetAllCurrentPMData_Sirqst;
	}

	public void setPerfMgr_I_GetAllCurrentPMData_Sirqst(PerfMgr_I_GetAllCurrentPMData_Sirqst_T perfMgr_I_GetAllCurrentPMData_Sirqst) {
		_perfMgr_I_GetAllCurrentPMData_Sirqst = perfMgr_I_GetAllCurrentPMData_Sirqst;
	}

	public TPmgr_I_GetTPrqst_T getTPmgr_I_GetTPrqst() {
		return _TPmgr_I_GetTPrqst;
	}

	public void setTPmgr_I_GetTPrqst(TPmgr_I_GetTPrqst_T TPmgr_I_GetTPrqst) {
		_TPmgr_I_GetTPrqst = TPmgr_I_GetTPrqst;
	}

	public TPmgr_I_GetTPresp_T getTPmgr_I_GetTPresp() {
		return _TPmgr_I_GetTPresp;
	}

	public void setTPmgr_I_GetTPresp(TPmgr_I_GetTPresp_T TPmgr_I_GetTPresp) {
		_TPmgr_I_GetTPresp = TPmgr_I_GetTPresp;
	}

	public TPmgr_I_GetTP_Dscrqst_T getTPmgr_I_GetTP_Dscrqst() {
		return _TPmgr_I_GetTP_Dscrqst;
	}

	public void setTPmgr_I_GetTP_Dscrqst(TPmgr_I_GetTP_Dscrqst_T TPmgr_I_GetTP_Dscrqst) {
		_TPmgr_I_GetTP_Dscrqst = TPmgr_I_GetTP_Dscrqst;
	}

	public TPmgr_I_GetTPWithAdditionalInforqst_T getTPmgr_I_GetTPWithAdditionalInforqst() {
		return _TPmgr_I_GetTPWithAdditionalInforqst;
	}

	public void setTPmgr_I_GetTPWithAdditionalInforqst(TPmgr_I_GetTPWithAdditionalInforqst_T TPmgr_I_GetTPWithAdditionalInforqst) {
		_TPmgr_I_GetTPWithAdditionalInforqst = TPmgr_I_GetTPWithAdditionalInforqst;
	}

	public TPmgr_I_GetTPWithAdditionalInforesp_T getTPmgr_I_GetTPWithAdditionalInforesp() {
		return _TPmgr_I_GetTPWithAdditionalInforesp;
	}

	public void setTPmgr_I_GetTPWithAdditionalInforesp(TPmgr_I_GetTPWithAdditionalInforesp_T TPmgr_I_GetTPWithAdditionalInforesp) {
		_TPmgr_I_GetTPWithAdditionalInforesp = TPmgr_I_GetTPWithAdditionalInforesp;
	}

	public TPmgr_I_SetTPData_Dscrqst_T getTPmgr_I_SetTPData_Dscrqst() {
		return _TPmgr_I_SetTPData_Dscrqst;
	}

	public void setTPmgr_I_SetTPData_Dscrqst(TPmgr_I_SetTPData_Dscrqst_T TPmgr_I_SetTPData_Dscrqst) {
		_TPmgr_I_SetTPData_Dscrqst = TPmgr_I_SetTPData_Dscrqst;
	}

	public TPmgr_I_SetTPData_DscdsResponse_T getTPmgr_I_SetTPData_DscdsResponse() {
		return _TPmgr_I_SetTPData_DscdsResponse;
	}

	public void setTPmgr_I_SetTPData_DscdsResponse(TPmgr_I_SetTPData_DscdsResponse_T TPmgr_I_SetTPData_DscdsResponse) {
		_TPmgr_I_SetTPData_DscdsResponse = TPmgr_I_SetTPData_DscdsResponse;
	}
}
