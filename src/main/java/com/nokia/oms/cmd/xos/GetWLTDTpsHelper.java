/*
 * Contract over a SignalPathRequest and a semaphore object. One method yields a CmdRequest from a
 * CommandRequestFactory; the other takes a CmdRequest and returns an Object.
 */
package com.nokia.oms.cmd.xos;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathRequest;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CommandRequestFactory;

public interface GetWLTDTpsHelper {

	Object getTPDataExecute(SignalPathRequest req, Object semaphore, CmdRequest cmdRequest);

	CmdRequest getTPData(SignalPathRequest req, Object semaphore, CommandRequestFactory commandRequestFactory);
}
