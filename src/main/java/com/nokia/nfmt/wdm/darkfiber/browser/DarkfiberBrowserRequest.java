/*
 * Carries a dark fiber view together with the filter to apply when browsing dark fibers.
 */
package com.nokia.nfmt.wdm.darkfiber.browser;

import com.nokia.nfmt.wdm.darkfiber.util.DarkFiberFilter;
import com.nokia.oms1350.otn.entities.DarkFiberView;

public class DarkfiberBrowserRequest {
	private DarkFiberView darkFiberView;
	/**
	 * Starts as a new default filter so getDarkFiberFilter returns an object until a caller
	 * replaces it, possibly with null.
	 */
	private DarkFiberFilter darkFiberFilter = new DarkFiberFilter();
	public DarkFiberView getDarkFiberView() {
		return darkFiberView;
	}
	public void setDarkFiberView(DarkFiberView darkFiberView) {
		this.darkFiberView = darkFiberView;
	}

	public DarkFiberFilter getDarkFiberFilter() {
		return darkFiberFilter;
	}
	public void setDarkFiberFilter(DarkFiberFilter darkFiberFilter) {
		this.darkFiberFilter = darkFiberFilter;
	}

	@Override
	public String toString() {
		return "DarkfiberBrowserRequest{" +
				"darkFiberView=" + darkFiberView +
				", darkFiberFilter=" + darkFiberFilter +
				'}';
	}

}
