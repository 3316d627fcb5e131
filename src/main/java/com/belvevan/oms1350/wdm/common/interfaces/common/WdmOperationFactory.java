/*
 * Creates an operation for a service name, optionally bound to an HTTP session.
 */
package com.belvevan.oms1350.wdm.common.interfaces.common;

import jakarta.servlet.http.HttpSession;

public interface WdmOperationFactory {

	WdmOperation createOperation(String serviceName);

	WdmOperation createOperation(String serviceName, HttpSession httpSession);
}
