/*
 * Mutable bean tying a span id to an OMS id, an OTS id and an ordering sequence, with an optional
 * otnOtsId.
 */
package com.nokia.nfmt.wdm.omsspan.model;

public class OmsSpanMap {
	private long omsId;
	/**
	 * A boxed Long, unlike the other ids, so it can be null, while the primitive ids and the
	 * sequence read 0 when unset.
	 */
	private Long otnOtsId;
	private long otsId;
	private int sequence;
	private long spanId;

	public long getOmsId() {
		return omsId;
	}

	public Long getOtnOtsId() {
		return otnOtsId;
	}

	public long getOtsId() {
		return otsId;
	}

	public int getSequence() {
		return sequence;
	}

	public long getSpanId() {
		return spanId;
	}

	public void setOmsId(long omsId) {
		this.omsId = omsId;
	}

	public void setOtnOtsId(Long otnOtsId) {
		this.otnOtsId = otnOtsId;
	}

	public void setOtsId(long otsId) {
		this.otsId = otsId;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setSpanId(long spanId) {
		this.spanId = spanId;
	}
}
