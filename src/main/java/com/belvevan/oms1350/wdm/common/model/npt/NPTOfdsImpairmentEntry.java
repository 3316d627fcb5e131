package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTOfdsImpairmentEntry {
	private int index;
	private String gmreBitRate;
	private String gmreCompModule;
	private String encoding;
	private String fecType;
	private String phaseEncoding;
	private String nlp;
	private String osnr;
	private String osnr1;
	private String nlpnp;
	private String osnrnp;
	private String osnrnp1;
	private String perChannelPower;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setGmreBitRate(String gmreBitRate) {
		this.gmreBitRate = gmreBitRate;
	}

	public void setGmreCompModule(String gmreCompModule) {
		this.gmreCompModule = gmreCompModule;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setFecType(String fecType) {
		this.fecType = fecType;
	}

	public void setPhaseEncoding(String phaseEncoding) {
		this.phaseEncoding = phaseEncoding;
	}

	public void setNlp(String nlp) {
		this.nlp = nlp;
	}

	public void setOsnr(String osnr) {
		this.osnr = osnr;
	}

	public void setOsnr1(String osnr1) {
		this.osnr1 = osnr1;
	}

	public void setNlpnp(String nlpnp) {
		this.nlpnp = nlpnp;
	}

	public void setOsnrnp(String osnrnp) {
		this.osnrnp = osnrnp;
	}

	public void setOsnrnp1(String osnrnp1) {
		this.osnrnp1 = osnrnp1;
	}

	public void setPerChannelPower(String perChannelPower) {
		this.perChannelPower = perChannelPower;
	}
}
