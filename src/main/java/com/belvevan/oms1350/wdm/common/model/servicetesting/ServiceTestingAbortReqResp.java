/*
 * Mutable holder of a status string, a message string and an interruptedTest flag, each with a
 * plain getter and setter.
 */
package com.belvevan.oms1350.wdm.common.model.servicetesting;

public class ServiceTestingAbortReqResp {
	private String status;
	/**
	 * Primitive boolean, so it reads false until setInterruptedTest(true) is called.
	 */
	private boolean interruptedTest;
	private String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isInterruptedTest() {
		return interruptedTest;
	}

	public void setInterruptedTest(boolean interruptedTest) {
		this.interruptedTest = interruptedTest;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
