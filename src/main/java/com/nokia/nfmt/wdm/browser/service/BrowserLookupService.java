/*
 * Declares the one entry point answering a browser lookup request through a DeferredResult.
 */
package com.nokia.nfmt.wdm.browser.service;

import com.nokia.nfmt.wdm.browser.request.BrowserLookupRequest;
import com.nokia.nfmt.wdm.browser.response.BrowserLookupResponse;

import org.springframework.web.context.request.async.DeferredResult;

public interface BrowserLookupService {

	public DeferredResult<BrowserLookupResponse> getData(BrowserLookupRequest browseRequest);
}
