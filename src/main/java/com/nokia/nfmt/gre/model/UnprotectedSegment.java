package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import java.util.LinkedList;

public class UnprotectedSegment {
	private LinkedList<ConnectionResource> resourceList;

	public void setResourceList(LinkedList<ConnectionResource> resourceList) {
		this.resourceList = resourceList;
	}
	private String fecType;
	private long segmentId;
	private String spectrumWidth;
	private EndPoint aEnd;
	private EndPoint zEnd;

	public void setFecType(String fecType) {
		this.fecType = fecType;
	}

	public void setSegmentId(long segmentId) {
		this.segmentId = segmentId;
	}

	public void setSpectrumWidth(String spectrumWidth) {
		this.spectrumWidth = spectrumWidth;
	}

	public void setaEnd(EndPoint aEnd) {
		this.aEnd = aEnd;
	}

	public void setzEnd(EndPoint zEnd) {
		this.zEnd = zEnd;
	}
}
