/*
 * Mutable header record for one trailId. It groups an lcbundleId, an int lcRate, an
 * indirectTrailId, effectiveRate and templateType strings, and a lineGranularity. Each setter
 * stores its value unchanged, and unset fields stay 0 or null.
 */
package com.belvevan.oms1350.wdm.common.model;

public class TrailLcHeader {
	private long trailId;
	private long lcbundleId;
	/**
	 * lcRate is an int code while effectiveRate is a string; the class does not tie the two
	 * together, so callers keep them consistent.
	 */
	private int lcRate;
	private long indirectTrailId;
	private String effectiveRate;
	private String templateType;
	private long lineGranularity;

	public long getTrailId() {
		return trailId;
	}

	public void setTrailId(long trailId) {
		this.trailId = trailId;
	}

	public long getLcbundleId() {
		return lcbundleId;
	}

	public void setLcbundleId(long lcbundleId) {
		this.lcbundleId = lcbundleId;
	}

	public int getLcRate() {
		return lcRate;
	}

	public void setLcRate(int lcRate) {
		this.lcRate = lcRate;
	}

	public long getIndirectTrailId() {
		return indirectTrailId;
	}

	public void setIndirectTrailId(long indirectTrailId) {
		this.indirectTrailId = indirectTrailId;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public long getLineGranularity() {
		return lineGranularity;
	}

	public void setLineGranularity(long lineGranularity) {
		this.lineGranularity = lineGranularity;
	}
}
