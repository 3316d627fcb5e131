package com.lucent.oms.idl.sncBrowser;

/**
 * Remote interface of the SncBrowser_I server; callers reach it through a gateway proxy.
 */
public interface SncBrowser_I extends SncBrowser_IOperations {
}
