/*
 * Keeps separate constraint lists for working and protection routes. Both start empty and are
 * never replaced, so callers add entries to the returned lists directly.
 */
package com.nokia.nfmt.gre.pathfinderagent;

import java.util.ArrayList;
import java.util.List;

public class RouteConstraint {
	private List<ConstraintEntity> protectionConstraints = new ArrayList<>();
	private List<ConstraintEntity> workingConstraints = new ArrayList<>();

	public List<ConstraintEntity> getProtectionConstraints() {
		return protectionConstraints;
	}

	public List<ConstraintEntity> getWorkingConstraints() {
		return workingConstraints;
	}
}
