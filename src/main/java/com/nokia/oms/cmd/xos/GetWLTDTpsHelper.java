package com.nokia.oms.cmd.xos;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathRequest;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CommandRequestFactory;

public interface GetWLTDTpsHelper {

	Object getTPDataExecute(SignalPathRequest arg0, Object arg1, CmdRequest arg2);

	CmdRequest getTPData(SignalPathRequest arg0, Object arg1, CommandRequestFactory arg2);
}
