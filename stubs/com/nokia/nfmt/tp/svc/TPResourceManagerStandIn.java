package com.nokia.nfmt.tp.svc;

import java.util.ArrayList;
import java.util.List;
import com.nokia.oms1350.otn.entities.OtnTp;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the card capability service's internal port connectivity (egress ports of a port),
 * which is not available here. It knows no card, so a port has no egress port: the list is empty.
 */
@Component("tpResourceManager")
public class TPResourceManagerStandIn implements TPResourceManager {

	@Override
	public List<OtnTp> getEgressPorts(OtnTp ingressPort) {
		return new ArrayList<>();
	}
}
