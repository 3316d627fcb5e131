/*
 * Carries a lookup request whose key selects the handler class and whose browserRequest names the
 * handler method, matched ignoring case, with browserInput holding the lookup parameter.
 */
package com.nokia.nfmt.wdm.browser.request;

import java.util.HashMap;

public class BrowserLookupRequest {
	private String key;
	private String browserRequest;
	
	/**
	 * Only the first entry is read; HashMap order is unspecified, so with several entries which
	 * one wins is unpredictable.
	 */
	private HashMap<Object, String> browserInput;

	public String getKey() {
		return key;
	}

	public void setKey(final String key) {
		this.key = key;
	}

	public String getBrowserRequest() {
		return browserRequest;
	}

	public void setBrowserRequest(final String browserRequest) {
		this.browserRequest = browserRequest;
	}

	public HashMap<Object, String> getBrowserInput() {
		return browserInput;
	}

	public void setBrowserInput(final HashMap<Object, String> browserInput) {
		this.browserInput = browserInput;
	}

	@Override
	public String toString() {
		return "BrowserLookupRequest [key=" + key + ", browserRequest=" + browserRequest + ", browserInput="
				+ browserInput + "]";
	}

	
	
	
}
