/*
 * Holds one flat row of per-port values for a network element as a mutable bean, with every value
 * stored as a String and one getter and setter for each field. The class declares no constructor,
 * so the compiler-supplied no-argument constructor leaves every field null until its setter runs.
 * Setters store the argument as given, with no check or conversion, and getters return what was
 * stored, so a field set to null reads back as null. Many field names repeat those of
 * NPTOfdsImpairmentEntry, NPTOfdsEnhImpairmentEntry and NPTOfdsWaveLengthSet, but nothing in this
 * class moves values between those types.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

/**
 * Instances share no static state, so each row is independent. Because equals and hashCode are not
 * overridden, two rows with identical field values are still unequal under equals and take
 * separate slots in a HashSet.
 */
public class NPTOfdsDBMap {
	/**
	 * neName and portName are plain fields like the rest, and nothing requires them to be set or
	 * unique before the row is used.
	 */
	private String neName;
	private String portName;
	/**
	 * Numeric-looking values such as the channel count are kept as text, so ordering them needs
	 * parsing first: "10".compareTo("9") is negative, which would put 10 before 9.
	 */
	private String maxallowedChannels;
	private String pmd;
	private String pml;
	private String dcuFree;
	private String fiberType;
	/**
	 * dispersion1546 and cd1830LX have no counterpart in NPTOfdsDBMapLband, so code that copies
	 * between the two row types has to handle these two fields on its own.
	 */
	private String dispersion;
	private String dispersion1546;
	private String gmreBitRate;
	private String gmreCompModule;
	private String encoding;
	private String fecType;
	private String phaseEncoding;
	private String osnr;
	private String osnr1;
	private String nlp;
	private String osnrnp;
	private String osnrnp1;
	private String nlpnp;
	private String perChannelPower;
	private String channelMask;
	private String profile;
	private String width;
	/**
	 * The E-suffixed fields parallel osnr, osnr1, nlp, osnrnp, osnrnp1, nlpnp, perChannelPower and
	 * gmreCompModule as a separate set, and they share no storage with them: setOsnrE leaves osnr
	 * unchanged.
	 */
	private String osnrE;
	private String osnrE1;
	private String nlpE;
	private String osnrnpE;
	private String osnrnpE1;
	private String nlpnpE;
	private String perChannelPowerE;
	private String gmreCompModuleE;
	private String cd1830LX;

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

	public String getDispersion1546() {
		return dispersion1546;
	}

	public void setDispersion1546(String dispersion1546) {
		this.dispersion1546 = dispersion1546;
	}

	public String getGmreBitRate() {
		return gmreBitRate;
	}

	public void setGmreBitRate(String gmreBitRate) {
		this.gmreBitRate = gmreBitRate;
	}

	public String getGmreCompModule() {
		return gmreCompModule;
	}

	public void setGmreCompModule(String gmreCompModule) {
		this.gmreCompModule = gmreCompModule;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getFecType() {
		return fecType;
	}

	public void setFecType(String fecType) {
		this.fecType = fecType;
	}

	public String getPhaseEncoding() {
		return phaseEncoding;
	}

	public void setPhaseEncoding(String phaseEncoding) {
		this.phaseEncoding = phaseEncoding;
	}

	public String getOsnr() {
		return osnr;
	}

	public void setOsnr(String osnr) {
		this.osnr = osnr;
	}

	public String getOsnr1() {
		return osnr1;
	}

	public void setOsnr1(String osnr1) {
		this.osnr1 = osnr1;
	}

	public String getNlp() {
		return nlp;
	}

	public void setNlp(String nlp) {
		this.nlp = nlp;
	}

	public String getOsnrnp() {
		return osnrnp;
	}

	public void setOsnrnp(String osnrnp) {
		this.osnrnp = osnrnp;
	}

	public String getOsnrnp1() {
		return osnrnp1;
	}

	public void setOsnrnp1(String osnrnp1) {
		this.osnrnp1 = osnrnp1;
	}

	public String getNlpnp() {
		return nlpnp;
	}

	public void setNlpnp(String nlpnp) {
		this.nlpnp = nlpnp;
	}

	public String getPerChannelPower() {
		return perChannelPower;
	}

	public void setPerChannelPower(String perChannelPower) {
		this.perChannelPower = perChannelPower;
	}

	public String getChannelMask() {
		return channelMask;
	}

	public void setChannelMask(String channelMask) {
		this.channelMask = channelMask;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getOsnrE() {
		return osnrE;
	}

	public void setOsnrE(String osnrE) {
		this.osnrE = osnrE;
	}

	public String getOsnrE1() {
		return osnrE1;
	}

	public void setOsnrE1(String osnrE1) {
		this.osnrE1 = osnrE1;
	}

	public String getNlpE() {
		return nlpE;
	}

	public void setNlpE(String nlpE) {
		this.nlpE = nlpE;
	}

	public String getOsnrnpE() {
		return osnrnpE;
	}

	public void setOsnrnpE(String osnrnpE) {
		this.osnrnpE = osnrnpE;
	}

	public String getOsnrnpE1() {
		return osnrnpE1;
	}

	public void setOsnrnpE1(String osnrnpE1) {
		this.osnrnpE1 = osnrnpE1;
	}

	public String getNlpnpE() {
		return nlpnpE;
	}

	public void setNlpnpE(String nlpnpE) {
		this.nlpnpE = nlpnpE;
	}

	public String getPerChannelPowerE() {
		return perChannelPowerE;
	}

	public void setPerChannelPowerE(String perChannelPowerE) {
		this.perChannelPowerE = perChannelPowerE;
	}

	public String getGmreCompModuleE() {
		return gmreCompModuleE;
	}

	public void setGmreCompModuleE(String gmreCompModuleE) {
		this.gmreCompModuleE = gmreCompModuleE;
	}

	/**
	 * JavaBeans introspection derives the property name cd1830LX from this getter, because only
	 * the leading C is lowercased when the next character, d, is not upper case.
	 */
	public String getCd1830LX() {
		return cd1830LX;
	}

	public void setCd1830LX(String cd1830LX) {
		this.cd1830LX = cd1830LX;
	}
}
