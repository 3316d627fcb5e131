/*
 * Defines the two calls of the command state monitor server. Each call takes a message header and
 * returns its result through a holder argument instead of a return value. Failures are reported as
 * GenericCorbaException.
 */
package com.lucent.oms.idl.cmdStateMonitor;

import com.lucent.oms.idl.cmdDefs.CmdOriginator_T;
import com.lucent.oms.idl.cmdDefs.ReqDetail_THolder;
import com.lucent.oms.idl.cmdDefs.ReqIdsList_THolder;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;

/**
 * Operations of the command state monitor server, reached through the gateway proxy.
 */
public interface StateMonitor_IOperations {

	/**
	 * Looks up one request by id; its details come back in reqDetail.value.
	 */
	void getReqDetails(MessageHeader_T hdr, int reqId, ReqDetail_THolder reqDetail) throws GenericCorbaException;

	/**
	 * Lists the requests of one originator; their ids come back in reqIds.value.
	 */
	void getReqIds(MessageHeader_T hdr, CmdOriginator_T originator,
			ReqIdsList_THolder reqIds) throws GenericCorbaException;
}
