/*
 * Holds one indexed entry of profile, width, gmreCompModule, osnr, nlp and perChannelPower strings
 * as a plain mutable bean. index is an int, so an entry whose setIndex was never called reports 0,
 * the same as one explicitly set to 0. Every String field starts as null.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTOfdsEnhImpairmentEntry {
	/**
	 * The index is stored as given, with no range or uniqueness check, so negative or repeated
	 * values are accepted unchanged.
	 */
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

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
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

	public String getGmreCompModule() {
		return gmreCompModule;
	}

	public void setGmreCompModule(String gmreCompModule) {
		this.gmreCompModule = gmreCompModule;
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
}
