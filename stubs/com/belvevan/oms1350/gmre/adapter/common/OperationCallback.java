/*
 * Stand-in for the GMRE adapter's OperationCallback, which this program only declares as a bean type in its UI test profile.
 */
package com.belvevan.oms1350.gmre.adapter.common;

public interface OperationCallback {
}
