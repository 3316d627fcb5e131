package com.nokia.oms1350.otn.entities;

public class OtnPxcRteFlat {

	private String frequencyList;
	private Object frequency;
	private String portList;

	public String getFrequencyList() {
		return frequencyList;
	}

	public Object getFrequency() {
		return frequency;
	}

	public String getPortList() {
		return portList;
	}
}
