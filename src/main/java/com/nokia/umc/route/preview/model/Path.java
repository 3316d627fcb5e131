/*
 * Holds one path as a list of link resources, stored as given by the setter and returned as the
 * same list, not a copy.
 */
package com.nokia.umc.route.preview.model;

import java.util.List;

public class Path {

	private List<LinkResource> linkResourceList;

	public List<LinkResource> getLinkResourceList() {
		return linkResourceList;
	}

	public void setLinkResourceList(List<LinkResource> linkResourceList) {
		this.linkResourceList = linkResourceList;
	}
}
