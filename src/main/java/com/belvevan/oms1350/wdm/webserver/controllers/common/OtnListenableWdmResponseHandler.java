package com.belvevan.oms1350.wdm.webserver.controllers.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.util.ReflectionUtils;

/**
 * Class handler of WDM responses
 * Delegates the received response to the registered callback.
 * The delegation is using the default CompletableFuture .whenCompleteAsync processing
 * 
 */
@SuppressWarnings("javadoc")
public class OtnListenableWdmResponseHandler {

    static final Logger log = LoggerFactory.getLogger(OtnListenableWdmResponseHandler.class);

    private WdmI18nMessageFactory         _i18n      = null;
    private OtnListenableWdmResponseCallback _callback = null;

    // request id taken from the MDC of the thread that created the handler
    protected String                      mdckey     = null;


    /**
     * The request id is captured here, on the creating thread, because the callback later runs on
     * a pool thread whose MDC does not carry it.
     */
    public OtnListenableWdmResponseHandler(WdmI18nMessageFactory i18n) {
        setI18nMessageFactory(i18n);
        mdckey = MDC.get("otn.request.id");
    }

    public WdmI18nMessageFactory getI18nMessageFactory() {
        return _i18n;
    }

    public void setI18nMessageFactory(WdmI18nMessageFactory f) {
        _i18n = f;
    }

    /**
     * @return the callback
     */
    public OtnListenableWdmResponseCallback getCallback() {
        return _callback;
    }

    /**
     * @param c the callback to set
     */
    public void setCallback(OtnListenableWdmResponseCallback c) {
        _callback = c;
    }

    /**
     * Registers this handler on the future.
     * The response is forwarded asynchronously once the future completes.
     */
    public void addListener(final CompletableFuture<WdmResponse> future) {
        // whenCompleteAsync runs the callback on the common fork-join pool, so the caller's thread
        // is never blocked and the MDC must be restored inside.
        future.whenCompleteAsync(new BiConsumer<WdmResponse, Throwable>() {
                @Override
                public void accept(WdmResponse response, Throwable t) {
                    sendReponseToCallback(response, t);
                }
            });
    }

    /**
     * Send the WdmResponse to the registered callback
     * 
     * @param response
     * @param t
     */
    public void sendReponseToCallback(WdmResponse response, Throwable t) {
        // A captured id takes precedence; the response's own id is used only when none was
        // captured.
        if (mdckey != null) MDC.put("otn.request.id", mdckey);
        try {
            WdmResponse rsp = response;
            // A null response ends here after logging, so the callback never sees an exceptionally
            // completed future; its deferred results get the error as a failed response.
            if (rsp == null) {
                StringBuilder dud = new StringBuilder(200);
                dud.append(getClass().getSimpleName()).append(": "); dud.append("  ** received NULL response ");
                if (t!=null) {
                    dud.append("with error details"); dud.append(t.getCause());
                }
                log.error("{}", dud);
                WdmResponseImpl failed = new WdmResponseImpl();
                failed.setResponseFailed(t != null ? getI18nMessageFactory().otnI18nMessage(t) : null);
                failDeferredResults(failed);
                return;
            }
            if ((mdckey == null) && (rsp.getMdcId() != null)) {
                MDC.put("otn.request.id", rsp.getMdcId());                
            }
            if (getCallback() == null) {
                StringBuilder dud = new StringBuilder(200);
                dud.append(getClass().getSimpleName()).append(": ");
                dud.append(rsp.toString()); dud.append("** no callback defined");
                log.error("{}", dud);
                return;
            }
            if (log.isDebugEnabled()) {
                StringBuilder dud = new StringBuilder(200);
                dud.append(getClass().getSimpleName()).append(": ");
                dud.append("requestId("); dud.append(rsp.getRequestId()); dud.append(") ");
                dud.append("session("); dud.append(rsp.getSessionId()); dud.append(") - ");
                OtnI18nMessage[] m = rsp.getMessages();
                if (m==null) {
                    dud.append(" received response (null messages) ");
                } else {
                    int len = m.length;
                    if (len==0) {
                        dud.append(" received response (NO messages) ");
                    } else {
                        dud.append(" received response ** ");
                        // Only the last message of the response is logged.
                        dud.append(m[len-1].getMessage());
                    }
                }
                log.debug("{}", dud.toString());
            }
            getCallback().serviceResponse(rsp,getI18nMessageFactory());
        } catch (Exception ee) {
            StringBuilder dud = new StringBuilder(200);
            dud.append(getClass().getSimpleName()); dud.append(" ** exception ");
            log.error("{}", dud.toString(), ee);
            failDeferredResults(response);
        }
    }

    /**
     * A callback that cannot take the response (the channel consumer answers a failed request with
     * a plain WdmResponseImpl) still completes: its deferred results get the response's cause as
     * the HTTP error.
     */
    private void failDeferredResults(WdmResponse response) {
        for (Class<?> c = getCallback().getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (OtnDeferredResult.class.isAssignableFrom(f.getType()) && !Modifier.isStatic(f.getModifiers())) {
                    ReflectionUtils.makeAccessible(f);
                    OtnDeferredResult<?> deferred = (OtnDeferredResult<?>) ReflectionUtils.getField(f, getCallback());
                    if (deferred != null) {
                        deferred.setServletException(response);
                    }
                }
            }
        }
    }
}
