/*
 * Carries one indexed entry with the same shape as NPTOfdsEnhImpairmentEntry, except that every
 * field and accessor name has an EL suffix, as a mutable bean. indexEL is an int and reads 0 until
 * setIndexEL runs, while each String field reads null until it is set.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTOfdsEnhImpairmentEntryLband {
	/**
	 * The suffix is part of every property name, so JavaBeans introspection reports indexEL and
	 * profileEL here rather than index and profile. The two entry types therefore cannot share a
	 * single mapping keyed by property name.
	 */
	private int indexEL;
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

	public int getIndexEL() {
		return indexEL;
	}

	public void setIndexEL(int indexEL) {
		this.indexEL = indexEL;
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

	public void setPerChannelPowerEL(String perChannelPowerEL) {
		this.perChannelPowerEL = perChannelPowerEL;
	}
}
