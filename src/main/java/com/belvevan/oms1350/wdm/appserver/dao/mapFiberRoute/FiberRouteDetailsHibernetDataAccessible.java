/*
 * Declares persistence operations on OtnFiberRouteDetails keyed by a long connection id: reading,
 * updating, updating through updateZaCoOrdByConnId, and deleting one record or all of them.
 */
package com.belvevan.oms1350.wdm.appserver.dao.mapFiberRoute;

import com.nokia.oms1350.otn.entities.mapRoute.OtnFiberRouteDetails;

public interface FiberRouteDetailsHibernetDataAccessible {


	void updateFiberRouteDetailsUsingConnId(OtnFiberRouteDetails detailsOutcome,long connId);
	
	OtnFiberRouteDetails getFiberRouteDetailsbyId(long connId);

	void deleteFiberRouteDetailsbyId(long conId);

	void deleteAllRouteDetails();

	void updateZaCoOrdByConnId(
			OtnFiberRouteDetails fiberRouteDetailsInsideSite, long key);

}
