/*
 * Gathers, for one port on one NE, three entry lists (impairment, enhanced impairment and
 * wavelength set) along with scalar values such as dispersion, channel limit and fiber type, all
 * held as strings. The lists are stored and returned by reference and stay null until set. Nothing
 * here checks that the lists agree in length or content, and numeric-looking fields need parsing
 * before arithmetic or ordering.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTOfds {
	private List<NPTOfdsImpairmentEntry> impairmentEntry;
	private List<NPTOfdsEnhImpairmentEntry> enhancedImpairmentEntry;
	private List<NPTOfdsWaveLengthSet> wavelengthSetEntry;
	private String neName;
	private String portName;
	/**
	 * Two dispersion values are kept, dispersion1546 and a plain dispersion field; the class never
	 * derives one from the other, so each must be set on its own.
	 */
	private String dispersion1546;
	private String cd1830LX;
	/**
	 * maxallowedChannels is text, so parse it before comparing it with a channel count; as
	 * strings, "8" sorts after "16".
	 */
	private String maxallowedChannels;
	private String pmd;
	private String pml;
	private String dcuFree;
	private String fiberType;
	private String dispersion;

	public List<NPTOfdsImpairmentEntry> getImpairmentEntry() {
		return impairmentEntry;
	}

	public void setImpairmentEntry(List<NPTOfdsImpairmentEntry> impairmentEntry) {
		this.impairmentEntry = impairmentEntry;
	}

	public List<NPTOfdsEnhImpairmentEntry> getEnhancedImpairmentEntry() {
		return enhancedImpairmentEntry;
	}

	public void setEnhancedImpairmentEntry(List<NPTOfdsEnhImpairmentEntry> enhancedImpairmentEntry) {
		this.enhancedImpairmentEntry = enhancedImpairmentEntry;
	}

	public List<NPTOfdsWaveLengthSet> getWavelengthSetEntry() {
		return wavelengthSetEntry;
	}

	public void setWavelengthSetEntry(List<NPTOfdsWaveLengthSet> wavelengthSetEntry) {
		this.wavelengthSetEntry = wavelengthSetEntry;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getDispersion1546() {
		return dispersion1546;
	}

	public void setDispersion1546(String dispersion1546) {
		this.dispersion1546 = dispersion1546;
	}

	public String getCd1830LX() {
		return cd1830LX;
	}

	public void setCd1830LX(String cd1830LX) {
		this.cd1830LX = cd1830LX;
	}

	public String getMaxallowedChannels() {
		return maxallowedChannels;
	}

	public void setMaxallowedChannels(String maxallowedChannels) {
		this.maxallowedChannels = maxallowedChannels;
	}

	public String getPmd() {
		return pmd;
	}

	public void setPmd(String pmd) {
		this.pmd = pmd;
	}

	public String getPml() {
		return pml;
	}

	public void setPml(String pml) {
		this.pml = pml;
	}

	public String getDcuFree() {
		return dcuFree;
	}

	public void setDcuFree(String dcuFree) {
		this.dcuFree = dcuFree;
	}

	public String getFiberType() {
		return fiberType;
	}

	public void setFiberType(String fiberType) {
		this.fiberType = fiberType;
	}

	public String getDispersion() {
		return dispersion;
	}

	public void setDispersion(String dispersion) {
		this.dispersion = dispersion;
	}
}
