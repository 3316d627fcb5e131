/*
 * Pairs an OTU signal type with an int number; number reads 0 and signal reads null until set.
 */
package com.nokia.nfmt.gpc.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import com.nokia.gpcint.tpce.core.model.enums.OtuSignalType;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtsigOtuSignalOccurrence {
	private OtuSignalType signal;
	private int number;

	public OtuSignalType getSignal() {
		return signal;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setSignal(OtuSignalType signal) {
		this.signal = signal;
	}
}
