/*
 * Holder for one frequency entry: its availability, the id of the connection using it, the
 * frequency as text and a spectrum width. All numeric values are boxed Longs and may be null, and
 * toString prints every field in brackets.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class FrequencySpectrumWidthTuple {

	private Long availability ;
	
	private Long inUseConnectionId;
	
	private String wdmFrequency;
	
	private Long spectrumWdith;

	public Long getAvailability() {
		return availability;
	}

	public void setAvailability(Long availability) {
		this.availability = availability;
	}

	public Long getInUseConnectionId() {
		return inUseConnectionId;
	}

	public void setInUseConnectionId(Long inUseConnectionId) {
		this.inUseConnectionId = inUseConnectionId;
	}

	public String getWdmFrequency() {
		return wdmFrequency;
	}

	public void setWdmFrequency(String wdmFrequency) {
		this.wdmFrequency = wdmFrequency;
	}

	public Long getSpectrumWdith() {
		return spectrumWdith;
	}

	public void setSpectrumWdith(Long spectrumWdith) {
		this.spectrumWdith = spectrumWdith;
	}

	/**
	 * For example, availability 1, no connection, frequency "193.1" and width 50 print as
	 * "FrequencySpectrumWidthTuple [availability=1, inUseConnectionId=null, wdmFrequency=193.1,
	 * spectrumWdith=50]".
	 */
	@Override
	public String toString() {
		return "FrequencySpectrumWidthTuple [availability=" + availability + ", inUseConnectionId=" + inUseConnectionId
				+ ", wdmFrequency=" + wdmFrequency + ", spectrumWdith=" + spectrumWdith + "]";
	}
	
}
