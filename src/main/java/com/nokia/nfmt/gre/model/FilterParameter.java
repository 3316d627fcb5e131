/*
 * Carries a node id, ingress and egress port ids, and a list of egress connection resources, each
 * filled through its setter. The port ids stay null until set, while nodeId reads 0.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import java.util.List;

public class FilterParameter {
	private List<ConnectionResource> egressCros;
	private Long egressPortId;
	private Long ingressPortId;

	public void setEgressCros(List<ConnectionResource> egressCros) {
		this.egressCros = egressCros;
	}

	public void setEgressPortId(Long egressPortId) {
		this.egressPortId = egressPortId;
	}

	public void setIngressPortId(Long ingressPortId) {
		this.ingressPortId = ingressPortId;
	}
	private long nodeId;

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}
}
