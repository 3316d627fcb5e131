package com.lucent.oms.idl.wavekeyManagement;

public interface WavekeyManagement_IOperations {
}
