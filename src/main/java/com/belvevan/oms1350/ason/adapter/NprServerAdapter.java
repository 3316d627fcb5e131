package com.belvevan.oms1350.ason.adapter;

import com.belvevan.oms1350.ason.common.NprResponse;

/**
 * The ASON control plane server (NPR) that carries out the commands on the ASON objects and,
 * through them, on the network elements: the object, the command tag and the request id go to the
 * resource named (e.g. "nes/12"), with the http method of the operation.
 */
public interface NprServerAdapter {

	/**
	 * The outcome is read from the NprResponse, through isOk and getHTTPResponse.
	 */
	NprResponse send(String method, String resource, Object body, String tag, String requestId);
}
