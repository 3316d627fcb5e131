package com.belvevan.oms1350.wdm.webserver.controllers.common;

/**
 * Optionally implemented and set onto an OtnDeferredResult instance by the caller to
 * receive a call back once the deferred result has been set with an outcome.
 *
 */
public interface OtnDeferredResultCallBack
{
	/*
	 * The result argument is the operation for setResult and setErrorResult, the response for
	 * setServletException, or the timeout message when the deferred result times out.
	 */
	public void onCompletion(Object result);

}
