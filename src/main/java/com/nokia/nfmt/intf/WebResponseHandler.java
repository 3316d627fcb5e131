/*
 * Callback that receives a WebReqResp once a web request is handled; WebRequestHandler takes one.
 */
package com.nokia.nfmt.intf;

import com.nokia.nfmt.model.WebReqResp;

public interface WebResponseHandler {

	void handleWebResponse(WebReqResp webReqResp);
}
