package com.belvevan.oms1350.ason.common.eml;

import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.lucent.oms.xml.naInterface.Hdr_T;
import com.lucent.oms.xml.naInterface.types.OpRole_T;

/** Helpers for the XOS messages sent to the network elements. */
public final class XosUtil {

	private XosUtil() {
	}

	/** The header of a request message for the operation: its name and request id, sent now. */
	public static Hdr_T buildXoSHeader(AsyncOperationRequestContext context) {
		// The context must carry an operation header; its name and request id are copied into the
		// message as they are.
		RequestHeader header = context.getOperationHeader();
		Hdr_T hdr = new Hdr_T();
		hdr.setOpName(header.getOperationName());
		hdr.setOpReqId(header.getRequestId());
		// The request time is the current epoch milliseconds written as a decimal string.
		hdr.setOpReqTime(String.valueOf(System.currentTimeMillis()));
		// Every header built here is marked as a request.
		hdr.setOpRole(OpRole_T.REQ);
		return hdr;
	}
}
