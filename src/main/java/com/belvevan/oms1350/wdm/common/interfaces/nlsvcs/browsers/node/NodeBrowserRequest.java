/*
 * Request context carrying a node id; it has only a setter, and Jackson reads the private field
 * directly through the class annotation.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import org.slf4j.Logger;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NodeBrowserRequest extends RequestContext {

	private Long nodeId;

	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}

}
