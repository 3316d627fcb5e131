/*
 * An empty interface that declares no methods, so implementing it adds no behaviour.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt;

public interface WLTrackerService {


}
