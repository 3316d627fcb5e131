/*
 * Declares no operations; CmdUtilImpl registers it as the CmdUtil bean.
 */
package com.nokia.oms.cmd;

public interface CmdUtil {
}
