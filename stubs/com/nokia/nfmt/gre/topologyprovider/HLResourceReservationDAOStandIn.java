package com.nokia.nfmt.gre.topologyprovider;

import org.springframework.stereotype.Component;

import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import java.util.List;

/**
 * Stand-in for the resource reservation store of the route engine's topology provider (a separate
 * server), which is not available here. It holds no reservation, so releasing resources is
 * acknowledged without doing anything.
 */
@Component("HLResourceReserver")
public class HLResourceReservationDAOStandIn implements HLResourceReservationDAO {

	@Override
	public void unReserveResources(List<ConnectionResource> arg0, String arg1, String arg2) {
	}
}
