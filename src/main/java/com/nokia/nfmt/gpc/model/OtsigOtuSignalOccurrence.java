package com.nokia.nfmt.gpc.model;

import com.nokia.gpcint.tpce.core.model.enums.OtuSignalType;

public class OtsigOtuSignalOccurrence {
	private Object signal;
	private int number;

	public Object getSignal() {
		return signal;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setSignal(OtuSignalType signal) {
		this.signal = signal;
	}
}
