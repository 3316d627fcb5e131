package com.lucent.oms.idl.connectionBrowser;

/**
 * Remote interface of the ConnectionBrowser_I server; callers reach it through a gateway proxy.
 */
public interface ConnectionBrowser_I extends ConnectionBrowser_IOperations {
}
