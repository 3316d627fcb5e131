/*
 * Turns an incoming channel message into a WdmResponse by routing it to the first registered
 * service provider that accepts its service name. serviceRequest logs the message and delegates to
 * getWdmResponse, which accepts only OtnChannelListMessage. It scans the list's WdmRequest entries
 * to pick the service name and the MDC tag, then dispatches. Any throwable on that path is
 * converted into a failed response built with the i18n factory, so callers normally get a response
 * rather than an exception. The provider list and the i18n factory must be set before messages
 * arrive.
 */
package com.belvevan.oms1350.wdm.appserver.channel;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.common.message.OtnChannelMessage;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.MDCkeys;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class WdmResponseChannelConsumer implements MDCkeys {

    static final Logger log = LoggerFactory.getLogger(WdmResponseChannelConsumer.class);

    /**
     * Order matters: when several providers accept the same service name, the earlier one wins. If
     * this is still null when a message arrives, the provider loop throws NullPointerException,
     * which becomes a failed response.
     */
    List<WdmServiceProvider> serviceProviders = null;
    ThreadPoolExecutor threadpool = null;
    private WdmI18nMessageFactory i18nMessageFactory = null;

    public void setI18nMessageFactory(WdmI18nMessageFactory factory)
    {
        i18nMessageFactory = factory;
    }

    public WdmI18nMessageFactory getI18nMessageFactory()
    {
        return i18nMessageFactory;
    }

    /**
     * Calls size on the list right away, so passing null throws here rather than at dispatch time.
     */
    public void setServiceProvider(List<WdmServiceProvider> providers)
    {
        serviceProviders = providers;

        StringBuilder buf = new StringBuilder(500);
        buf.append("WdmResponseChannelConsumer: ");
        buf.append("register provider(s) - ");
        buf.append("noProviders(").append(serviceProviders.size()).append(")");

        if ( log.isInfoEnabled() )
        {
            log.info(buf.toString());
        }
    }

    /**
     * Reads the maximum pool size for the log line, so passing null throws here.
     */
    public void setThreadPool(ThreadPoolExecutor pool)
    {
        threadpool = pool;

        StringBuilder buf = new StringBuilder(500);
        buf.append("WdmResponseChannelConsumer: ");
        buf.append("register threadpool - ");
        buf.append("maxThreads(").append(pool.getMaximumPoolSize()).append(")");

        if ( log.isInfoEnabled() )
        {
            log.info(buf.toString());
        }
    }

    public ThreadPoolExecutor getThreadPool()
    {
        return threadpool;
    }

    /**
     * <p>
     * Handles a received channel message.<br>
     * @param message     the received message to be handled
     *
     * @return respone    completion status of response processing
     *
     **/
    public WdmResponse serviceRequest(OtnChannelMessage message)
    {
        // if in debug mode, print message received
        //
        if ( log.isDebugEnabled() )
        {
            StringBuilder dud = new StringBuilder(200);

            dud.append("WdmResponseChannelConsumer(): ");
            dud.append("received OtnChannelMessage - ");
            if (message == null)
                dud.append("null");
            else
                dud.append(message.getUserLabel());

            log.debug(dud.toString());
        }

        // Passes the injected factory, which is needed only when building a failed response.
        return getWdmResponse(message, getI18nMessageFactory());
    }

    public WdmResponse getWdmResponse(OtnChannelMessage message, WdmI18nMessageFactory i18n)
    {
        // Stays null only if the chosen provider returns null; every failure path replaces it with
        // a failed response.
        WdmResponse rsp = null;
        try
        {
            // check the incoming message type
            //
            if ( message == null )
            {
                throw new RuntimeException("input message is null");
            }
            // Only list messages are routed; any other subtype is reported as an unexpected type
            // through the catch below.
            if ( message instanceof OtnChannelListMessage )
            {
                OtnChannelListMessage listMessage = (OtnChannelListMessage)message;

                rsp = this.getWdmResponse(listMessage);
                this.logResponse(rsp);
            }
            else
            {
                throw new RuntimeException("unexpected message type "+message.getClass().getName());
            }
        }
        catch (Throwable t)
        {
            // Called inside the catch, so a null factory makes this line throw out of
            // getWdmResponse instead of returning a failed response.
            OtnI18nMessage m = i18n.otnI18nMessage(t);

            // Passing t as the last argument lets slf4j log the full stack trace alongside the
            // message.
            log.error("WdmResponseChannelConsumer: ** failed - {}", t.getMessage(), t);

            WdmResponseImpl impl = new WdmResponseImpl();
            impl.setResponseFailed(m);
            rsp = impl;
        }
        return rsp;
    }

    public WdmResponse getWdmResponse(OtnChannelListMessage listMessage)
    {
        // Kept when the list holds no WdmRequest; it is then offered to the providers and, unless
        // one accepts it, ends up in the unsupported-service error.
        String serviceName = "??";

        // scan list for the serivce name and
        // the client's MDC Id in any WdmRequest
        //
        MDC.put("otn.request.tag", "");
        // The last WdmRequest in the list decides the service name, and the last one with a
        // non-null MDC id decides the tag. The tag was reset to empty just above so that a value
        // from an earlier message on this thread does not carry over.
        for ( int x=0; x < listMessage.size(); x++ )
        {
            Object argv = listMessage.get(x);
            if ( argv instanceof WdmRequest )
            {
                WdmRequest request = (WdmRequest)argv;

                serviceName = request.getServiceName();

                // put the request's MDC Id into the MDC
                //
                String mdctag = request.getMdcId();
                if ( mdctag != null )
                {
                    MDC.put("otn.request.tag", mdctag);
                }
            }
        }

        // starting at (0), find the first provider that
        // supports this service and process it there.
        // 
        // "no service provider" if none of the providers
        // recognize the servicename.
        //
        for ( int x=0; x < serviceProviders.size(); x++ )
        {
            // Null entries are skipped; the first provider whose isSupportedServiceName returns
            // true handles the message, and its response is returned unchanged.
            WdmServiceProvider s = serviceProviders.get(x);

            if ( s != null && s.isSupportedServiceName(serviceName) )
            {
                return s.handle(serviceName, listMessage);
            }
        }
        // With serviceName foo and 3 providers that all decline, the message reads
        // serviceName(foo) unsupported in 3 providers; the two-argument getWdmResponse turns it
        // into a failed response.
        StringBuilder dud = new StringBuilder();

        dud.append("serviceName(").append(serviceName).append(") ");
        dud.append("unsupported in ").append(serviceProviders.size()).append(" providers");
        throw new RuntimeException(dud.toString());
    }

    public void logResponse(WdmResponse response)
    {
        // if in debug mode, print response returned
        //
        if ( log.isDebugEnabled() )
        {
            // All of this, including response.toString(), runs only when debug logging is on.
            StringBuilder dud = new StringBuilder(200);

            dud.append("WdmResponseChannelConsumer: ");
            dud.append("returning response ");
            if (response == null)
            {
                dud.append("null");
            }
            else
            {
                dud.append("\n");
                dud.append(response.toString());
                dud.append("  ");
                // A completion code without a case, such as 2, appends no label, leaving only the
                // response text.
                switch (response.getReqCompletionStatus())
                {
                    case 0: dud.append("accepted"); break;
                    case 1: dud.append("in progress"); break;
                    case 11: dud.append("success"); break;
                    case 12: dud.append("failed"); break;
                    case 13: dud.append("timeout"); break;
                    default: break;
                }
            }
            log.debug(dud.toString());
        }
    }
}
