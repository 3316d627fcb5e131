/*
 * Declares no members; implementing it adds no methods to a class.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

public interface ConnectionInventoryLCService {


}
