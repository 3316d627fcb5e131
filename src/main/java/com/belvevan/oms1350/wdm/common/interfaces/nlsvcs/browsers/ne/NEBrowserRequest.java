/*
 * Request context carrying the keys an NE lookup may use: id, name and NPR node id; each is null
 * until set.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import org.slf4j.Logger;

public class NEBrowserRequest extends RequestContext {

	private Long neId;
	private String neName;
	private Long nprNodeId;

	public Long getNeId() {
		return neId;
	}

	public String getNeName() {
		return neName;
	}

	public Long getNprNodeId() {
		return nprNodeId;
	}

	public void setNeId(Long neId) {
		this.neId = neId;
	}

	/**
	 * The long overloads box the primitive into the Long field, so a zero argument stores 0, never
	 * null.
	 */
	public void setNeId(long neId) {
		this.neId = neId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setNprNodeId(Long nprNodeId) {
		this.nprNodeId = nprNodeId;
	}

	public void setNprNodeId(long nprNodeId) {
		this.nprNodeId = nprNodeId;
	}

}
