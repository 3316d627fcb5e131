/*
 * Single remote operation. It takes a header and frequency, fieldId and id strings, returns the
 * wavekey list through the NVSList_THolder, and signals failure with GenericCorbaException.
 */
package com.lucent.oms.idl.wavekeyManagement;

import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NVSList_THolder;

public interface WavekeyManagement_IOperations {

	void getWavekeyAssignmentList(MessageHeader_T hdr, String frequency, String fieldId, String id, NVSList_THolder wavekeyList)
			throws GenericCorbaException;
}
