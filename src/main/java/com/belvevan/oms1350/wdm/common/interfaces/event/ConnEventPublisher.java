/*
 * Declares no members; an implementing class takes on no methods from it.
 */
package com.belvevan.oms1350.wdm.common.interfaces.event;

public interface ConnEventPublisher {


}
