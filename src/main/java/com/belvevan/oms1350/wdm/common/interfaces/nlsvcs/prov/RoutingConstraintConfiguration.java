/*
 * Declares an empty interface, so implementing it requires no methods at all.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov;

public interface RoutingConstraintConfiguration {


}
