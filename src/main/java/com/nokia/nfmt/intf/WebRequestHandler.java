package com.nokia.nfmt.intf;

import com.nokia.nfmt.model.WebReqResp;

/**
 * Carries out a connection request that came from the web layer; the response goes to the
 * handler given.
 */
public interface WebRequestHandler {
	/**
	 * Returns nothing; results reach webRespHandler, possibly after this call returns.
	 */
	void handleWebRequest(WebReqResp webReqResp, WebResponseHandler webRespHandler);
}
