package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt;

import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLayoutInfo;

public class Wlt2Data {
	private TPDetailedData ptp;


	private SignalPathLayoutInfo signalPath;

	public SignalPathLayoutInfo getSignalPath() {
		return signalPath;
	}

	public void setSignalPath(SignalPathLayoutInfo signalPath) {
		this.signalPath = signalPath;
	}

	public Wlt2Data addPtp(TPDetailedData ptp) {
		this.ptp = ptp;
		return this;
	}
}
