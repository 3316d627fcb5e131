/*
 * Base for the template REST services. It holds the Spring-injected message and operation
 * factories plus a TemplateAndFolderHelper, and builds debug text for the start of a request and
 * for an operation. It also URL-decodes form-like payloads into ordered maps, turns an exception
 * into a localized DeferredResult, and returns fixed user, client and request-id values.
 * getEncoding and every method that uses it need the message factory to be injected first.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.helpers.templates.TemplateAndFolderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.util.Maps2;

import jakarta.servlet.http.HttpSession;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.request.async.DeferredResult;

public class TemplateBaseSvc {
    WdmOperationFactory _operationFactory;
    WdmI18nMessageFactory _i18nFactory;
    TemplateAndFolderHelper helper = new TemplateAndFolderHelper();
    
    /**
     * The logger is named "TemplateBaseController" rather than after this class, so log
     * configuration must use that name.
     */
    protected static final Logger log = LoggerFactory.getLogger("TemplateBaseController");
    
    
    // spring configuration
    // WdmI18nMessageFactory
    public WdmI18nMessageFactory getWdmI18nMessageFactory() {
        return (_i18nFactory);
    } // getWdmI18nMessageFactory

    @Autowired
    public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory) {
        _i18nFactory = factory;
    } // setWdmI18nMessageFactory()

    /**
     * Charset from the message factory, used both in debug text and for URL-decoding payloads.
     */
    public String getEncoding() {
        return (getWdmI18nMessageFactory().getCharSet());
    } // getEncoding()

    // WdmOperationFactory
    public WdmOperationFactory getWdmOperationFactory() {
        return (_operationFactory);
    } // getWdmOperationFactory


    @Autowired
    public void setWdmOperationFactory(WdmOperationFactory factory) {
        _operationFactory = factory;
    } // setWdmOperationFactory	 
    
    /**
     * initial debugging at the entry of the REST service
     */
    protected String initialDebug(String serviceName,
                                  HttpSession httpSession,
                                  Locale locale,
                                  String payload2) {

        final StringBuilder dbg = new StringBuilder(500);
        dbg.append("sessionId(").append(httpSession.getId()).append(") ");
        
        if (locale != null) {
            dbg.append("locale("). append(locale).append(") encoding(").append(getEncoding()).append(") ");
        } 
        
       

        if (log.isTraceEnabled()) {
            final StringBuilder dud = new StringBuilder(5000);
            dud.append(dbg.toString());
            dud.append(serviceName).append(" ").append(" input=").append(payload2);
            log.trace(dud.toString()); // verbose log
        }
        return (dbg.toString());
    } // initialDebug()

    /**
     * Returns debugText followed by the operation's text, or by "operation(null)". The map is
     * logged only when the operation has a logger with info enabled, and it goes to this class's
     * logger at debug level.
     */
    protected String operationDebug(String debugText,
                                      WdmOperation operation,
                                      Map<String,String> map) {

        final StringBuilder dbg = new StringBuilder(500);
        dbg.append(debugText).append(" ");

        Logger l = null;
        if (operation == null) {
            dbg.append("operation(null)");
        } else {
            dbg.append(operation.toString());
            l = operation.getLogger();
        }

        if (l == null) { return (dbg.toString()); }

        if (l.isInfoEnabled()) {
            final StringBuilder dud = new StringBuilder(1000);
            dud.append(dbg.toString()).append("\n");
            dud.append(map);
            log.debug(dud.toString());
        } 
        
        return (dbg.toString());
        
    } // operationDebug()

    /**
     * The LinkedHashMap keeps the order in which mapSequence yields the entries. URLDecoder turns
     * '+' into a space and throws IllegalArgumentException on malformed '%' escapes; both failures
     * are logged with the payload and rethrown.
     */
    protected Map<String,String> payload2Map(String payload) throws UnsupportedEncodingException, IllegalArgumentException {

        final String encoding = getEncoding();
        try {
            // '&' separators are turned into commas and the payload is split into a map, then each
            // key and value is URL-decoded with the message factory's charset.
            final Map<String,String> map = new LinkedHashMap<String,String>();
            for (Map.Entry<String,String> e : Maps2.mapSequence(payload.replaceAll("&",",")).entrySet()) {
                map.put(URLDecoder.decode(e.getKey(), encoding), URLDecoder.decode(e.getValue(), encoding));
            }
            return (map);
        } catch (UnsupportedEncodingException uee) {
            log.error("Encoding({}) exception: {}",encoding,payload);
            throw uee;
        } catch (IllegalArgumentException iae) {
            log.error("Payload data formatting exception: {}",payload);
            throw iae;
        }

    } // payload2Map()

    /**
     * exception handling for async processing
     */
    protected DeferredResult<String> handleException(String debugText, Locale locale, Throwable t) {

        final OtnI18nMessage userMessage = getWdmI18nMessageFactory().otnI18nMessage(t);

        final StringBuilder dbg = new StringBuilder(500);
        dbg.append(debugText).append(" ** controller processing exception - ");
        dbg.append(" userMessage:").append(userMessage.getMessage());

        if (log.isTraceEnabled()) {
            log.trace(dbg.toString(),t);
        } else {
            log.error(dbg.toString());
        }

        final long timeout = 1000L;
        final DeferredResult<String> dr = new DeferredResult<String>(Long.valueOf(timeout), userMessage.getMessage(locale));

        return (dr);

    } // handleException

    /**
     * Each of these six accessors returns a fixed value and ignores any operation argument.
     */
    public String getUserName(WdmOperation operation) {
        return "nbiuser";
    }
    public String getClientName(WdmOperation operation) {
        return "nbiuser";
    }
    public long getRequestId(WdmOperation operation) {
        return 1000;
    }
    public String getUserName() {
        return "nbiuser";
    }
    public String getClientName() {
        return "nbiuser";
    }
    public long getRequestId() {
        return 1000;
    }
	public TemplateAndFolderHelper getHelper() {
		return helper;
	}

	public void setHelper(TemplateAndFolderHelper helper) {
		this.helper = helper;
	}
	public void logerror(String msg) {
		log.error(msg);
	}
	
	
	   
}
