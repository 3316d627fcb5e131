package com.lucent.oms.idl.workFlowManager;

/**
 * Remote interface of the WorkFlowManager_I server; callers reach it through a gateway proxy.
 */
public interface WorkFlowManager_I extends WorkFlowManager_IOperations {
}
