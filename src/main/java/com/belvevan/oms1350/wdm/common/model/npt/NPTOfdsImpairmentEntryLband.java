/*
 * Holds one indexed impairment entry with the same fields as NPTOfdsImpairmentEntry, except that
 * each name ends in L, as a mutable bean. indexL is an int, so it reads 0 until setIndexL runs and
 * cannot be told apart from an explicit 0, while every String field reads null until it is set.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTOfdsImpairmentEntryLband {
	/**
	 * Because the index property is named indexL, not index, code that reads index by property
	 * name from NPTOfdsImpairmentEntry has to use a different name for this type. No range or
	 * uniqueness check is applied.
	 */
	private int indexL;
	private String gmreBitRateL;
	private String gmreCompModuleL;
	private String encodingL;
	private String fecTypeL;
	private String phaseEncodingL;
	private String nlpL;
	private String osnrL;
	private String osnrL1;
	private String nlpnpL;
	private String osnrnpL;
	private String osnrnpL1;
	private String perChannelPowerL;

	public int getIndexL() {
		return indexL;
	}

	public void setIndexL(int indexL) {
		this.indexL = indexL;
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

	public String getNlpL() {
		return nlpL;
	}

	public void setNlpL(String nlpL) {
		this.nlpL = nlpL;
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

	public String getNlpnpL() {
		return nlpnpL;
	}

	public void setNlpnpL(String nlpnpL) {
		this.nlpnpL = nlpnpL;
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

	public String getPerChannelPowerL() {
		return perChannelPowerL;
	}

	public void setPerChannelPowerL(String perChannelPowerL) {
		this.perChannelPowerL = perChannelPowerL;
	}
}
