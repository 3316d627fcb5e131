package com.belvevan.oms1350.wdm.common.model;

public class Ptp2PtpRouteComponent {
	private RouteComponent ptpLinkRouteComponent;
	private boolean ason;
	private String childRouteComponentIds;

	public RouteComponent getPtpLinkRouteComponent() {
		return ptpLinkRouteComponent;
	}

	public void setPtpLinkRouteComponent(RouteComponent ptpLinkRouteComponent) {
		this.ptpLinkRouteComponent = ptpLinkRouteComponent;
	}

	public void setAson(boolean ason) {
		this.ason = ason;
	}

	public String getChildRouteComponentIds() {
		return childRouteComponentIds;
	}

	/** A link for the ports of rc, with rc as its route component and first child. */
	public static Ptp2PtpRouteComponent createPtp2PtpLinkForRC(RouteComponent rc) {
		Ptp2PtpRouteComponent link = new Ptp2PtpRouteComponent();
		link.ptpLinkRouteComponent = rc;
		link.addChildRouteComponentId(rc.rcid);
		return link;
	}

	public void addChildRouteComponentId(long rcid) {
		addChildRouteComponentIds(String.valueOf(rcid));
	}

	/** Appends a comma-separated list of route component ids to the ids held. */
	public void addChildRouteComponentIds(String ids) {
		if (ids == null || ids.isEmpty()) {
			return;
		}
		childRouteComponentIds = (childRouteComponentIds == null || childRouteComponentIds.isEmpty()) ? ids
				: childRouteComponentIds + "," + ids;
	}
}
