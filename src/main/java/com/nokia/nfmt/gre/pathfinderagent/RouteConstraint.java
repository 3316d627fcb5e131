package com.nokia.nfmt.gre.pathfinderagent;

import java.util.List;

public class RouteConstraint {
	private List<ConstraintEntity> protectionConstraints;
	private List<ConstraintEntity> workingConstraints;

	public List<ConstraintEntity> getProtectionConstraints() {
		return protectionConstraints;
	}

	public List<ConstraintEntity> getWorkingConstraints() {
		return workingConstraints;
	}
}
