/*
 * Connects an asynchronous WDM operation to a Spring DeferredResult that carries the HTTP reply
 * text. getDeferredResult creates that result on first call, with a deadline 30 seconds past the
 * operation timeout and the localized timeout message as its default. run waits on the future and
 * passes the WdmResponse to addResponse. addResponse logs the messages on the operation, records
 * the completion status and writes the last message as a normal result, or as an error result for
 * status 12. Writes are serialized on syncObj and are ignored once the result is set or expired,
 * so only the first one reaches the client.
 */
package com.belvevan.oms1350.wdm.appserver.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponseHandler;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Locale;

import org.springframework.web.context.request.async.DeferredResult;

public class WdmResponseHandlerImpl implements Runnable, WdmResponseHandler {

	//  max wait after the operation time out before generating own time out
	static final long PROCESSING_OFFSET   			= 30 * 1000;	// 30 seconds 
	/**
	 * Key given to the i18n factory for the message used when the DeferredResult expires.
	 */
	static final String DFLT_TMOUT_MSG				= "I18N_HTTP_TIMEOUT";

	boolean _isResponseWritten = false;
	/**
	 * Collects messages raised by this handler itself; the timeout callback adds the timeout
	 * message here, and subclasses can read the list because it is protected.
	 */
	protected final ArrayList<OtnI18nMessage> _messages = new ArrayList<OtnI18nMessage>();
	private WdmOperation _operation = null;
	private Locale _locale = null;
	private WdmI18nMessageFactory _i18n = null;
	private DeferredResult<String> _deferredResult = null;
	/**
	 * Must be set before run executes, because run calls get on it directly.
	 */
	protected ListenableFuture<WdmResponse> _future = null;
	/**
	 * Lock shared by the lazy creation of the DeferredResult and by both write paths, so a write
	 * cannot see a half-built result.
	 */
	private Object syncObj = new Object();
	public WdmI18nMessageFactory getI18nMessageFactory() {
		return _i18n;
	}

	public void setI18nMessageFactory(WdmI18nMessageFactory f) {
		_i18n = f;
	}

	public WdmOperation getWdmOperation() {
		return _operation;
	}

	public void setWdmOperation(WdmOperation o) {
		_operation = o;
	}

	public Locale getLocale() {
		return _locale;
	}

	public void setLocale(Locale l) {
		_locale = l;

	}

	public ListenableFuture<WdmResponse> getFuture() {
		return _future;
	}

	public void setFuture(ListenableFuture<WdmResponse> f) {
		_future = f;
	}
	/**
	 * Returns the same instance on every call after the first, so the controller and later writes
	 * share one result. The write methods use _deferredResult with no null check, so this must be
	 * called before any response is written.
	 */
	public  synchronized DeferredResult<String> getDeferredResult() {
		synchronized(syncObj) {
			if (_deferredResult == null) {
				// The sum is passed to DeferredResult as milliseconds, so an operation timeout of
				// 60000 gives a deadline of 90000 ms.
				long tmout = getWdmOperation().getTimeout() + PROCESSING_OFFSET;
		// The message is looked up once and used twice: its localized text is the default result
		// on expiry, and the message object is kept by the timeout callback.
		final OtnI18nMessage tmoutI18N = getI18nMessageFactory().otnI18nMessage(DFLT_TMOUT_MSG);
		Locale locale = getLocale();
				_deferredResult = new DeferredResult<String>(Long.valueOf(tmout),
						tmoutI18N.getMessage(locale));
				// Spring sends the default result itself on expiry; this callback only records in
				// _messages that the timeout happened.
				_deferredResult.onTimeout(new Runnable() {
					@Override
					public void run() {
						_messages.add(tmoutI18N);
					}
				});
			}
		}
		return _deferredResult;
	}

	public WdmResponseHandlerImpl(WdmOperation operation, WdmI18nMessageFactory i18n, Locale locale) {
		setI18nMessageFactory(i18n);
		setWdmOperation(operation);
		setLocale(locale);
	}

	/**
	 * The future's get blocks until the operation finishes, so this should run only once the
	 * future is done, for example as a completion listener.
	 */
	public void run() {
		try {
			// The whole body sits inside the try, so interruption, an ExecutionException from the
			// operation or a failure while logging is caught and logged, and none of them is
			// thrown back to the executor.
			WdmResponse rsp = _future.get(); // all code must be within handled
			// within try catch block
			if (rsp == null) {

				StringBuilder dud = new StringBuilder(200);
				dud.append(this.getClass().getSimpleName());
				dud.append(": ");
				dud.append(getWdmOperation().toString());
				dud.append(" -received NULL response ");

				if (getWdmOperation().getLogger().isErrorEnabled()) {
					getWdmOperation().getLogger().error(dud.toString());
				}

				return;
			}
			if (getWdmOperation().getLogger().isDebugEnabled()) {
				StringBuilder dud = new StringBuilder(200);
				dud.append(this.getClass().getSimpleName());
				dud.append(": ");
				dud.append(getWdmOperation().toString());
				dud.append(" - ");
				// Only the last message is logged, the same one that addResponse sends to the
				// client.
				OtnI18nMessage m[] = rsp.getMessages();
				if (m == null) {
					dud.append(" received response (null messages) ");
				} else {
					int len = m.length;
					if (len == 0) {
						dud.append(" received response (NO messages) ");
					} else {

						dud.append(" received response ** ");
						dud.append(m[len - 1].getMessage());
					}
				}
				getWdmOperation().getLogger().debug(dud.toString());
			}

			addResponse(rsp);

		} catch (Exception ee) {

			StringBuilder dud = new StringBuilder(200);
			dud.append(this.getClass().getSimpleName());
			dud.append(": ");
			dud.append(_operation.toString());
			dud.append(" ** exception ");
			getWdmOperation().getLogger().error(dud.toString(), ee);
		}
	}


	/**
	 * Resolves the text in the locale given at construction before writing it.
	 */
	protected void writeHttpResponse(OtnI18nMessage msg) {
		writeHttpResponse(msg.getMessage(_locale));
	}

	protected synchronized void writeHttpResponse(String m) {
		synchronized(syncObj) {
			// Once the result is set or has timed out, a later write does nothing; for example, a
			// response that arrives after expiry is dropped.
			if (!_deferredResult.isSetOrExpired()) {
				_deferredResult.setResult(m);
				StringBuilder dud = new StringBuilder(200);
				dud.append(this.getClass().getSimpleName());
				dud.append(": ");
				dud.append(" http message: ");
				dud.append(m);
				dud.append(" ** exception ");

				if (getWdmOperation().getLogger().isErrorEnabled()) {
					getWdmOperation().getLogger().error(dud.toString());
				}
			}
		}
	}
	
	/**
	 * Same as writeHttpResponse, but the text goes out through setErrorResult, so Spring treats it
	 * as an error outcome.
	 */
	protected synchronized void writeHttpErrorResponse(OtnI18nMessage msg) {
		writeHttpErrorResponse(msg.getMessage(_locale));
	}
	protected synchronized void writeHttpErrorResponse(String m) {
		synchronized(syncObj) {
			// The same first-write-wins check as the normal path, so an error cannot replace a
			// result that was already sent.
			if (!_deferredResult.isSetOrExpired()) {
				_deferredResult.setErrorResult(m);
				StringBuilder dud = new StringBuilder(200);
				dud.append(this.getClass().getSimpleName());
				dud.append(": ");
				dud.append(" http error message: ");
				dud.append(m);
				dud.append(" ** exception ");

				if (getWdmOperation().getLogger().isErrorEnabled()) {
					getWdmOperation().getLogger().error(dud.toString());
				}
			}
		}
	}

	/**
	 * A null message array returns before the operation is touched, so no status is recorded for
	 * it.
	 */
	public void addResponse(WdmResponse rsp) {


		OtnI18nMessage responseMessages[] = rsp.getMessages();
		if (responseMessages == null) {
			StringBuilder dud = new StringBuilder(200);
			dud.append(this.getClass().getSimpleName());
			dud.append(": ");
			dud.append(getWdmOperation().toString());
			dud.append(" - received NULL response");

			if (getWdmOperation().getLogger().isWarnEnabled()) {
				getWdmOperation().getLogger().warn(dud.toString());
			}
			return;
		}

		// The log messages and the status are stored on the operation before the empty check, so a
		// response with no messages still updates the status but sends no HTTP reply.
		getWdmOperation().addOperationLogMessage(responseMessages);
		getWdmOperation().setResponseStatus(rsp.getReqCompletionStatus());

		int len = responseMessages.length;
		if (len == 0) {
			StringBuilder dud = new StringBuilder(200);
			dud.append(this.getClass().getSimpleName());
			dud.append(": ");
			dud.append(getWdmOperation().toString());
			dud.append(" - received response with no messages");

			if (getWdmOperation().getLogger().isWarnEnabled()) {
				getWdmOperation().getLogger().warn(dud.toString());
			}
			return;
		}
		// The newest message, the last one added to the response, becomes the single text sent to
		// the client.
		OtnI18nMessage lastMessage = responseMessages[len-1];
		// status 12: request failed
		switch (rsp.getReqCompletionStatus()) {
		// Any status other than 12, including 13 set by WdmResponseImpl.setResponseTimedOut, is
		// sent as a normal result.
		default:
			writeHttpResponse(lastMessage);
			break;
		case 12:
			writeHttpErrorResponse(lastMessage);
			break;
		}

	}	


}
