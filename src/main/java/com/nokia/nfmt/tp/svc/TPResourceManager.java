/*
 * Maps one ingress OtnTp to the list of its egress OtnTps.
 */
package com.nokia.nfmt.tp.svc;

import java.util.List;

import com.nokia.oms1350.otn.entities.OtnTp;

public interface TPResourceManager {

	List<OtnTp> getEgressPorts(OtnTp ingressPort);
}
