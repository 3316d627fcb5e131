package com.nokia.nfmt.gre.pathfinderagent;

import java.util.Collection;

public class Segment {
	private String aEnd;
	private String zEnd;
	private Object bundledResourceList;
	private Collection<? extends ConnectionResource> resourceList;

	public Object getBundledResourceList() {
		return bundledResourceList;
	}

	public Collection<? extends ConnectionResource> getResourceList() {
		return resourceList;
	}

	public String getaEnd() {
		return aEnd;
	}

	public String getzEnd() {
		return zEnd;
	}
}
