/*
 * Declares no operations; NprPhysicalConnectionHelperImpl implements it as a Spring component.
 */
package com.nokia.oms1350.npr.svc;

public interface NprPhysicalConnectionHelper {
}
