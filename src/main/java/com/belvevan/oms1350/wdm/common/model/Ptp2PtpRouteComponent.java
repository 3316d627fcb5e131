/*
 * Pairs a link's route component with the ids of its child route components and an ASON flag. The
 * factory seeds the child list with the component's own rcid, and the add methods then append to
 * that list in call order.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.ArrayList;
import java.util.List;

public class Ptp2PtpRouteComponent {
	private RouteComponent ptpLinkRouteComponent;
	private boolean ason;
	/**
	 * Never replaced, so its getter returns this live list; duplicates and nulls are kept.
	 */
	private List<Long> childRouteComponentIds = new ArrayList<>();

	public RouteComponent getPtpLinkRouteComponent() {
		return ptpLinkRouteComponent;
	}

	public void setPtpLinkRouteComponent(RouteComponent ptpLinkRouteComponent) {
		this.ptpLinkRouteComponent = ptpLinkRouteComponent;
	}

	public boolean isAson() {
		return ason;
	}

	public void setAson(boolean ason) {
		this.ason = ason;
	}

	public List<Long> getChildRouteComponentIds() {
		return childRouteComponentIds;
	}

	/** A link for the ports of rc, with rc as its route component and first child. */
	public static Ptp2PtpRouteComponent createPtp2PtpLinkForRC(RouteComponent rc) {
		Ptp2PtpRouteComponent link = new Ptp2PtpRouteComponent();
		link.ptpLinkRouteComponent = rc;
		// Throws if rc is null; a null rcid is added as is.
		link.addChildRouteComponentId(rc.rcid);
		return link;
	}

	public void addChildRouteComponentId(Long rcid) {
		childRouteComponentIds.add(rcid);
	}

	public void addChildRouteComponentIds(List<Long> ids) {
		if (ids != null) {
			childRouteComponentIds.addAll(ids);
		}
	}
}
