package com.lucent.oms.idl.discrepancyBrowser;

/**
 * Remote interface of the DiscrepancyBrowser_I server; callers reach it through a gateway proxy.
 */
public interface DiscrepancyBrowser_I extends DiscrepancyBrowser_IOperations {
}
