/*
 * Declares no operations; CorbaNameUtilImpl registers it as the CorbaNameUtil bean.
 */
package com.nokia.oms.ason.proxy;

public interface CorbaNameUtil {
}
