/*
 * Interface that releases reserved connection resources, given a resource list and two strings,
 * arg1 and arg2.
 */
package com.nokia.nfmt.gre.topologyprovider;

import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import java.util.List;

public interface HLResourceReservationDAO {

	void unReserveResources(List<ConnectionResource> arg0, String arg1, String arg2);
}
