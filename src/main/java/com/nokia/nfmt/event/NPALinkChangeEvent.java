package com.nokia.nfmt.event;

import com.belvevan.oms1350.wdm.common.model.OtnAsonLink;

public class NPALinkChangeEvent {
	private Object asonLinks;
	private String mDC;
	private int npaId;
	private String npaUserLabel;
	private boolean assigned;

	public int count() {
		throw new UnsupportedOperationException("count");
	}

	public OtnAsonLink createAsonLink() {
		throw new UnsupportedOperationException("createAsonLink");
	}

	public Object getAsonLinks() {
		return asonLinks;
	}

	public String getMDC() {
		return mDC;
	}

	public int getNpaId() {
		return npaId;
	}

	public String getNpaUserLabel() {
		return npaUserLabel;
	}

	public boolean isAssigned() {
		return assigned;
	}

	public void setAssigned(boolean assigned) {
		this.assigned = assigned;
	}

	public void setNpaId(int npaId) {
		this.npaId = npaId;
	}

	public void setNpaUserLabel(String npaUserLabel) {
		this.npaUserLabel = npaUserLabel;
	}

	public void setAssigned() {
		throw new UnsupportedOperationException("setAssigned");
	}
}
