package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
public class SignalPathResponse extends Response {


	private boolean asonRouted;
	private boolean failedCompletion;
	private String error;

	public boolean isAsonRouted() {
		return asonRouted;
	}

	public boolean isFailedCompletion() {
		return failedCompletion;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setAsonRouted(boolean asonRouted) {
		this.asonRouted = asonRouted;
	}
}
