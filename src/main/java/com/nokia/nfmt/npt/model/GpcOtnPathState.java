package com.nokia.nfmt.npt.model;

import com.nokia.umc.route.preview.model.PathType;

import java.util.List;

public class GpcOtnPathState {
	private List<GpcOtnEroHop> path;
	public void setPath(List<GpcOtnEroHop> path) {
		this.path = path;
	}
	private PathType pathType;

	public void setPathType(PathType pathType) {
		this.pathType = pathType;
	}
}
