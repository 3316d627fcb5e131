/*
 * Failure payload in Message_T holding one ErrorReason_T, null until set; it is a plain holder and
 * does not extend Throwable.
 */
package com.lucent.oms.xml.naInterface;

public class ProcessingFailureException_T {

	private ErrorReason_T _errorReason;

	public ErrorReason_T getErrorReason() {
		return _errorReason;
	}

	public void setErrorReason(ErrorReason_T errorReason) {
		_errorReason = errorReason;
	}
}
