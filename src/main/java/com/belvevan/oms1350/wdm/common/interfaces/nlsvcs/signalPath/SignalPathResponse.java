/*
 * Returns the outcome of a signal path lookup: a layout, the string list nesXcunavailable, an ASON
 * routing flag, a failed-completion flag and an error string, plus whatever Response inherits.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.List;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLayoutInfo;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
/**
 * Field visibility ANY lets Jackson include error, which has only a setter, and failedCompletion,
 * which has only a getter.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class SignalPathResponse extends Response {
	private SignalPathLayoutInfo signalPathLayout;
	private List<String> nesXcunavailable;



	private boolean asonRouted;
	private boolean failedCompletion;
	private String error;

	/**
	 * This is the only constructor, so each instance starts with a layout, which may still be
	 * null; both flags start false.
	 */
	public SignalPathResponse(SignalPathLayoutInfo signalPathLayout) {
		this.signalPathLayout = signalPathLayout;
	}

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

	public SignalPathLayoutInfo getSignalPathLayout() {
		return signalPathLayout;
	}

	public void setSignalPathLayout(SignalPathLayoutInfo signalPathLayout) {
		this.signalPathLayout = signalPathLayout;
	}

	public List<String> getNesXcunavailable() {
		return nesXcunavailable;
	}

	public void setNesXcunavailable(List<String> nesXcunavailable) {
		this.nesXcunavailable = nesXcunavailable;
	}
}
