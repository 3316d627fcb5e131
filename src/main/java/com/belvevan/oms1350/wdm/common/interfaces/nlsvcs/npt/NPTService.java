/*
 * Declares no methods, so an implementation takes on no obligation from it.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.npt;

public interface NPTService {


}
