package com.lucent.oms.idl.routeBrowser;

/**
 * Remote interface of the RouteBrowser_I server; callers reach it through a gateway proxy.
 */
public interface RouteBrowser_I extends RouteBrowser_IOperations {
}
