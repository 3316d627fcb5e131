package com.belvevan.oms1350.wdm.webserver.controllers.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;

import java.util.Locale;

import org.springframework.web.context.request.async.DeferredResult;

/**
 * Wraps a Spring DeferredResult, adding an operation-based timeout, an i18n timeout message and a
 * one-shot completion callback.
 */
public class OtnDeferredResult<T>
{
	/**
	 * Milliseconds added to the operation timeout, e.g. a 60000 ms operation gives a 90000 ms
	 * deferred result.
	 */
	static final long PROCESSING_OFFSET = 30000;

	static final String DFLT_TMOUT_MSG = "I18N_HTTP_TIMEOUT";

	private DeferredResult<T> _deferredResult = null;

	private WdmOperation _operation = null;
	private WdmI18nMessageFactory _i18n = null;
	private Locale _locale = null;
	private OtnI18nMessage _tmoutI18n = null;
	private OtnDeferredResultCallBack  _onCompletionCallBack = null;

	/**
	 *  If a timeout is received and no I18nMessageFactory has been specified,
	 *  a generic uninternationalized error message will be returned.
	 *  To receive a customized i18n error message, specify an I18nMessageFactory and
	 *  use setTimeoutMessage() with an existing I18nMessage ID
	 */
	public OtnDeferredResult() {
		super();
	}

	public OtnDeferredResult(WdmOperation operation, WdmI18nMessageFactory factory,
	                         Locale l) {

		setWdmOperation(operation);
		setI18nMessageFactory(factory);
		_locale = l;
	}

	public WdmI18nMessageFactory getI18nMessageFactory() {
		return _i18n;
	}

	public void setI18nMessageFactory(WdmI18nMessageFactory f) {
		_i18n = f;

		// Keeps an already chosen timeout message; only installs the default when none is set yet.
		if (null == _tmoutI18n) {
			setTimeoutMessage(DFLT_TMOUT_MSG);
		}
	}

	public WdmOperation getWdmOperation() {
		return _operation;
	}

	public void setWdmOperation(WdmOperation o) {
		_operation = o;
	}

	public void setTimeoutMessage(String msg) {
		// Ignored until a message factory is set, so call setI18nMessageFactory first.
		if (null != getI18nMessageFactory()) {
			_tmoutI18n = getI18nMessageFactory().otnI18nMessage(msg);
		}
	}

	/*
	 * If there is no assoicated operation, then the  deferred result time is a fixed default.
	 * If there is an associated operation, then the deferred result is operation's timeout plus some processing time.
	 */
	private long getTimeout() {
		if (null == getWdmOperation()) {
			return PROCESSING_OFFSET;
		}

		return getWdmOperation().getTimeout() + PROCESSING_OFFSET;
	}

	public DeferredResult<T> getDeferredResult() {

		if (null == _deferredResult) {

			long tmout = getTimeout();

			// Created lazily on first call; setResult, setErrorResult and setServletException
			// dereference _deferredResult and fail with NullPointerException if this was never
			// called.
			_deferredResult = new DeferredResult<T>(tmout);
			_deferredResult.onTimeout(new Runnable() {
				@Override
				public void run() {
					deferredResponseTimeout();
				}
			});
		}

		return _deferredResult;
	}

	/**
	 * Called if the request has expired according to the timeout set when the deferred result was created
	 */
	protected void deferredResponseTimeout() {

		if (null == _tmoutI18n) {
			String err = "TMOUT";
			setErrorResult(err);

			if (_onCompletionCallBack != null){
				_onCompletionCallBack.onCompletion(err);
				// Cleared after one call so a later result setter does not notify again.
				_onCompletionCallBack = null;
			}

			return;
		}

		// setErrorResult already invokes and clears the callback, so the callback below receives
		// nothing more in this path.
		setErrorResult(_tmoutI18n.getMessage(_locale));

		if (_onCompletionCallBack != null){
			_onCompletionCallBack.onCompletion(_tmoutI18n);
			_onCompletionCallBack = null;
		}
	}


	/**
	 * Call after a SUCCESSFUL WDM web service response is received.
	 * The response object is set as the HTTP response.
	 */
	public void setResult(Object response) {

		if (!_deferredResult.isSetOrExpired()) {
			((DeferredResult) _deferredResult).setResult(response);

			// Requires an operation; with the no-argument constructor this throws
			// NullPointerException.
			if (getWdmOperation().getLogger().isDebugEnabled()) {
				StringBuilder dud = new StringBuilder(200);
				dud.append(this.getClass().getSimpleName());
				dud.append(".setResult() ");
				dud.append(getWdmOperation().toString());
				dud.append(" - ");

				if (null == response) {
					dud.append(" *NULL* ");
				}
				else if (response instanceof OtnConnectionResponse) {
					dud.append(((OtnConnectionResponse) response).toString());
				}
				else {
					dud.append(response.toString());
				}


				getWdmOperation().getLogger().debug(dud.toString());
			}
		}

		// Runs even when the result was already set or expired.
		if (_onCompletionCallBack != null){
			_onCompletionCallBack.onCompletion(getWdmOperation());
			_onCompletionCallBack = null;
		}
	}

	/**
	 * Call after a UNSUCCESSFUL WDM web service response is received.
	 * The response object is set as the HTTP error response.
	 */
	public void setErrorResult(Object response) {

		if (!_deferredResult.isSetOrExpired()) {

			((DeferredResult) _deferredResult).setErrorResult(response);

			if (getWdmOperation().getLogger().isDebugEnabled()) {
				StringBuilder dud = new StringBuilder(200);
				dud.append(this.getClass().getSimpleName());
				dud.append(".setErrorResult() ");
				dud.append(getWdmOperation().toString());
				dud.append(" - ");

				if (null == response) {
					dud.append(" *NULL* ");
				}
				else {
					dud.append(response.toString());
				}


				getWdmOperation().getLogger().debug(dud.toString());
			}
		}

		if (_onCompletionCallBack != null) {
			_onCompletionCallBack.onCompletion(getWdmOperation());
			_onCompletionCallBack = null;
		}
	}
	
	public void setServletException(WdmResponse response) {
		setServletException(response, true);
	}

	/**
	 * Call after an UNSUCCESSFUL WDM web service response is received.
	 * The response cause is set as the HTTP error response.
	 */
	public void setServletException(WdmResponse response, boolean isUpdateOperationLog) {

		// Unlike the other setters, the callback is skipped entirely once the result is set or
		// expired, and it is not cleared afterwards.
		if (_deferredResult.isSetOrExpired()) {
			return;
		}

		RuntimeException e = null;
		OtnI18nMessage emsg = null;
		OtnI18nMessage[] messages = response.getMessages();

		if ((messages != null ) && (messages.length > 0 )) {
			// The last message in the array is treated as the most recent cause.
			emsg = messages[messages.length-1]; // get the most recent message!;
		}

		if (null == emsg) {
			// Needs a message factory; without one this throws NullPointerException.
			emsg = getI18nMessageFactory().otnI18nMessage("I18N_GENERAL_FAILURE");
		}

		e = new RuntimeException(emsg.getMessage(_locale));
		_deferredResult.setErrorResult(e);

		if (getWdmOperation().getLogger().isDebugEnabled()) {
			StringBuilder dud = new StringBuilder(200);
			dud.append(this.getClass().getSimpleName());
			dud.append(".setServletException() ");
			dud.append(getWdmOperation().toString());
			dud.append(" - ");
			dud.append(emsg.getMessage());
			getWdmOperation().getLogger().debug(dud.toString());
		}

		if (isUpdateOperationLog) {
			getWdmOperation().addOperationLogMessage(emsg);
			getWdmOperation().setResponseStatus(response.getReqCompletionStatus());
		}

		if (_onCompletionCallBack != null) {
			_onCompletionCallBack.onCompletion(response);
		}
	}

	public void setOnCompletionCallBack(OtnDeferredResultCallBack callback) {
		// Combines the new callback with any existing one rather than replacing it.
		_onCompletionCallBack = OtnDeferredResultMulticastor.add(callback, _onCompletionCallBack);
	}


}
