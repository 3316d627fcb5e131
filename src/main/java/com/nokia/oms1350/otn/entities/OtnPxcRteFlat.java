/*
 * Carries three strings, a frequency, a frequency list and a port list, each read through a
 * getter.
 */
package com.nokia.oms1350.otn.entities;

public class OtnPxcRteFlat {

	private String frequencyList;
	private String frequency;
	private String portList;

	public String getFrequencyList() {
		return frequencyList;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getPortList() {
		return portList;
	}
}
