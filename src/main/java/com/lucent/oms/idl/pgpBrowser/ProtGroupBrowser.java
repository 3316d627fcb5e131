package com.lucent.oms.idl.pgpBrowser;

/**
 * Remote interface of the ProtGroupBrowser server; callers reach it through a gateway proxy.
 */
public interface ProtGroupBrowser extends ProtGroupBrowserOperations {
}
