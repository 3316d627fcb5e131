package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.enums.ConstraintType;

import java.util.List;

public class PortGroupConstraintEntity {
	private List<String> inversemuxServerOPSPortNames;
	private String objectDesc;

	public void setInversemuxServerOPSPortNames(List<String> inversemuxServerOPSPortNames) {
		this.inversemuxServerOPSPortNames = inversemuxServerOPSPortNames;
	}

	public void setObjectDesc(String objectDesc) {
		this.objectDesc = objectDesc;
	}
	private ConstraintType constraintType;
	private long objectId;

	public void setConstraintType(ConstraintType constraintType) {
		this.constraintType = constraintType;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}
}
