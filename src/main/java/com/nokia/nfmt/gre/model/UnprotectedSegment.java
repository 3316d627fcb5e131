/*
 * A Segment that also records a fecType, a primitive segment id and a spectrum width as a String;
 * the class only sets these three fields.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.Segment;


public class UnprotectedSegment extends Segment {
	private String fecType;
	private long segmentId;
	private String spectrumWidth;

	public void setFecType(String fecType) {
		this.fecType = fecType;
	}

	public void setSegmentId(long segmentId) {
		this.segmentId = segmentId;
	}

	public void setSpectrumWidth(String spectrumWidth) {
		this.spectrumWidth = spectrumWidth;
	}
}
