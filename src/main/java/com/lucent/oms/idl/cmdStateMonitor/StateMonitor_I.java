package com.lucent.oms.idl.cmdStateMonitor;

/**
 * Remote interface of the StateMonitor_I server; callers reach it through a gateway proxy.
 */
public interface StateMonitor_I extends StateMonitor_IOperations {
}
