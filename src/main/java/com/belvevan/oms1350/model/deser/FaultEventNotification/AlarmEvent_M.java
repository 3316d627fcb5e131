/*
 * Models one alarm. It holds the shared event details in a CommonEventDetails_M, a numeric
 * probable cause with its qualifier and native text, and two arrays of affected points and extra
 * info items. Every field is public and also has a getter and setter, so an instance can be filled
 * through the no-arg constructor and setters or all at once by the full constructor. LogEvent_M
 * wraps one of these together with a clear time.
 */
package com.belvevan.oms1350.model.deser.FaultEventNotification;

public class AlarmEvent_M {
	public CommonEventDetails_M commonData;
	/**
	 * probableCause is a short, so it holds -32768 to 32767 and stays 0 when never set.
	 */
	public short probableCause;
	/**
	 * Three text fields start as "", while notifiedSA, commonData and both arrays start as null
	 * and stay null until set.
	 */
	public String probableCauseQualifier = "";
	public String nativeProbableCause = "";
	public String notifiedSA;
	public String additionalText = "";
	public AffectedTpSource_M[] affectedTPList;
	public AdditionalInfo_M[] additionalInfoList;

	public AlarmEvent_M() {
	}

	public CommonEventDetails_M getCommonData() {
		return commonData;
	}

	public void setCommonData(CommonEventDetails_M commonData) {
		this.commonData = commonData;
	}

	public short getProbableCause() {
		return probableCause;
	}

	public void setProbableCause(short probableCause) {
		this.probableCause = probableCause;
	}

	public String getProbableCauseQualifier() {
		return probableCauseQualifier;
	}

	public void setProbableCauseQualifier(String probableCauseQualifier) {
		this.probableCauseQualifier = probableCauseQualifier;
	}

	public String getNativeProbableCause() {
		return nativeProbableCause;
	}

	public void setNativeProbableCause(String nativeProbableCause) {
		this.nativeProbableCause = nativeProbableCause;
	}

	public String getNotifiedSA() {
		return notifiedSA;
	}

	public void setNotifiedSA(String notifiedSA) {
		this.notifiedSA = notifiedSA;
	}

	public String getAdditionalText() {
		return additionalText;
	}

	public void setAdditionalText(String additionalText) {
		this.additionalText = additionalText;
	}

	public AffectedTpSource_M[] getAffectedTPList() {
		return affectedTPList;
	}

	public void setAffectedTPList(AffectedTpSource_M[] affectedTPList) {
		this.affectedTPList = affectedTPList;
	}

	public AdditionalInfo_M[] getAdditionalInfoList() {
		return additionalInfoList;
	}

	public void setAdditionalInfoList(AdditionalInfo_M[] additionalInfoList) {
		this.additionalInfoList = additionalInfoList;
	}

	/**
	 * Stores each argument directly, so the arrays are kept by reference: a caller changing an
	 * element later changes what getAffectedTPList and getAdditionalInfoList return. Passing null
	 * replaces the "" defaults.
	 */
	public AlarmEvent_M(CommonEventDetails_M commonData, short probableCause, String probableCauseQualifier,
			String nativeProbableCause, String notifiedSA, String additionalText,
			AffectedTpSource_M[] affectedTPList, AdditionalInfo_M[] additionalInfoList) {
		super();
		this.commonData = commonData;
		this.probableCause = probableCause;
		this.probableCauseQualifier = probableCauseQualifier;
		this.nativeProbableCause = nativeProbableCause;
		this.notifiedSA = notifiedSA;
		this.additionalText = additionalText;
		this.affectedTPList = affectedTPList;
		this.additionalInfoList = additionalInfoList;
	}
}
