package com.belvevan.oms1350.wdm.common.model;

public class TrailLcHeader {
	private long trailId;
	private long lcbundleId;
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

	public void setLcbundleId(long lcbundleId) {
		this.lcbundleId = lcbundleId;
	}

	public void setLcRate(int lcRate) {
		this.lcRate = lcRate;
	}

	public void setIndirectTrailId(long indirectTrailId) {
		this.indirectTrailId = indirectTrailId;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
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
