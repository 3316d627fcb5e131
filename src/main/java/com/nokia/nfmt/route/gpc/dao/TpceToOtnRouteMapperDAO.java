/*
 * Maps a TPCE route element to OTN layer-0 trail data, and a shelf and card slot to 3R node and
 * termination-point data.
 */
package com.nokia.nfmt.route.gpc.dao;

import com.nokia.gpcint.tpce.core.model.api.RouteElementBase;
import com.nokia.nfmt.route.gpc.model.TpceToOtn3RInfo;
import com.nokia.nfmt.route.gpc.model.TpceToOtnRouteInfoL0;

public interface TpceToOtnRouteMapperDAO 
{
    public TpceToOtnRouteInfoL0 getOtnResourcesFromTpceRouteElement(RouteElementBase tpceRouteElement);
    public TpceToOtn3RInfo get3RInfoFromTpceRouteElement(Integer shelfId, Integer cardSlotId);
    
}
