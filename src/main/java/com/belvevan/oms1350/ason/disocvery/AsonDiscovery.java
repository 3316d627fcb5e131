/*
 * Declares the steps that fill a route description for a discovered ASON service: copying ASON
 * ports into end points, describing port groups of the end points, building 3R regenerators and
 * stamping route elements with trail data. Callers pass in the objects to fill; only populateRegen
 * returns a new object.
 */
package com.belvevan.oms1350.ason.disocvery;

import com.nokia.nfmt.gre.model.BaseRouteElement;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.Regen;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmTrailLayer;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Builds route descriptions (end points, regenerators, route elements) of discovered ASON services. */
public interface AsonDiscovery {

	void mapEndPointForAlienCpService(Port aPort, Port zPort, EndPoint aEndPoint, EndPoint zEndPoint);

	void mapEndPointForCpService(Port aPort, Port zPort, EndPoint aEndPoint, EndPoint zEndPoint, WdmTrailLayer layer);

	void mapEndPointForOTSIG(Port aPort, Port zPort, EndPoint aEndPoint, EndPoint zEndPoint);

	void populatePortGroupDescFromEndPorts(Map<Long, String> portGroupDesc, EndPoint aEndPoint, EndPoint zEndPoint);

	Regen populateRegen(Integer threeRId);

	Regen populateRegen(Integer threeRId, boolean protection);

	/**
	 * The two overloads differ only in their last argument: associated trail ids or a layer name.
	 */
	void setBaseRouteElement(BaseRouteElement element, int trailId, Set<Double> frequencies, List<Long> associatedTrailIds);

	void setBaseRouteElement(BaseRouteElement element, int trailId, Set<Double> frequencies, String layer);
}
