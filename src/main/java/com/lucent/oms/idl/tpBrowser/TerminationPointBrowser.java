package com.lucent.oms.idl.tpBrowser;

/**
 * Remote interface of the TerminationPointBrowser server; callers reach it through a gateway proxy.
 */
public interface TerminationPointBrowser extends TerminationPointBrowserOperations {
}
