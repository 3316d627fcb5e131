package com.nokia.nfmt.event;

import java.util.ArrayList;
import java.util.List;

import com.belvevan.oms1350.wdm.common.model.OtnAsonLink;

/**
 * Links assigned to or unassigned from an NPA, published on the event bus.
 */
public class NPALinkChangeEvent {
	/**
	 * Final and never null; getAsonLinks hands out this live list, so changes made by callers show
	 * in count().
	 */
	private final List<OtnAsonLink> asonLinks = new ArrayList<>();
	private int npaId;
	private String npaUserLabel;
	private boolean assigned;
	private String mDC;

	/** Adds a new link to the event and returns it for the caller to fill. */
	public OtnAsonLink createAsonLink() {
		OtnAsonLink link = new OtnAsonLink();
		asonLinks.add(link);
		return link;
	}

	public List<OtnAsonLink> getAsonLinks() {
		return asonLinks;
	}

	/** The number of links in the event. */
	public int count() {
		return asonLinks.size();
	}

	/** The logging context (MDC) of the request that caused the change. */
	public String getMDC() {
		return mDC;
	}

	public void setMDC(String mDC) {
		this.mDC = mDC;
	}

	public int getNpaId() {
		return npaId;
	}

	public void setNpaId(int npaId) {
		this.npaId = npaId;
	}

	public String getNpaUserLabel() {
		return npaUserLabel;
	}

	public void setNpaUserLabel(String npaUserLabel) {
		this.npaUserLabel = npaUserLabel;
	}

	public boolean isAssigned() {
		return assigned;
	}

	/** Marks the event as an assignment of its links. */
	public void setAssigned() {
		// Nothing sets it back to false; a new event starts unassigned.
		this.assigned = true;
	}
}
