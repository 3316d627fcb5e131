/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.belvevan.oms1350.wdm.common.interfaces.common;

public interface WdmResponseHandler {


}
