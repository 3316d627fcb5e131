/*
 * Declares no operations, so an implementation need provide no methods.
 */
package com.nokia.oms.ason.proxy.mapper.netconf;

public interface NetconfYangModuleLoader {
}
