package com.lucent.oms.idl.wavekeyManagement;

/**
 * Remote interface of the WavekeyManagement_I server; callers reach it through a gateway proxy.
 */
public interface WavekeyManagement_I extends WavekeyManagement_IOperations {
}
