/*
 * Pairs an ordered list of GpcOtnEroHop entries with a path type. Both fields are set only and
 * reach JSON through field visibility.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import com.nokia.umc.route.preview.model.PathType;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcOtnPathState {
	private List<GpcOtnEroHop> path;
	public void setPath(List<GpcOtnEroHop> path) {
		this.path = path;
	}
	/**
	 * Written fully qualified because the imported PathType is a different type from another
	 * package.
	 */
	private com.nokia.gpcint.tpce.core.model.enums.PathType pathType;

	public void setPathType(com.nokia.gpcint.tpce.core.model.enums.PathType pathType) {
		this.pathType = pathType;
	}
}
