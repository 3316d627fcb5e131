/*
 * Public-field record of TCM settings: a short layer, level, position, position sequence,
 * termination mode and extra name/value pairs. The enum and array fields start null.
 */
package com.lucent.oms.idl.tcmDefs;

import com.lucent.oms.idl.dsTPdata.TerminationMode_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

public final class TCM_data_T {

	public short tcmLayer;
	public TCMLevel_T tcmLevel;
	public TCMPosition_T tcmPosition;
	public TCMPositionSequence_T tcmPositionSeq;
	public TerminationMode_T tcmTermMode;
	public NameAndValueString_T[] additionalInfo;
}
