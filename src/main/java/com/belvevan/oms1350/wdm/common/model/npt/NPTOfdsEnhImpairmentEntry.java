package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTOfdsEnhImpairmentEntry {
	private int index;
	private String profile;
	private String width;
	private String gmreCompModule;
	private String osnr;
	private String osnr1;
	private String nlp;
	private String osnrnp;
	private String osnrnp1;
	private String nlpnp;
	private String perChannelPower;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setGmreCompModule(String gmreCompModule) {
		this.gmreCompModule = gmreCompModule;
	}

	public void setOsnr(String osnr) {
		this.osnr = osnr;
	}

	public void setOsnr1(String osnr1) {
		this.osnr1 = osnr1;
	}

	public void setNlp(String nlp) {
		this.nlp = nlp;
	}

	public void setOsnrnp(String osnrnp) {
		this.osnrnp = osnrnp;
	}

	public void setOsnrnp1(String osnrnp1) {
		this.osnrnp1 = osnrnp1;
	}

	public void setNlpnp(String nlpnp) {
		this.nlpnp = nlpnp;
	}

	public void setPerChannelPower(String perChannelPower) {
		this.perChannelPower = perChannelPower;
	}
}
