/*
 * Mutable bean describing a path between a source and a sink NE id, bounded by the startOts and
 * endOts ids, with the path itself as a string. All ids are primitive longs, so unset values read
 * 0, while the path reads null.
 */
package com.nokia.nfmt.wdm.omsspan.model;

public class OmsSpanPath {
	private long endOts;
	private String path;
	private long sinkNeId;
	private long sourceNeId;
	private long startOts;

	public long getEndOts() {
		return endOts;
	}

	public String getPath() {
		return path;
	}

	public long getSinkNeId() {
		return sinkNeId;
	}

	public long getSourceNeId() {
		return sourceNeId;
	}

	public long getStartOts() {
		return startOts;
	}

	public void setEndOts(long endOts) {
		this.endOts = endOts;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSinkNeId(long sinkNeId) {
		this.sinkNeId = sinkNeId;
	}

	public void setSourceNeId(long sourceNeId) {
		this.sourceNeId = sourceNeId;
	}

	public void setStartOts(long startOts) {
		this.startOts = startOts;
	}
}
