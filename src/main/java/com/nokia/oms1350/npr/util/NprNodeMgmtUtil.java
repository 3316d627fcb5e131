/*
 * Declares no operations; NprNodeMgmtUtilImpl implements it as a Spring component.
 */
package com.nokia.oms1350.npr.util;

public interface NprNodeMgmtUtil {
}
