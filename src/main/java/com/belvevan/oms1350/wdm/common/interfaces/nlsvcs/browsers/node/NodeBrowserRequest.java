package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.node;

import com.belvevan.oms1350.wdm.common.interfaces.common.Request;
import org.slf4j.Logger;

public class NodeBrowserRequest extends Request {

	private Long nodeId;

	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}

}
