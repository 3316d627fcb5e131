package com.lucent.oms.idl.requestManager;

/**
 * Remote interface of the RequestManager_I server; callers reach it through a gateway proxy.
 */
public interface RequestManager_I extends RequestManager_IOperations {
}
