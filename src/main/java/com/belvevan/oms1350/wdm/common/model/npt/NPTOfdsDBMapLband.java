/*
 * Holds one flat per-port row as a mutable bean, with neName and portName beside value fields that
 * all carry an L or EL suffix, each a String with one getter and one setter. With no declared
 * constructor, a new instance starts with every field null, and setters store their arguments
 * unchanged. Its field names overlap those of NPTOfdsImpairmentEntryLband,
 * NPTOfdsEnhImpairmentEntryLband, NPTOfdsWaveLengthSetLband and NPTOfdsLband, though nothing in
 * this class moves values between them.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

/**
 * Unlike NPTOfdsDBMap it has no dispersion1546 or cd1830LX field, and its property names carry the
 * suffix, so a name-based mapping written for the unsuffixed row does not bind here: getOsnrL
 * yields the property osnrL, not osnr.
 */
public class NPTOfdsDBMapLband {
	private String neName;
	private String portName;
	/**
	 * pmdL, pmlL and the other measurement-like values are text, so a caller that needs a number
	 * has to parse them and handle null, which each field holds until it is set.
	 */
	private String maxallowedChannelsL;
	private String pmdL;
	private String pmlL;
	private String dcuFreeL;
	private String fiberTypeL;
	private String dispersionL;
	private String gmreBitRateL;
	private String gmreCompModuleL;
	private String encodingL;
	private String fecTypeL;
	private String phaseEncodingL;
	private String osnrL;
	private String osnrL1;
	private String nlpL;
	private String osnrnpL;
	private String osnrnpL1;
	private String nlpnpL;
	private String perChannelPowerL;
	private String channelMaskL;
	/**
	 * profileEL and widthEL begin the EL group. Their accessors give the properties profileEL and
	 * widthEL, the same names as the accessors of NPTOfdsEnhImpairmentEntryLband.
	 */
	private String profileEL;
	private String widthEL;
	private String gmreCompModuleEL;
	private String osnrEL;
	private String osnrEL1;
	private String nlpEL;
	private String osnrnpEL;
	private String osnrnpEL1;
	private String nlpnpEL;
	private String perChannelPowerEL;

	public String getNeName() {
		return neName;
	}

	/**
	 * Setters overwrite without comparing, so calling one twice keeps only the last value, and
	 * passing null clears the field.
	 */
	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getMaxallowedChannelsL() {
		return maxallowedChannelsL;
	}

	public void setMaxallowedChannelsL(String maxallowedChannelsL) {
		this.maxallowedChannelsL = maxallowedChannelsL;
	}

	public String getPmdL() {
		return pmdL;
	}

	public void setPmdL(String pmdL) {
		this.pmdL = pmdL;
	}

	public String getPmlL() {
		return pmlL;
	}

	public void setPmlL(String pmlL) {
		this.pmlL = pmlL;
	}

	public String getDcuFreeL() {
		return dcuFreeL;
	}

	public void setDcuFreeL(String dcuFreeL) {
		this.dcuFreeL = dcuFreeL;
	}

	public String getFiberTypeL() {
		return fiberTypeL;
	}

	public void setFiberTypeL(String fiberTypeL) {
		this.fiberTypeL = fiberTypeL;
	}

	public String getDispersionL() {
		return dispersionL;
	}

	public void setDispersionL(String dispersionL) {
		this.dispersionL = dispersionL;
	}

	public String getGmreBitRateL() {
		return gmreBitRateL;
	}

	public void setGmreBitRateL(String gmreBitRateL) {
		this.gmreBitRateL = gmreBitRateL;
	}

	public String getGmreCompModuleL() {
		return gmreCompModuleL;
	}

	public void setGmreCompModuleL(String gmreCompModuleL) {
		this.gmreCompModuleL = gmreCompModuleL;
	}

	public String getEncodingL() {
		return encodingL;
	}

	public void setEncodingL(String encodingL) {
		this.encodingL = encodingL;
	}

	public String getFecTypeL() {
		return fecTypeL;
	}

	public void setFecTypeL(String fecTypeL) {
		this.fecTypeL = fecTypeL;
	}

	public String getPhaseEncodingL() {
		return phaseEncodingL;
	}

	public void setPhaseEncodingL(String phaseEncodingL) {
		this.phaseEncodingL = phaseEncodingL;
	}

	public String getOsnrL() {
		return osnrL;
	}

	public void setOsnrL(String osnrL) {
		this.osnrL = osnrL;
	}

	public String getOsnrL1() {
		return osnrL1;
	}

	public void setOsnrL1(String osnrL1) {
		this.osnrL1 = osnrL1;
	}

	public String getNlpL() {
		return nlpL;
	}

	public void setNlpL(String nlpL) {
		this.nlpL = nlpL;
	}

	public String getOsnrnpL() {
		return osnrnpL;
	}

	public void setOsnrnpL(String osnrnpL) {
		this.osnrnpL = osnrnpL;
	}

	public String getOsnrnpL1() {
		return osnrnpL1;
	}

	public void setOsnrnpL1(String osnrnpL1) {
		this.osnrnpL1 = osnrnpL1;
	}

	public String getNlpnpL() {
		return nlpnpL;
	}

	public void setNlpnpL(String nlpnpL) {
		this.nlpnpL = nlpnpL;
	}

	public String getPerChannelPowerL() {
		return perChannelPowerL;
	}

	public void setPerChannelPowerL(String perChannelPowerL) {
		this.perChannelPowerL = perChannelPowerL;
	}

	public String getChannelMaskL() {
		return channelMaskL;
	}

	public void setChannelMaskL(String channelMaskL) {
		this.channelMaskL = channelMaskL;
	}

	public String getProfileEL() {
		return profileEL;
	}

	public void setProfileEL(String profileEL) {
		this.profileEL = profileEL;
	}

	public String getWidthEL() {
		return widthEL;
	}

	public void setWidthEL(String widthEL) {
		this.widthEL = widthEL;
	}

	public String getGmreCompModuleEL() {
		return gmreCompModuleEL;
	}

	public void setGmreCompModuleEL(String gmreCompModuleEL) {
		this.gmreCompModuleEL = gmreCompModuleEL;
	}

	public String getOsnrEL() {
		return osnrEL;
	}

	public void setOsnrEL(String osnrEL) {
		this.osnrEL = osnrEL;
	}

	public String getOsnrEL1() {
		return osnrEL1;
	}

	public void setOsnrEL1(String osnrEL1) {
		this.osnrEL1 = osnrEL1;
	}

	public String getNlpEL() {
		return nlpEL;
	}

	public void setNlpEL(String nlpEL) {
		this.nlpEL = nlpEL;
	}

	public String getOsnrnpEL() {
		return osnrnpEL;
	}

	public void setOsnrnpEL(String osnrnpEL) {
		this.osnrnpEL = osnrnpEL;
	}

	public String getOsnrnpEL1() {
		return osnrnpEL1;
	}

	public void setOsnrnpEL1(String osnrnpEL1) {
		this.osnrnpEL1 = osnrnpEL1;
	}

	public String getNlpnpEL() {
		return nlpnpEL;
	}

	public void setNlpnpEL(String nlpnpEL) {
		this.nlpnpEL = nlpnpEL;
	}

	public String getPerChannelPowerEL() {
		return perChannelPowerEL;
	}

	/**
	 * This accessor pair, like every other one in the class, has no side effects, so reading or
	 * writing a field never triggers computation elsewhere in the row.
	 */
	public void setPerChannelPowerEL(String perChannelPowerEL) {
		this.perChannelPowerEL = perChannelPowerEL;
	}
}
