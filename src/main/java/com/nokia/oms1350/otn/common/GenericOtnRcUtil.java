/*
 * Declares the lookup of the route components carried by a server connection.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.entities.OtnRoutecomponent;
import java.util.List;

public interface GenericOtnRcUtil {

	List<OtnRoutecomponent> getOtnRcsByServerId(Long value);
}
